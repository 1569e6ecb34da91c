package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** Stand-in for a report's page of Xiaomi's DataSDK (not served): the page and where the player came from. */
public class PageBean {

    public final String page, story, trace, busiId, configVersion, ex;

    public PageBean(String page, String story, String trace, String busiId, String configVersion, String ex) {
        this.page = page;
        this.story = story;
        this.trace = trace;
        this.busiId = busiId;
        this.configVersion = configVersion;
        this.ex = ex;
    }
}
