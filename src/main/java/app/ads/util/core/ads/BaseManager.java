package app.ads.util.core.ads;

/** The base of the ad managers. */
public class BaseManager {
}
