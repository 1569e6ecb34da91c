package com.qq.e.base;

/** Stand-in for the marker interface of Tencent's ad SDK (com.qq.e), which is not served: the game activity's mark. */
public interface IStart extends IBase {
}
