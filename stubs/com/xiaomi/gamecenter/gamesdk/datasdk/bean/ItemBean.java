package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for an item shown on a reported page of Xiaomi's DataSDK (not served). */
public class ItemBean {
}
