package com.xiaomi.gamecenter.sdk.milink;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the order report to Xiaomi's servers (not served): it records each order it is sent. */
public class ReqReportOrder {

    public static final List<MiReportOrder> sent = new CopyOnWriteArrayList<>();

    public static void send(Application application, MiReportOrder order, MiAppInfo appInfo) {
        sent.add(order);
        System.out.println("order report: " + order.cpOrderId + " " + order.resultCode + " for " + appInfo.getAppId());
    }
}
