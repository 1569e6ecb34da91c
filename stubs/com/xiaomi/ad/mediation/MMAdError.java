package com.xiaomi.ad.mediation;

/** Stand-in for the ad error of Xiaomi's ad-mediation SDK (not served). */
public class MMAdError {

    /** The slot id is empty. */
    public static final int LOAD_NO_SLOT = -100;

    public final int errorCode;
    public final String externalErrorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
