package app.ads;

import android.app.Activity;

import com.vv.ad.AdMediaAdapter;

import java.util.HashMap;
import java.util.Map;

import app.ads.core.util.AdRequestMonitor;
import app.ads.platform.core.AdPlacement;
import app.ads.platform.core.AdOpener;
import app.ads.platform.core.PlatformAccount;
import app.sdk.bridge.core.ActivityContextHolder;

/**
 * The game's ad positions and the request that each has on the way. A position is a config entry
 * {@code ad_<name>} holding its parameters as {@code type=<type>&slot=<slot id>[&level=<first level>]…}, the
 * type one of Command's; config {@code ad_app_id} is the app's id on the ad platform (Xiaomi's, AdMediaAdapter).
 */
public class MsgAgent {

    public static final String POSITION_PREFIX = "ad_";
    public static final String APP_ID = "ad_app_id";

    private static final MsgAgent INSTANCE = new MsgAgent();

    private final HashMap<String, HashMap<String, String>> positions = new HashMap<>();
    private final HashMap<String, String> positionTexts = new HashMap<>();
    private final HashMap<String, Command> requests = new HashMap<>();
    private AdOpener platform;
    private String appId = "";

    public static MsgAgent getInstance() {
        return INSTANCE;
    }

    /** Takes the positions from the game's config (again, when it is read again). */
    public void loadPositions(Map<String, String> config) {
        positions.clear();
        positionTexts.clear();
        appId = config.containsKey(APP_ID) ? config.get(APP_ID) : "";
        for (Map.Entry<String, String> entry : config.entrySet()) {
            if (!entry.getKey().startsWith(POSITION_PREFIX) || entry.getKey().equals(APP_ID)) {
                continue;
            }
            HashMap<String, String> params = new HashMap<>();
            for (String pair : entry.getValue().trim().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            String name = entry.getKey().substring(POSITION_PREFIX.length());
            positions.put(name, params);
            positionTexts.put(name, entry.getValue().trim());
        }
    }

    /** Starts the ad platform on the game's activity (the requests of an earlier one are gone), then opens the
     * splash positions (the cool start). */
    public void init(Activity activity) {
        requests.clear();
        platform = new AdMediaAdapter();
        platform.init(activity);
        platform.loadAdSource(new PlatformAccount(appId));
        for (String name : positions.keySet()) {
            if (Command.SPLASH.equals(param(name, "type"))) {
                platform.openSplash(name, "", "", "");
            }
        }
    }

    public String param(String name, String key) {
        HashMap<String, String> params = positions.get(name);
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }

    public boolean isTypeExist(String type) {
        for (String name : positions.keySet()) {
            if (param(name, "type").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the position's ad opens at this level of the game (from its "level" on; from the start without). */
    public boolean isOpenInLevel(String name, int level) {
        if (!positions.containsKey(name)) {
            return false;
        }
        try {
            return level >= Integer.parseInt(param(name, "level"));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Whether the position's ad is loaded; when it has none on the way, one is loaded for later. */
    public boolean isReady(String name) {
        Command request = requests.get(name);
        if (request == null && positions.containsKey(name)) {
            load(name);
        }
        return request != null && request.getState() == Command.LOADED;
    }

    private Command load(String name) {
        String type = param(name, "type");
        Command request = Command.BANNER.equals(type)
                ? new app.ads.ad.model.AdRequest(name, type, param(name, "slot"), positionTexts.get(name))
                : new Command(name, type, param(name, "slot"), positionTexts.get(name));
        requests.put(name, request);
        AdRequestMonitor.getInstance().onAdRequest(type);
        platform.loadAD(request);
        return request;
    }

    /** Opens the position's ad at a place (null: the default one) or in a frame (frameKey, for "msg" ads). */
    public void open(String name, AdPlacement holder, String frameKey) {
        if (!positions.containsKey(name)) {
            new Command(name, "", "").onAdError("", "no ad position " + name);
            return;
        }
        Command request = requests.get(name);
        if (request == null) {
            request = load(name);
        }
        request.holder = holder;
        request.setFrameKey(frameKey);
        if (request.getState() == Command.LOADED) {
            show(request);
        } else {
            request.showOnLoad = true;
        }
    }

    void show(Command request) {
        AdPlacement holder = request.holder;
        if (holder == null) {
            holder = new AdPlacement(ActivityContextHolder.getInstance().getActivity(), 0, 0, 0, 0);
        }
        platform.openAD(request, holder);
    }

    /** Takes the position's ad off the screen; the position takes a new one next time. */
    public void close(String name) {
        Command request = requests.get(name);
        if (request != null) {
            platform.closeAD(request);
            request.onFinished();
        }
    }

    public Command getRequest(String name) {
        return requests.get(name);
    }

    void unregister(Command request) {
        requests.remove(request.getAdName(), request);
    }

    /** Forgets the request of this position. */
    public void unregister(String name) {
        requests.remove(name);
    }

    /** The ad of this position is over. */
    public void dispatch(String name) {
        unregister(name);
    }
}
