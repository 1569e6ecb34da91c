package app.instance.ad.core;

/** A change of an ad request that a platform's loader may be told of; the Xiaomi loaders take none. */
public class CommandEvent {
}
