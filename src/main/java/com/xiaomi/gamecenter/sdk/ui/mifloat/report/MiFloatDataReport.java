package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** Reports the float ball's and its menu's views. */
public class MiFloatDataReport {

    public static void reportFloatShow() {
        ReportData.createViewData("float_ball");
    }

    public static void reportFloatMenuShown() {
        ReportData.createViewData("float_menu");
    }
}
