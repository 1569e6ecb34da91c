/*
 * Mutable holder for one ad event: callers fill the public fields directly and the getters only
 * read them back, with 得广告id and 得状态 returning the same id and status as getId and getStatus.
 */
package app.sdk.bridge;

/** An ad event posted to the game: a click (type 0) or a result (type 3, status 0 = success). */
public class AdResult {

    public int type;
    public int status;
    public String id;
    public String name;
    public String adType;
    public String errorCode;
    public String network;
    public String networkId;
    public String slotId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getAdType() {
        return adType;
    }

    public String 得错误代码() {
        return errorCode;
    }

    public String 得广告网络() {
        return network;
    }

    public String 得广告网络ID() {
        return networkId;
    }

    public String 得资位ID() {
        return slotId;
    }

    public String 得广告id() {
        return id;
    }

    public int 得状态() {
        return status;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, a null field printed as null, for logs.
        return "AdResult{type=" + type + ", status=" + status + ", id=" + id + ", name=" + name + ", adType=" + adType
                + ", errorCode=" + errorCode + ", network=" + network + ", networkId=" + networkId + ", slotId=" + slotId + "}";
    }
}
