package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * Stand-in for the Robust hot-fix runtime's patch configuration (Meituan Robust, not served): where patches are
 * asked for (a), the values sent with the request (c), the stored values of the loader (a/b by key), and more.
 */
public interface c {

    String a();

    void a(String key);

    void a(String key, String value);

    String b();

    String b(String key);

    HashMap<String, String> c();

    String d();
}
