package app.sdk.ads.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.sdk.ads.listener.PageListener;
import app.sdk.ads.page.BaseActivity;
import app.sdk.ads.page.PageData;

/**
 * The payment pages: who wants to hear of them, the pages recorded under a group, the listeners waiting for a page
 * by name, and the pay config each page was loaded from.
 */
public class ActivityTracker {

    public interface PageCallback {
        void onPage(BaseActivity page, PageData data);
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<PageCallback> callbacks = new ArrayList<>();
    private final HashMap<String, HashSet<String>> groups = new HashMap<>();
    private final HashMap<String, PageListener> waiting = new HashMap<>();
    private final HashMap<String, String> saved = new HashMap<>();
    public boolean disabled;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void addPage(PageCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void record(String group, String page) {
        groups.computeIfAbsent(group, g -> new HashSet<>()).add(page);
    }

    public boolean contains(String group, String page) {
        HashSet<String> pages = groups.get(group);
        return pages != null && pages.contains(page);
    }

    public void remove(String group, String page) {
        HashSet<String> pages = groups.get(group);
        if (pages != null) {
            pages.remove(page);
        }
    }

    public void registerPage(String page, PageListener listener) {
        waiting.put(page, listener);
    }

    /** The pay config a page was loaded from. */
    public void save(String unitId, String page) {
        saved.put(page, unitId);
    }
}
