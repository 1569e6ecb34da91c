package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import android.app.Application;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Xiaomi's game data reporting (DataSDK, not served): it keeps the common header, refreshes it through
 * the SDK's header initializer before each report, and records each report it is given ({@link #events}).
 */
public class DataSDK {

    public interface HeaderInitializer {
        void initHeader();
    }

    /** A report as it would be sent: its header (a copy), page, event and trace id. */
    public static class Report {
        public final HBean header;
        public final PageBean page;
        public final EventBean event;
        public final String traceId;

        Report(HBean header, PageBean page, EventBean event, String traceId) {
            this.header = header;
            this.page = page;
            this.event = event;
            this.traceId = traceId;
        }
    }

    public static final List<Report> events = new CopyOnWriteArrayList<>();

    private static HeaderInitializer initializer;
    private static HBean header = new HBean();
    private static String traceId = "";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderInitializer headerInitializer) {
        initializer = headerInitializer;
    }

    public static void initDataSDK(Application application, HBean commonHeader) {
        header = commonHeader;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void report(PageBean page, EventBean event) {
        if (initializer != null) {
            initializer.initHeader();
        }
        events.add(new Report(header.copy(), page, event, traceId));
        if (logEnabled) {
            System.out.println("DataSDK: " + event.type + " " + page.page);
        }
    }
}
