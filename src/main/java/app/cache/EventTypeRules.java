package app.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The reporter's rules for event types: the types kept for the batch upload (cached), the types sent even while
 * reports are stopped (offline), and the events held back, one a type, the newest first.
 */
public class EventTypeRules {

    private static final EventTypeRules INSTANCE = new EventTypeRules();

    public final HashSet<String> cached = new HashSet<>();
    public final HashSet<String> offline = new HashSet<>();
    public final List<String> heldTypes = new ArrayList<>();
    public final List<Map<String, Object>> heldParams = new ArrayList<>();

    public static EventTypeRules getInstance() {
        return INSTANCE;
    }

    public boolean isCached(String eventType) {
        return cached.contains(eventType);
    }

    public boolean isOffline(String eventType) {
        return offline.contains(eventType);
    }

    public int findIndex(String eventType) {
        return heldTypes.indexOf(eventType);
    }

    /** A held event of this type takes the newer parameters and goes first. */
    public void moveToFront(int index, String eventType, Map<String, Object> params) {
        heldTypes.remove(index);
        heldParams.remove(index);
        heldTypes.add(0, eventType);
        heldParams.add(0, params);
    }

    public void resetCounter() {
        heldTypes.clear();
        heldParams.clear();
    }
}
