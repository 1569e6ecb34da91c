package com.xiaomi.gamecenter.sdk.utils;

/** Which kind of account a package pays with: the game centre's own packages with Xiaomi accounts. */
public class PackgeInfoHelper {

    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return packageName != null && packageName.startsWith("com.xiaomi.") ? AccountType.XIAOMI : AccountType.OTHER;
    }
}
