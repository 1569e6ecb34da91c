package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for the common header of Xiaomi's game data reports (DataSDK, not served). */
public class HBean implements Cloneable {

    public int sdkType;
    public long localTime;
    public String android, os, lang, region, timeZone, imeiMd5, imeiSha1, imeiSha2, ua, oaid, devAppId, sdkJarVersion,
            sdkServiceVersion, clientVersion, network, fuid;

    public void setSdkType(int sdkType) { this.sdkType = sdkType; }
    public void setLocalTime(long localTime) { this.localTime = localTime; }
    public void setAndroid(String android) { this.android = android; }
    public void setOs(String os) { this.os = os; }
    public void setLang(String lang) { this.lang = lang; }
    public void setRegion(String region) { this.region = region; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public void setImeiMd5(String imeiMd5) { this.imeiMd5 = imeiMd5; }
    public void setImeiSha1(String imeiSha1) { this.imeiSha1 = imeiSha1; }
    public void setImeiSha2(String imeiSha2) { this.imeiSha2 = imeiSha2; }
    public void setUa(String ua) { this.ua = ua; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setDevAppId(String devAppId) { this.devAppId = devAppId; }
    public void setSdkJarVersion(String sdkJarVersion) { this.sdkJarVersion = sdkJarVersion; }
    public void setSdkServiceVersion(String sdkServiceVersion) { this.sdkServiceVersion = sdkServiceVersion; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
    public void setNetwork(String network) { this.network = network; }
    public void setFuid(String fuid) { this.fuid = fuid; }

    public HBean copy() {
        try {
            return (HBean) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
