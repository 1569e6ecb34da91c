package adsdk.mediation.core.support;

/** The ad network a template ad comes from. */
public class AdSource {
}
