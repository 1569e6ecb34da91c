package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the Robust hot-fix runtime (Meituan Robust). A patched method asks it first; with no patch
 * loaded (a null redirect) the answer is "not patched", and the method runs its own body.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect != null) {
            throw new UnsupportedOperationException("hot-fix patches are not loaded by this stand-in");
        }
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
