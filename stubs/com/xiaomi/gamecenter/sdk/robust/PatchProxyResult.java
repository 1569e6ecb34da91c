package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the Robust hot-fix runtime: whether a patch ran the method, and its result (two name forms). */
public class PatchProxyResult {

    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
