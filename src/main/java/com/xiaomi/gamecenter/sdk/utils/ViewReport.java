/*
 * A Runnable built with a page's name, its context fields, an event code and items. Its run marks
 * this page as the current one in ReportData and then sends one "view" event.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a view on a page of the SDK. */
class ViewReport implements Runnable {

    private final PageBean page;
    private final EventBean event;

    ViewReport(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode, List<ItemBean> items) {
        page = new PageBean(pageName, story, trace, busiId, configVersion, ex);
        event = new EventBean("view", eventCode, items, 0);
    }

    @Override
    public void run() {
        // The order matters: the old current page moves to lastPb before pb takes this one, so
        // lastPb names the page viewed just before.
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = page;
        DataSDK.report(page, event);
    }
}
