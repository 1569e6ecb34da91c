package com.xiaomi.gamecenter.sdk.web.webview;

import java.util.ArrayDeque;

/** The pages the SDK's web view has opened, newest first. */
public class PageHistory {

    private final ArrayDeque<String> pages = new ArrayDeque<>();

    public void push(String path) {
        pages.push(path);
    }

    /** Leaves the current page: the page before it, or null when there is none. */
    public String gobackHistory() {
        if (!pages.isEmpty()) {
            pages.pop();
        }
        return pages.peek();
    }
}
