/*
 * A Runnable that holds a page with only its name set and an "anti" event with the given code, no
 * items, and the play time as its value. Its run hands both to DataSDK.report on whatever thread
 * runs it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Reports anti-addiction play time on a page of the SDK. */
class AntiReport implements Runnable {

    private final PageBean page;
    private final EventBean event;

    AntiReport(long timeConsume, String pageName, String eventCode) {
        page = new PageBean(pageName, null, null, null, null, null);
        event = new EventBean("anti", eventCode, null, timeConsume);
    }

    @Override
    public void run() {
        DataSDK.report(page, event);
    }
}
