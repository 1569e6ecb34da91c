package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

/** What the game buys: its order id, product, count and amount (in fen), and the game's own data. */
public class MiBuyInfo {

    public String cpOrderId = "";
    public String productCode = "";
    public int count;
    public int amount;
    public String cpUserInfo = "";

    /** A purchase needs an order id and a count. */
    public boolean isValid() {
        return !TextUtils.isEmpty(cpOrderId) && count > 0;
    }
}
