package adsdk.core.ad.request;

/** The creative an ad container lays out. */
public class AdResource {
}
