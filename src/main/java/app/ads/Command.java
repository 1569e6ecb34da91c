package app.ads;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import app.sdk.bridge.AdResult;

/**
 * A request for an ad of one position: its type, the network's slot, and what became of it. The ad's result
 * goes to the game as an ad event.
 */
public class Command {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final String adName;
    private final String adType;
    private final String slotId;
    private String errorCode = "";

    public Command(String adName, String adType, String slotId) {
        this.adName = adName;
        this.adType = adType;
        this.slotId = slotId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdType() {
        return adType;
    }

    /** The id under which the platform keeps the request while it waits for its answer. */
    public int getRequestId() {
        return id;
    }

    /** The ad could not be loaded or shown: the game gets a failed result. */
    public void onAdError(String network, String message) {
        errorCode = message;
        AdResult result = new AdResult();
        result.type = 3;
        result.status = 1;
        result.id = adName;
        result.name = adName;
        result.adType = adType;
        result.slotId = slotId;
        result.network = network;
        result.errorCode = errorCode;
        EventBus.getDefault().post(result);
    }
}
