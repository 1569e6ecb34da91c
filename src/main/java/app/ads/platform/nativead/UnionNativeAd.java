package app.ads.platform.nativead;

/** A native ad of a platform. */
public class UnionNativeAd {
}
