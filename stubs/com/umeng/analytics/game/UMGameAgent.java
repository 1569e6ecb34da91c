/*
 * Unlike Umeng's game agent, which reports these as events to Umeng's servers, each method only
 * appends a line to MobclickAgent.calls.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for Umeng's game analytics (not served): it records each call in MobclickAgent's list. */
public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("UMGameAgent.init");
    }

    public static void buy(String item, int amount, double price) {
        MobclickAgent.record("UMGameAgent.buy", item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        MobclickAgent.record("UMGameAgent.use", item, amount, price);
    }

    public static void bonus(String item, int amount, double price, int source) {
        MobclickAgent.record("UMGameAgent.bonus", item, amount, price, source);
    }

    public static void bonus(double coin, int source) {
        MobclickAgent.record("UMGameAgent.bonus", coin, source);
    }

    public static void startLevel(String level) {
        MobclickAgent.record("UMGameAgent.startLevel", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.record("UMGameAgent.finishLevel", level);
    }

    public static void failLevel(String level) {
        MobclickAgent.record("UMGameAgent.failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        MobclickAgent.record("UMGameAgent.setPlayerLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.record("UMGameAgent.pay", money, coin, source);
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        MobclickAgent.record("UMGameAgent.pay", money, item, amount, price, source);
    }
}
