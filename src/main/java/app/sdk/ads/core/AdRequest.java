package app.sdk.ads.core;

import android.app.Activity;
import android.util.Log;

import com.jy.ads.PaymentPlugin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.Command;
import app.core.common.util.support.PrefsStore;
import app.pay.order.model.FeedAdView;
import app.sdk.ads.page.BaseActivity;
import app.sdk.ads.page.PageData;
import app.sdk.bridge.CodedArgs;

/**
 * A native ad's request (and, through getInstance, the payments): the position's request (Command) with what the native views ask of it, the ad's source,
 * sub-type (its style), open type and extra values. Its id is the Command's.
 */
public class AdRequest {

    private static final Payments PAYMENTS = new Payments();

    private final Command command;
    private final String source;
    private final int subType;
    private final String openType;
    private final HashMap<String, String> extras = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();

    public AdRequest(Command command, String source, int subType, String openType) {
        this.command = command;
        this.source = source;
        this.subType = subType;
        this.openType = openType;
    }

    public Command getCommand() {
        return command;
    }

    public int getAdId() {
        return command.getId();
    }

    public int getId() {
        return command.getId();
    }

    public String getSource() {
        return source;
    }

    public int getSubType() {
        return subType;
    }

    public String getAdType() {
        return openType;
    }

    public String getPlacement() {
        return command.getAdName();
    }

    public String getIdentifier() {
        return command.getAdName();
    }

    public String getDetails() {
        return command.getUrl();
    }

    /** The ad's style. */
    public int getStyle() {
        return subType;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void reportEvent(String where, String what, String code, String message) {
        fail(where, what, code, message);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    /** The values measured for the request (the creative's size). */
    public HashMap<String, String> getParams() {
        return params;
    }

    /** Takes the state of a request closed elsewhere: its ad is over. */
    public void setAdState(AdRequest other) {
        command.onFinished();
    }

    public void setError(String where, String message) {
        command.onAdError(where, message);
    }

    public void fail(String where, String what, String code, String message) {
        command.report(where, what, code, message);
    }

    public void load(String where, String what, String code, String message) {
        command.reportLoadFailed(where, what, code, message);
    }

    public static Payments getInstance() {
        return PAYMENTS;
    }

    /**
     * The payments: the payment plugins, a payment's result for the game (code 11: status, pay id, label, trade
     * id), and the book of paid orders the game has not shipped yet (kept in the app's preferences).
     */
    public static class Payments {

        public static final String ORDERS = "pay_orders";

        private final List<PaymentPlugin> plugins = new ArrayList<>();
        /** Whether paid orders are kept for the game to ship. */
        public boolean consumeOrders = true;
        /** The last failed payment's message. */
        public String lastFailure = "";

        public void register(PaymentPlugin plugin) {
            if (!plugins.contains(plugin)) {
                plugins.add(plugin);
            }
        }

        public PaymentPlugin getPlugin() {
            return plugins.isEmpty() ? null : plugins.get(0);
        }

        public void request(BaseActivity page, PageData data) {
            Log.i("Payments", "payment page " + data.name + (page != null && page.isReady() ? " ready" : ""));
        }

        /** Pays a billing point through the first plugin; without one the payment fails. */
        public void pay(Activity activity, FeedAdView payment) {
            PaymentPlugin plugin = getPlugin();
            if (plugin == null) {
                payment.setStatus(1);
                display(payment);
                return;
            }
            payment.applyLoader(plugin);
            plugin.pay(activity, payment);
        }

        public void display(FeedAdView payment) {
            if (payment.getStatusCode() == 0 && consumeOrders) {
                keep(payment);
            } else if (payment.getStatusCode() != 0) {
                lastFailure = payment.message;
            }
            EventBus.getDefault().post(new CodedArgs(11, String.valueOf(payment.getStatusCode()), (Integer) payment.offset,
                    payment.getLabel() == null ? "" : payment.getLabel(), payment.getOrderId() == null ? "" : payment.getOrderId()));
        }

        public JSONArray orders() {
            try {
                return new JSONArray(PrefsStore.getString(ORDERS, "[]"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Keeps a paid order once (a delivered-again order is in the book already). */
        private void keep(FeedAdView payment) {
            try {
                JSONArray orders = orders();
                for (int i = 0; i < orders.length(); i++) {
                    if (orders.getJSONObject(i).optString("trade").equals(payment.getOrderId())) {
                        return;
                    }
                }
                orders.put(new JSONObject().put("trade", payment.getOrderId()).put("payId", payment.offset)
                        .put("price", payment.priority).put("status", payment.getStatusCode()).put("label", payment.getLabel()));
                PrefsStore.putString(ORDERS, orders.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Takes an order out of the book: the order, or null when it is not there. */
        public JSONObject remove(String tradeId) {
            JSONArray orders = orders();
            JSONArray left = new JSONArray();
            JSONObject removed = null;
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.optJSONObject(i);
                if (removed == null && order.optString("trade").equals(tradeId)) {
                    removed = order;
                } else {
                    left.put(order);
                }
            }
            PrefsStore.putString(ORDERS, left.toString());
            return removed;
        }
    }
}
