/*
 * A Runnable that fixes a page (its name and five context fields) and a "back" event with its code
 * and items when it is built. Its run hands both to DataSDK.report on whatever thread runs it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a back on a page of the SDK. */
class BackReport implements Runnable {

    private final PageBean page;
    private final EventBean event;

    BackReport(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode, List<ItemBean> items) {
        page = new PageBean(pageName, story, trace, busiId, configVersion, ex);
        // The fourth value is 0 here, where AntiReport passes the play time.
        event = new EventBean("back", eventCode, items, 0);
    }

    @Override
    public void run() {
        DataSDK.report(page, event);
    }
}
