package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the Robust hot-fix runtime (Meituan Robust): the patch of a class; none is loaded here. */
public interface ChangeQuickRedirect {
}
