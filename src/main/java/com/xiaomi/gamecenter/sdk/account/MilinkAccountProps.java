package com.xiaomi.gamecenter.sdk.account;

/** The account's properties on Xiaomi's messaging service. */
public class MilinkAccountProps {
}
