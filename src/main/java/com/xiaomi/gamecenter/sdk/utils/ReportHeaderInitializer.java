package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Refreshes the reports' header (time, network, player) before each report. */
class ReportHeaderInitializer implements DataSDK.HeaderInitializer {

    @Override
    public void initHeader() {
        ReportData.initHeader();
    }
}
