package com.xiaomi.gamecenter.sdk.utils;

/** The kind of account a payment was made with. */
public enum AccountType {
    XIAOMI, OTHER
}
