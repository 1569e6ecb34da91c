package app.instance.ad.core;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.HashSet;

import app.sdk.bridge.core.ActivityContextHolder;

/** The frames on the game's screen that hold ads, by key, and the ads that have been shown. */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final HashMap<String, FrameLayout> frames = new HashMap<>();
    private final HashSet<String> shown = new HashSet<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public static AdCacheManager getActivity() {
        return INSTANCE;
    }

    /** The frame of this key on the game's screen; it is made, over the game, the first time the game's activity asks. */
    public FrameLayout getLayout(String key) {
        FrameLayout frame = frames.get(key);
        Activity activity = ActivityContextHolder.getInstance().getActivity();
        if (frame == null || frame.getParent() == null || frame.getContext() != activity) {
            frame = new FrameLayout(activity);
            activity.addContentView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            frames.put(key, frame);
        }
        return frame;
    }

    public HashMap<String, FrameLayout> getFrameCache() {
        return frames;
    }

    public void markShown(String adId) {
        shown.add(adId);
    }
}
