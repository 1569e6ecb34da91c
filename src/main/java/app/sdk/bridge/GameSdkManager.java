/*
 * Singleton facade the game calls for ads, payments, login, analytics, device facts, web pages and
 * its own reward server. Most calls forward straight to a helper singleton; answers that come
 * later go back on EventBus, usually as a CodedArgs whose first number names the feature.
 * initContext must run first: it stores the activity most methods use and loads the config map
 * that getConfigValue, the switches and the update checks read. Every server feature goes through
 * serverRequest, which posts JSON to the base URL set by setGameSystemUrl on a cached thread pool
 * and answers on that pool's thread.
 */
package app.sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleObserver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.Command;
import app.pay.order.model.FeedAdView;
import app.store.data.legacy.RecordInfo;
import com.app.payment.MiSdkHelper;
import com.jy.ads.PaymentPlugin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoCache;
import app.ads.MsgAgent;
import app.ads.platform.core.AdPlacement;
import app.ads.util.util.core.EventReporter;
import app.analytics.sdk.network.http.HttpService;
import app.config.XmlConfigParser;
import app.core.util.util.agreement.AgreementHolder;
import app.hook.spec.dispatch.ads.DeviceUtils;
import app.hook.spec.dispatch.util.AssetUtils;
import app.hook.spec.dispatch.util.NtpClock;
import app.lifecycle.ConfigHolder;
import app.sdk.bridge.tools.NotificationReceiver;
import app.sdk.core.config.bridge.AppConfig;
import app.sdk.core.core.config.XmlResponseParser;
import app.sdk.core.core.config.ClassNameResolver;
import sdk.analytics.wrapper.device.attribution.ClickIdStore;
import com.app.dialog.ExitDialogActivity;
import com.channel.DeviceInfo;
import com.p.mh.ActivityHooks;
import com.pelnefen.PelneFenActivity;
import com.torletor.agent.AgentManager;
import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.z.gck.AnalyticsDispatcher;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK facade: the game activity hands each of the game's calls to it, and it hands each to the part
 * that does the work. Results go back to the game as EventBus messages (CodedArgs, AdResult, text).
 * openDB throws UnsupportedOperationException: nothing in the game's code names what it opens.
 */
public class GameSdkManager implements LifecycleObserver {

    /**
     * Created when the class loads; every caller shares this instance and the activity it holds.
     */
    private static final GameSdkManager INSTANCE = new GameSdkManager();
    /** The game's server requests and order lists: each waits for its answer, none is dropped. */
    private static final ExecutorService REQUESTS = Executors.newCachedThreadPool();

    /**
     * Main-looper handler, so a delayed key change is applied on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks in setKeyEnable can cancel an earlier delayed
     * change.
     */
    private final Runnable keyGate = () -> this.keyEnable = this.pendingKeyEnable;
    /**
     * Set by initContext; methods that dereference it throw NullPointerException before then.
     */
    private Activity activity;
    /**
     * Run by applicationExit just before the activity finishes.
     */
    private ExitCallback exitCallback;
    /** Whether the game takes key events while it is in front. */
    public boolean key = true;
    /**
     * The gate getKeyEnable reports; only keyGate writes it.
     */
    private boolean keyEnable = true;
    /**
     * The value the next keyGate run will apply.
     */
    private boolean pendingKeyEnable = true;
    /**
     * Set by the game; getUpdateInfo reports force when this or AppConfig's flag is set.
     */
    public boolean forceUpdate;
    /**
     * Set by hideUpdateWin; stops getVerForNet's notice and is reported by getUpdateInfo.
     */
    public boolean hideUpdate;
    /**
     * Value 1 means hidden; setHideAdFlag tells DeeplinkManager whether it was 1 before a change.
     */
    private int hideAdFlag;
    /** The parameters of the intent that launched the game (extras and URI query). */
    public final HashMap<String, String> deeplinkParams = new HashMap<>();
    /** The game's config file, and what it holds. */
    public static final String CONFIG_FILE = "config.xml";
    /**
     * Top-level config values; cleared and refilled on each loadConfig, so a reload drops keys
     * that left the file.
     */
    private final HashMap<String, String> config = new HashMap<>();
    /**
     * Raw config text for getConfigVigameValue, nativeGetConfigString and initGameConfig; null
     * until loadConfig runs.
     */
    private String configText;
    /**
     * Suffix of the host key getHostUrl reads, so host_0 until setDomainType.
     */
    private int domainType;
    private String gameName = "";
    /**
     * While empty, each setGameName posts code 9.
     */
    private String sceneName = "";
    /**
     * Empty until setNodeInfo; getAutoNodeInfo posts code 18 while it is empty.
     */
    private String nodeInfo = "";
    private boolean debug;
    /**
     * Base of every serverRequest URL; while empty a request's URL is only a slash and the path.
     */
    private String gameSystemUrl = "";
    /**
     * Replaced on a pool thread by wordFilterUpdate while wordFilter may loop on another; the
     * copy-on-write list lets a running loop keep its snapshot.
     */
    private final List<String> filterWords = new CopyOnWriteArrayList<>();
    /**
     * Code of the last getSurveyWinConfig answer: 0 before any, -1 after a failed request.
     */
    private int surveyState;
    /**
     * Code of the last getQuestionWinConfig answer, kept the same way as surveyState.
     */
    private int questionState;
    /**
     * Data of the last requestXyxConfig answer with code 0; other answers keep the earlier value.
     */
    private String xyxConfig = "";
    /** The pay types the game may prefer (0: none). */
    public static final int PAY_WX = 1;
    public static final int PAY_ZFB = 2;
    /**
     * 0 until setPayWxFirst or setPayZfbFirst; getDefaultPayType falls back to
     * MiSdkHelper.PAY_TYPE while 0.
     */
    private int preferredPayType;

    public interface ExitCallback {
        void onExit();
    }

    /**
     * Success flag plus JSON text, "{}" when there is nothing to report.
     */
    public interface GameManagerCallback {
        void onResult(boolean success, String result);
    }

    /**
     * openWxCustomer's answer, in the same shape as GameManagerCallback.
     */
    public interface PayResultCallback2 {
        void onResult2(boolean success, String result);
    }

    /** An agent's answer as JSON text ("{}" when there is none). */
    private static String answerText(ConfigHolder holder) {
        return holder == null ? "{}" : new JSONObject(holder.getData()).toString();
    }

    private void openWebPage(String url, String title) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, url, title);
        // Code 27 tells the game whether a page was asked for: true only when the URL is
        // non-empty, though the opener is called even with an empty one.
        post(new CodedArgs(27, !TextUtils.isEmpty(url)));
    }

    private static void post(Object event) {
        // All results reach the game through the default EventBus; in its default mode subscribers
        // run on the posting thread, so server answers arrive on pool threads.
        EventBus.getDefault().post(event);
    }

    /** What the game's server answered a reward request: its code (-1 when none came) and its data as text. */
    private interface ServerAnswer {
        void onAnswer(int code, String data);
    }

    /**
     * Sends a request of a reward feature to the game's server (the URL the game set) on the SDK's threads:
     * a JSON object of the named values, posted to the server's path of the feature.
     */
    private void serverRequest(String path, ServerAnswer answer, Object... namesAndValues) {
        // The body is built on the caller's thread, so argument values are read at call time.
        JSONObject body = new JSONObject();
        try {
            // Arguments alternate name and value; i + 1 < length drops an unpaired last name, e.g.
            // five arguments give two pairs.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                // A non-String name throws ClassCastException; JSONObject.put rejects a null name
                // or a NaN or infinite number, and that JSONException is rethrown as
                // IllegalArgumentException.
                body.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The URL is fixed now, so a later setGameSystemUrl does not move a request already made.
        String url = gameSystemUrl + "/" + path;
        REQUESTS.execute(() -> {
            // code stays -1 and data empty when there is no response, the read fails or the reply
            // is not JSON.
            int code = -1;
            String data = "";
            // try-with-resources closes the OkHttp response; the body goes out as the JSON's UTF-8
            // bytes.
            try (Response response = HttpService.getInstance().send(url, body.toString().getBytes(StandardCharsets.UTF_8))) {
                if (response != null) {
                    JSONObject reply = new JSONObject(response.body().string());
                    // A reply of {"code":0,"data":{"a":1}} gives code 0 and data {"a":1}; a reply
                    // without code gives -1, one without data gives "".
                    code = reply.optInt("code", -1);
                    data = reply.has("data") ? String.valueOf(reply.get("data")) : "";
                }
            } catch (IOException | JSONException e) {
                Log.w("GameSdkManager", path + ": " + e);
            }
            // Outside the try, so the answer runs after an IOException or JSONException too, on
            // the pool thread.
            answer.onAnswer(code, data);
        });
    }

    /**
     * The long version code is narrowed to int for getVerForNet's comparison; 0 when the package
     * lookup fails.
     */
    private int appVersionCode() {
        try {
            return (int) activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static GameSdkManager getInstance() {
        return INSTANCE;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        // loadConfig hands positions to MsgAgent before MsgAgent.init runs two lines later.
        loadConfig();
        NtpClock.getInstance().sync();
        MsgAgent.getInstance().init(activity);
    }

    /**
     * Reads the game's config (CONFIG_FILE from the app's files, else its assets): each top-level tag is a key.
     * It also names the classes of the optional modules and says how an app update is offered.
     */
    private void loadConfig() {
        configText = new app.pay.order.xml.StringDecoder2().readText(activity, CONFIG_FILE);
        // Cleared before the refill, so keys gone from the new text vanish; ClassNameResolver is
        // only added to, so its old keys stay.
        config.clear();
        XmlResponseParser parsed = XmlResponseParser.create(configText);
        // Text that does not parse leaves config empty.
        if (parsed != null) {
            config.putAll(parsed.values);
        }
        ClassNameResolver.getInstance().values.putAll(config);
        MsgAgent.getInstance().loadPositions(config);
        // The file's update flags go to AppConfig, not to this class's forceUpdate and hideUpdate,
        // which only the game sets.
        AppConfig.getInstance().hideUpdate = configSwitch("hide_update");
        AppConfig.getInstance().forceUpdate = configSwitch("force_update");
    }

    private boolean configSwitch(String key) {
        String value = getConfigValue(key);
        // "1" or "true" in any case is on; a missing key reads "" and so is off, as is "yes".
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private int configInt(String key) {
        try {
            // Missing or non-numeric values read as 0, e.g. "", "12a" or " 12" with its space.
            return Integer.parseInt(getConfigValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isKey() {
        return key;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public void setKeyEnable(boolean enable, long delay) {
        // The earlier delayed change is cancelled first, so only the latest call counts:
        // setKeyEnable(false, 500) then setKeyEnable(true, 0) gives true at once and the false is
        // never applied.
        handler.removeCallbacks(keyGate);
        pendingKeyEnable = enable;
        // A delay of zero or less applies on the calling thread right away.
        if (delay <= 0) {
            keyGate.run();
        } else {
            handler.postDelayed(keyGate, delay);
        }
    }

    public void setForceUpdate(boolean force) {
        this.forceUpdate = force;
    }

    public void hideUpdateWin() {
        this.hideUpdate = true;
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
        ClickIdStore.getInstance().keep(params);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int hideAdFlag) {
        // Read before the write, since DeeplinkManager is told whether ads were hidden (flag 1)
        // before this call.
        boolean wasHidden = this.hideAdFlag == 1;
        this.hideAdFlag = hideAdFlag;
        DeeplinkManager.getInstance().notifyHideAdChanged(wasHidden);
    }

    public String getAdPositionParam(String pos, String adid) {
        return MsgAgent.getInstance().param(pos, adid);
    }

    public int getBannerHeight(String s) {
        Command request = MsgAgent.getInstance().getRequest(s);
        // 0 when there is no request for s or it is not the ad-model request type that knows a
        // height.
        return request instanceof app.ads.ad.model.AdRequest ? ((app.ads.ad.model.AdRequest) request).getHeight() : 0;
    }

    public int getVideoLimitOpenNum() {
        return configInt("video_limit");
    }

    public boolean isAdBeOpenInLevel(String s, int i) {
        return MsgAgent.getInstance().isOpenInLevel(s, i);
    }

    public boolean isAdReady(String s) {
        return MsgAgent.getInstance().isReady(s);
    }

    public boolean isAdTypeExist(String s) {
        return MsgAgent.getInstance().isTypeExist(s);
    }

    public void openAd(String url) {
        MsgAgent.getInstance().open(url, null, "");
    }

    public void openAd(String mediaExt, int enumOrderPayType, int ext, int width, int height) {
        // The four numbers go into AdPlacement in the order given; NativeAdFrame sizes the frame
        // by width and height only when both are above 0.
        MsgAgent.getInstance().open(mediaExt, new AdPlacement(activity, enumOrderPayType, ext, width, height), "");
    }

    public void openYsAd(String id, int i, int height, int padding) {
        // The width is the screen width less padding on both sides, e.g. 1080 px with padding 40
        // gives 1000; padding is also the placement's first number.
        int width = activity.getResources().getDisplayMetrics().widthPixels - 2 * padding;
        MsgAgent.getInstance().open(id, new AdPlacement(activity, padding, i, width, height), app.ad.banner.XiaomiAdManager.EMBEDDED);
    }

    public void openYsAdLimitSize(String mediaExt, int enumOrderPayType, int ext, int width, int height, int exliement) {
        // Like the placement form of openAd, but opened as the embedded kind, as openYsAd is.
        MsgAgent.getInstance().open(mediaExt, new AdPlacement(activity, enumOrderPayType, ext, width, height), app.ad.banner.XiaomiAdManager.EMBEDDED);
    }

    public void closeAd(String adId) {
        MsgAgent.getInstance().close(adId);
    }

    public void openAutoPos(String url) {
        MsgAgent.getInstance().open(url, null, "");
    }

    public void closeAutoPos(String adId) {
        MsgAgent.getInstance().close(adId);
    }

    public void showMsgAD(String unitId, String key) {
        // key goes in the agent's third argument, where the other opens pass "" or the embedded
        // kind.
        MsgAgent.getInstance().open(unitId, null, key);
    }

    public void closeMSGAD(String adId) {
        MsgAgent.getInstance().close(adId);
    }

    public void exposure(String adID, String content) {
        // Logged as one parameter named by the ad id, e.g. ("a1", "x") logs ad_exposure with {a1:
        // x}.
        EventReporter.logEventWithParams("ad_exposure", Collections.singletonMap(adID, content));
    }

    public void xyxAdClickExposure(boolean isClick, String cid) {
        EventReporter.logEventWithParams(isClick ? "xyx_click" : "xyx_exposure", Collections.singletonMap("cid", cid));
    }

    public void updateADCfg() {
        loadConfig();
    }

    public void downloadApp(String appId) {
        // Throws ActivityNotFoundException when no app handles market links, unlike openDeepLink,
        // which catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the game's server for the channel's list of apps to launch; its answer goes to the game as text. */
    public void pullLaunchAppList(String channelId) {
        // Only the answer's data text is posted; the code is dropped, and a failed request posts
        // "".
        serverRequest("pullLaunchAppList", (c, d) -> post(d), "channelId", channelId);
    }

    public void orderPay(int price) {
        // The argument goes in as the billing point id with price 0, under a new order id.
        pay(price, 0, newOrderId(), "");
    }

    public void orderPay(int price, int cpOrderNo) {
        // cpOrderNo becomes the order id as decimal text; price is again the billing point id.
        pay(price, 0, String.valueOf(cpOrderNo), "");
    }

    public void orderPay(int orderPayType, String cpOrderNo) {
        // orderPayType is the billing point id and cpOrderNo the order id as given.
        pay(orderPayType, 0, cpOrderNo, "");
    }

    public void orderPay(int orderPayType, int cpOrderNo, String localInfo) {
        // localInfo becomes the payment's label.
        pay(orderPayType, 0, String.valueOf(cpOrderNo), localInfo);
    }

    public void orderPay(int orderPayType, int price, int ct, String cpOrderName) {
        // cpOrderName becomes the label, under a new order id.
        pay(orderPayType, price, newOrderId(), cpOrderName);
    }

    public void orderPay(int orderPayType, int price, String roleName, String roleId, int countryId, String jsonExtend, String shttp, String version) {
        // roleName becomes the label, under a new order id.
        pay(orderPayType, price, newOrderId(), roleName);
    }

    public void orderPay(int orderPayType, int price, String roleName, String roleId, int countryId, String jsonExtend, String shttp, String version, String ihost) {
        pay(orderPayType, price, newOrderId(), roleName);
    }

    public void orderPay(HashMap<String, String> data) {
        // The map goes whole into the payment object, which the payments singleton pays on the
        // activity.
        payments().pay(activity, new FeedAdView(data));
    }

    public void orderPay(int queryType, HashMap<String, String> data) {
        FeedAdView payment = new FeedAdView(data);
        // queryType is set as the offset, the field pay fills with the billing point id.
        payment.setOffset(queryType);
        payments().pay(activity, payment);
    }

    public void orderPay(String payUrl) {
        // the Xiaomi plugin pays billing points, not addresses
        FeedAdView payment = new FeedAdView();
        payment.setLabel(payUrl);
        // Handed to display rather than pay, with status 1 and the address as its label.
        payment.setStatus(1);
        payments().display(payment);
    }

    public void orderPayWithType(int payType, int price, int num, String itemName) {
        // payType is the billing point id and price the price, under a new order id.
        pay(payType, price, newOrderId(), itemName);
    }

    public void checkOrderId(String orderId) {
        // Redelivers the kept order with this trade id; an unknown id does nothing.
        deliver(orderId);
    }

    public String consumePayOrder(String orderId) {
        // Removes the kept order and returns it as JSON text, "" when there was none.
        JSONObject order = payments().remove(orderId);
        return order == null ? "" : order.toString();
    }

    public boolean getConsumeOrderSwitch() {
        return payments().consumeOrders;
    }

    public void setConsumeOrderSwitch(boolean set) {
        payments().consumeOrders = set;
    }

    public int getChargeStatus() {
        // 1 while any order is kept, else 0.
        return payments().orders().length() > 0 ? 1 : 0;
    }

    public String getDefaultFeeInfo() {
        // -1 selects every billing point.
        return feeItems(-1).toString();
    }

    public String getDefaultFeeItem(int type) {
        // type is matched as a billing point id; the first match's JSON, "" when there is none.
        JSONArray items = feeItems(type);
        return items.length() == 0 ? "" : items.optJSONObject(0).toString();
    }

    public int getDefaultPayType() {
        return preferredPayType != 0 ? preferredPayType : MiSdkHelper.PAY_TYPE;
    }

    public String getFeeInfoByType(int type) {
        // Only the plugin's pay type has billing points; any other type gets "[]".
        return type == MiSdkHelper.PAY_TYPE ? feeItems(-1).toString() : "[]";
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return type == MiSdkHelper.PAY_TYPE ? getDefaultFeeItem(id) : "";
    }

    public boolean isBillingPointExist(String s) {
        try {
            // The text must be a decimal id; "-1" selects every point, so it is true whenever any
            // exist, and text like "a" is false.
            return feeItems(Integer.parseInt(s)).length() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isPayReady() {
        // Needs a plugin, the plugin's loaded state and the game-centre SDK's application all set.
        return payments().getPlugin() != null && payments().getPlugin().isLoaded() && MiCommplatform.sApplication != null;
    }

    public void getLostOrderData() {
        // Both versions redeliver every kept order.
        replenishmentPayOrder();
    }

    public void getLostOrderDataV3() {
        replenishmentPayOrder();
    }

    public void getOrderData(String key) {
        deliver(key);
    }

    public void getOrderDataV3(String key) {
        deliver(key);
    }

    public void getProdouctData() {
        // Code 26 with "0" and every billing point as JSON text; getUnshippedOrderListInThread
        // posts orders under the same code.
        post(new CodedArgs(26, "0", getDefaultFeeInfo()));
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    public String getUnshippedOrderList() {
        return payments().orders().toString();
    }

    public void getUnshippedOrderListInThread() {
        // Built and posted from a pool thread.
        REQUESTS.execute(() -> post(new CodedArgs(26, "0", getUnshippedOrderList())));
    }

    public void replenishmentPayOrder() {
        // Each kept order is redelivered by trade id; deliver stops at its first match, so two
        // orders sharing a trade id both deliver the first one.
        JSONArray orders = payments().orders();
        for (int i = 0; i < orders.length(); i++) {
            deliver(orders.optJSONObject(i).optString("trade"));
        }
    }

    public void updateOrderState(String orderId) {
        // Drops the kept order; the V3 form is the same.
        payments().remove(orderId);
    }

    public void updateOrderStateV3(String orderNo) {
        payments().remove(orderNo);
    }

    public void setPayWxFirst() {
        preferredPayType = PAY_WX;
    }

    public void setPayZfbFirst() {
        preferredPayType = PAY_ZFB;
    }

    public void showPayFailDialog() {
        // Shows the payments' last failure text with an OK button; AlertDialog.show needs the main
        // thread.
        new android.app.AlertDialog.Builder(activity).setMessage(payments().lastFailure).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Logs in through the social agent of the type, else through the Xiaomi game centre. */
    public void login(int type, GameManagerCallback callback) {
        // A registered agent for this type handles login; a null holder means failure.
        if (AgentManager.getInstance().getAgent(type) != null) {
            AgentManager.getInstance().login(type, holder -> callback.onResult(holder != null, answerText(holder)));
            return;
        }
        // Otherwise the game-centre SDK logs in: success answers with the account JSON, failure
        // with "{}".
        MiSdkHelper.loginWithCallback(MiSdkHelper.getInstance(), activity, new MiSdkHelper.ResultCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onResult(true, accountText(MiCommplatform.getInstance().getMiAccountInfo()));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onResult(false, "{}");
            }
        });
    }

    public void loginAndGetUserInfo(int type, GameManagerCallback callback) {
        // User info is fetched only after a successful login; a failed login passes its own answer
        // on, so callback runs once either way.
        login(type, (loggedIn, answer) -> {
            if (loggedIn) {
                getUserInfo(type, callback);
            } else {
                callback.onResult(false, answer);
            }
        });
    }

    public void getUserInfo(int type, GameManagerCallback callback) {
        if (AgentManager.getInstance().getAgent(type) != null) {
            AgentManager.getInstance().updateUserInfo(type, holder -> callback.onResult(holder != null, answerText(holder)));
            return;
        }
        // Without an agent the answer is the signed-in account; false with "{}" when nobody is
        // signed in.
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        callback.onResult(account != null, accountText(account));
    }

    /** The account as JSON text ("{}" when nobody is logged in). */
    private static String accountText(MiAccountInfo account) {
        if (account == null) {
            return "{}";
        }
        try {
            return new JSONObject().put("uid", account.getUid()).put("session", account.getSessionId())
                    .put("nickname", account.getNikename()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static app.sdk.ads.core.AdRequest.Payments payments() {
        // Every payment call shares the singleton from AdRequest.getInstance.
        return app.sdk.ads.core.AdRequest.getInstance();
    }

    private static String newOrderId() {
        // 32 hex characters: a random UUID without its four dashes.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** Pays a billing point (payId) at a price (fen) under an order id, with the game's label. */
    private void pay(int payId, int price, String orderId, String label) {
        // payId goes in as the offset, price as the priority, the order id as the subtitle and the
        // label as given.
        FeedAdView payment = new FeedAdView();
        payment.setOffset(payId);
        payment.setPriority(price);
        payment.setSubtitle(orderId);
        payment.setLabel(label);
        payments().pay(activity, payment);
    }

    /** Hands a kept order to the game again as paid (code 11). */
    private void deliver(String tradeId) {
        // Only the first order with a matching trade is rebuilt: its payId, price and status are
        // copied as text into the record and shown through display; an unknown trade id does
        // nothing.
        JSONArray orders = payments().orders();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.optJSONObject(i);
            if (order.optString("trade").equals(tradeId)) {
                RecordInfo record = new RecordInfo(tradeId);
                record.requestCount = order.optString("payId");
                record.retryCount = order.optString("price");
                record.loading = order.optString("status");
                record.setLabel(order.optString("label"));
                payments().display(app.pay.order.util.AdSource.buildFeedAdView(record));
                return;
            }
        }
    }

    /** The billing points of the plugin's pay config (all, or the one of this id), as JSON. */
    private static JSONArray feeItems(int id) {
        // Empty when the plugin or its loader is missing, so callers see "[]" rather than an
        // error.
        JSONArray items = new JSONArray();
        PaymentPlugin plugin = payments().getPlugin();
        if (plugin == null || plugin.getLoader() == null) {
            return items;
        }
        for (app.pay.order.xml.StringDecoder2.BaseActivity item : plugin.getLoader().items) {
            // A negative id selects every item; otherwise only that exact id, e.g. feeItems(2)
            // keeps id 2 only.
            if (id < 0 || item.getId() == id) {
                try {
                    // An item's weight is reported as its price.
                    items.put(new JSONObject().put("id", item.getId()).put("type", item.getType()).put("title", item.getTitle())
                            .put("price", item.weight));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return items;
    }

    private void openVerifyPage() {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        Intent intent = new Intent(activity, MiVerifyActivity.class);
        if (account != null) {
            try {
                // The uid must parse as a long, else 0 is sent; with no account the page opens
                // without uid or session.
                intent.putExtra(MiVerifyActivity.UID, Long.parseLong(account.getUid()));
            } catch (NumberFormatException e) {
                intent.putExtra(MiVerifyActivity.UID, 0L);
            }
            intent.putExtra(MiVerifyActivity.SESSION, account.getSessionId());
        }
        activity.startActivity(intent);
    }

    public void getUserSysInfo(String p0) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        // Code 1 with the signed-in flag and the account JSON.
        post(new CodedArgs(1, account != null, accountText(account)));
    }

    public int authState() {
        // 1 when the game-centre SDK's state checker reports verified, else 0.
        return MiCommplatform.getInstance().getStateChecker().isVerified() ? 1 : 0;
    }

    public void certification(String username, String id) {
        // The verify page takes uid and session from the signed-in account.
        openVerifyPage();
    }

    public boolean identityCardVerification(String idCard) {
        // The validator returns an error text; the number is valid when that text is null or
        // empty.
        return TextUtils.isEmpty(app.dialog.app.util.IdCardValidator.checkIdNumber(idCard));
    }

    public void setAuthForceClose(boolean set) {
        MiAntiSDK.setForceClose(set);
    }

    public void openAuth() {
        openVerifyPage();
    }

    public void closeAccount() {
        MiCommplatform.getInstance().logout();
    }

    public void getAccountLevel() {
        // Level and VIP level come from the float-window cache; "{}" when it has none.
        UserLevelAndVipInfo levels = FloatUserInfoCache.getInstance().getUserLevelAndVipInfo();
        String text = "{}";
        if (levels != null) {
            try {
                text = new JSONObject().put("level", levels.level).put("vipLevel", levels.vipLevel).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // Code 28 carries the level JSON.
        post(new CodedArgs(28, text));
    }

    public void setAccountId(String accountId) {
        AnalyticsDispatcher.getInstance().setAccountId(accountId);
    }

    public void cashMoney(int taskId, String papName, String amount, float money, int eventType) {
        // Code 5 carries the server code, the caller's eventType and the data; getCashConfig sends
        // 0 in eventType's place.
        serverRequest("cashMoney", (c, d) -> post(new CodedArgs(5, c, eventType, d)), "taskId", taskId, "papName", papName, "amount", amount, "money", money, "eventType", eventType);
    }

    public void getCashConfig() {
        serverRequest("getCashConfig", (c, d) -> post(new CodedArgs(5, c, 0, d)));
    }

    public String getTasksActvitys() {
        return getConfigValue("tasks_activitys");
    }

    public void gameHolidays() {
        // Only logs the anti-addiction state; nothing goes to the game.
        Log.i("GameSdkManager", "anti-addiction: verified " + (MiAntiSDK.getUserInfo() != null && MiAntiSDK.getUserInfo().isVerified())
                + ", force close " + MiAntiSDK.isForceClose());
    }

    public void netCashEnterWallet() {
        // Every netCash call posts code 7 with the server code, its own path name and the data, so
        // one subscriber can tell the answers apart by name.
        serverRequest("netCashEnterWallet", (c, d) -> post(new CodedArgs(7, c, "netCashEnterWallet", d)));
    }

    public void netCashGetWithDrawConfig() {
        serverRequest("netCashGetWithDrawConfig", (c, d) -> post(new CodedArgs(7, c, "netCashGetWithDrawConfig", d)));
    }

    public void netCashGetPiggly() {
        serverRequest("netCashGetPiggly", (c, d) -> post(new CodedArgs(7, c, "netCashGetPiggly", d)));
    }

    public void netCashGetPigglyInfo() {
        serverRequest("netCashGetPigglyInfo", (c, d) -> post(new CodedArgs(7, c, "netCashGetPigglyInfo", d)));
    }

    public void netCashGetRecordRequire(String id) {
        serverRequest("netCashGetRecordRequire", (c, d) -> post(new CodedArgs(7, c, "netCashGetRecordRequire", d)), "id", id);
    }

    public void netCashGetUserInfo(String imei, String name) {
        serverRequest("netCashGetUserInfo", (c, d) -> post(new CodedArgs(7, c, "netCashGetUserInfo", d)), "imei", imei, "name", name);
    }

    public void netCashLogin() {
        serverRequest("netCashLogin", (c, d) -> post(new CodedArgs(7, c, "netCashLogin", d)));
    }

    public void netCashWXLogin(String url, String uid, String appid, String openid) {
        serverRequest("netCashWXLogin", (c, d) -> post(new CodedArgs(7, c, "netCashWXLogin", d)), "url", url, "uid", uid, "appid", appid, "openid", openid);
    }

    public void netCashBindAL(String uid) {
        serverRequest("netCashBindAL", (c, d) -> post(new CodedArgs(7, c, "netCashBindAL", d)), "uid", uid);
    }

    public void netCashBindWX(String url, String uid, String openid, String appid) {
        serverRequest("netCashBindWX", (c, d) -> post(new CodedArgs(7, c, "netCashBindWX", d)), "url", url, "uid", uid, "openid", openid, "appid", appid);
    }

    public void netCashWithdraw(String key, int cash, float coin) {
        serverRequest("netCashWithdraw", (c, d) -> post(new CodedArgs(7, c, "netCashWithdraw", d)), "key", key, "cash", cash, "coin", coin);
    }

    public void netCashLimitWithdraw(String key, int type, float coin) {
        serverRequest("netCashLimitWithdraw", (c, d) -> post(new CodedArgs(7, c, "netCashLimitWithdraw", d)), "key", key, "type", type, "coin", coin);
    }

    public void netCashGetCoins() {
        serverRequest("netCashGetCoins", (c, d) -> post(new CodedArgs(7, c, "netCashGetCoins", d)));
    }

    public void netCashCustomWithDraw(String type, float coin) {
        serverRequest("netCashCustomWithDraw", (c, d) -> post(new CodedArgs(7, c, "netCashCustomWithDraw", d)), "type", type, "coin", coin);
    }

    public void netCashGetRequireWithDraw(String type, String category, int count) {
        serverRequest("netCashGetRequireWithDraw", (c, d) -> post(new CodedArgs(7, c, "netCashGetRequireWithDraw", d)), "type", type, "category", category, "count", count);
    }

    public void netCashGetRequireWithDraw(String productId, String version, float orderPayType) {
        // Same path and name as the other overload but with other body keys, so the game sees both
        // answers under one name.
        serverRequest("netCashGetRequireWithDraw", (c, d) -> post(new CodedArgs(7, c, "netCashGetRequireWithDraw", d)), "productId", productId, "version", version, "orderPayType", orderPayType);
    }

    public void netCashGetNewWithDraw(String cash, String coin, float coinf) {
        serverRequest("netCashGetNewWithDraw", (c, d) -> post(new CodedArgs(7, c, "netCashGetNewWithDraw", d)), "cash", cash, "coin", coin, "coinf", coinf);
    }

    public void netCashWithDrawCoins(String code, int cash, float coin) {
        serverRequest("netCashWithDrawCoins", (c, d) -> post(new CodedArgs(7, c, "netCashWithDrawCoins", d)), "code", code, "cash", cash, "coin", coin);
    }

    public void netCashAwardCoins(int coins) {
        serverRequest("netCashAwardCoins", (c, d) -> post(new CodedArgs(7, c, "netCashAwardCoins", d)), "coins", coins);
    }

    public void netCashQuickAward(int type, String sub, int version) {
        serverRequest("netCashQuickAward", (c, d) -> post(new CodedArgs(7, c, "netCashQuickAward", d)), "type", type, "sub", sub, "version", version);
    }

    public void gameSystemBind(String appKey, String data, String nickName, String userId, String openId, int type) {
        // Only the data text is posted, so the game gets no code; a failed request posts "".
        serverRequest("gameSystemBind", (c, d) -> post(d), "appKey", appKey, "data", data, "nickName", nickName, "userId", userId, "openId", openId, "type", type);
    }

    public void gameSystemLogin(int code, String s1, String s2, String s3, String s4, int i1, int i2, int i3, int i4, HashMap<String, String> tag, String s5, String s6, String s7) {
        // The tag map is nested as a JSON object; both login overloads use the path gameSystem.
        serverRequest("gameSystem", (c, d) -> post(d), "code", code, "s1", s1, "s2", s2, "s3", s3, "s4", s4, "i1", i1, "i2", i2, "i3", i3, "i4", i4, "tag", new JSONObject(tag), "s5", s5, "s6", s6, "s7", s7);
    }

    public void gameSystemLogin(int code, String s1, String s2, String s3, String s4, int i1, int i2, int i3, int i4, String s5, String s6, String s7, String s8) {
        serverRequest("gameSystem", (c, d) -> post(d), "code", code, "s1", s1, "s2", s2, "s3", s3, "s4", s4, "i1", i1, "i2", i2, "i3", i3, "i4", i4, "s5", s5, "s6", s6, "s7", s7, "s8", s8);
    }

    public void gameSystemReport(int code, String openId, int level, int score, int runTime, HashMap<String, String> tag, String signature, String t) {
        // Both report overloads use the path gameSystemReport and post only the data text.
        serverRequest("gameSystemReport", (c, d) -> post(d), "code", code, "openId", openId, "level", level, "score", score, "runTime", runTime, "tag", new JSONObject(tag), "signature", signature, "t", t);
    }

    public void gameSystemReport(int code, String roleId, int type, int level, int vipLevel, String extInfo, String ts, String sign) {
        serverRequest("gameSystemReport", (c, d) -> post(d), "code", code, "roleId", roleId, "type", type, "level", level, "vipLevel", vipLevel, "extInfo", extInfo, "ts", ts, "sign", sign);
    }

    public void setGameSystemUrl(String url, String port) {
        String host = url.contains("://") ? url : "http://" + url;
        gameSystemUrl = TextUtils.isEmpty(port) ? host : host + ":" + port;
    }

    public boolean CDKeyIsSupport() {
        // CDKeyIsSupport and redeemEnable both read the cdkey switch.
        return configSwitch("cdkey");
    }

    public void useCDKey(String cdKey) {
        // Code 14 with the server code as text, the key and the data; getDhmInfo sends the scene
        // name in the key's place.
        serverRequest("useCDKey", (c, d) -> post(new CodedArgs(14, String.valueOf(c), cdKey, d)), "cdKey", cdKey);
    }

    public boolean redeemEnable() {
        return configSwitch("cdkey");
    }

    public void getDhmInfo(String sceneName) {
        serverRequest("getDhmInfo", (c, d) -> post(new CodedArgs(14, String.valueOf(c), sceneName, d)), "sceneName", sceneName);
    }

    public String wordFilter(String srcString) {
        // Each non-empty word is replaced, in list order, by as many asterisks as it has chars,
        // e.g. "ab" turns "cabd" into "c**d"; an empty word is skipped because replace would match
        // between every char.
        String filtered = srcString;
        for (String word : filterWords) {
            if (!word.isEmpty()) {
                filtered = filtered.replace(word, "*".repeat(word.length()));
            }
        }
        return filtered;
    }

    public void wordFilterUpdate() {
        // The answer code is not checked: data that is not a JSON array, such as the "" of a
        // failed request, keeps the old list.
        serverRequest("wordFilterUpdate", (c, d) -> {
            try {
                JSONArray words = new JSONArray(d);
                // Cleared before refilling, so a wordFilter running meanwhile may see a shorter
                // list.
                filterWords.clear();
                for (int i = 0; i < words.length(); i++) {
                    filterWords.add(words.getString(i));
                }
            } catch (JSONException e) {
                Log.w("GameSdkManager", "no word list in the answer: " + d);
            }
        });
    }

    public void getInviteInfo() {
        // Every invite call posts code 8 with the server code, its path name and the data.
        serverRequest("getInviteInfo", (c, d) -> post(new CodedArgs(8, c, "getInviteInfo", d)));
    }

    public void getInviteDevoteList(int p0, int p1) {
        serverRequest("getInviteDevoteList", (c, d) -> post(new CodedArgs(8, c, "getInviteDevoteList", d)), "p0", p0, "p1", p1);
    }

    public void getInviteDrawList(int p0, int p1) {
        serverRequest("getInviteDrawList", (c, d) -> post(new CodedArgs(8, c, "getInviteDrawList", d)), "p0", p0, "p1", p1);
    }

    public void inviteADReport(int i) {
        serverRequest("inviteADReport", (c, d) -> post(new CodedArgs(8, c, "inviteADReport", d)), "i", i);
    }

    public void inviteBindWX(String avatar, String city, String name, String nick) {
        serverRequest("inviteBindWX", (c, d) -> post(new CodedArgs(8, c, "inviteBindWX", d)), "avatar", avatar, "city", city, "name", name, "nick", nick);
    }

    public void inviteGetRankInfo() {
        serverRequest("inviteGetRankInfo", (c, d) -> post(new CodedArgs(8, c, "inviteGetRankInfo", d)));
    }

    public void inviteLogin() {
        serverRequest("inviteLogin", (c, d) -> post(new CodedArgs(8, c, "inviteLogin", d)));
    }

    public void invitePassReport(int i) {
        serverRequest("invitePassReport", (c, d) -> post(new CodedArgs(8, c, "invitePassReport", d)), "i", i);
    }

    public void inviteShare() {
        serverRequest("inviteShare", (c, d) -> post(new CodedArgs(8, c, "inviteShare", d)));
    }

    public void inviteVisit() {
        serverRequest("inviteVisit", (c, d) -> post(new CodedArgs(8, c, "inviteVisit", d)));
    }

    public void inviteWithDraw(int p0, float p1) {
        serverRequest("inviteWithDraw", (c, d) -> post(new CodedArgs(8, c, "inviteWithDraw", d)), "p0", p0, "p1", p1);
    }

    public void pvpAdReport(int i) {
        // Every pvp call posts code 15 with the server code, its path name and the data.
        serverRequest("pvpAdReport", (c, d) -> post(new CodedArgs(15, c, "pvpAdReport", d)), "i", i);
    }

    public void pvpBindWX(String channelId, String code, String country) {
        serverRequest("pvpBindWX", (c, d) -> post(new CodedArgs(15, c, "pvpBindWX", d)), "channelId", channelId, "code", code, "country", country);
    }

    public void pvpGameStart(String channelId) {
        serverRequest("pvpGameStart", (c, d) -> post(new CodedArgs(15, c, "pvpGameStart", d)), "channelId", channelId);
    }

    public void pvpLogin(String code, String inviteCode, String other) {
        serverRequest("pvpLogin", (c, d) -> post(new CodedArgs(15, c, "pvpLogin", d)), "code", code, "inviteCode", inviteCode, "other", other);
    }

    public void pvpReceiveAward(String token) {
        serverRequest("pvpReceiveAward", (c, d) -> post(new CodedArgs(15, c, "pvpReceiveAward", d)), "token", token);
    }

    public void pvpTicketReport(int ad, int video) {
        serverRequest("pvpTicketReport", (c, d) -> post(new CodedArgs(15, c, "pvpTicketReport", d)), "ad", ad, "video", video);
    }

    public void pvpWithDraw(String token) {
        serverRequest("pvpWithDraw", (c, d) -> post(new CodedArgs(15, c, "pvpWithDraw", d)), "token", token);
    }

    public void pvpWithDrawList(int channelId, int country) {
        serverRequest("pvpWithDrawList", (c, d) -> post(new CodedArgs(15, c, "pvpWithDrawList", d)), "channelId", channelId, "country", country);
    }

    public void openRank() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("rank_url"));
    }

    public void sumbitRankData(String type, int value, int node, int rank, int days) {
        // The answer is discarded; nothing goes back to the game.
        serverRequest("sumbitRankData", (c, d) -> { }, "type", type, "value", value, "node", node, "rank", rank, "days", days);
    }

    public int getSurveyResState() {
        return surveyState;
    }

    public void getSurveyVerForNet() {
        // Code 16 with the path name and data, without the server code.
        serverRequest("getSurveyVerForNet", (c, d) -> post(new CodedArgs(16, "getSurveyVerForNet", d)));
    }

    public void getSurveyWinConfig() {
        serverRequest("getSurveyWinConfig", (c, d) -> {
            // The code is stored for getSurveyResState before the post, -1 after a failed request.
            surveyState = c;
            post(new CodedArgs(16, "getSurveyWinConfig", d));
        });
    }

    public void openSurveyH5(String title) {
        openWebPage(getConfigValue("survey_url"), title);
    }

    public int getQuestionResState() {
        return questionState;
    }

    public void getQuestionWinConfig() {
        serverRequest("getQuestionWinConfig", (c, d) -> {
            // Same as the survey, under code 13, with the code kept for getQuestionResState.
            questionState = c;
            post(new CodedArgs(13, "getQuestionWinConfig", d));
        });
    }

    public void openQuestionH5(String title) {
        openWebPage(getConfigValue("question_url"), title);
    }

    public void openQuestionnaire(String title) {
        openWebPage(getConfigValue("questionnaire_url"), title);
    }

    public String getRedPacketSwitch() {
        return getConfigValue("red_packet");
    }

    public void getHbGroupMsg(int p0, String p1) {
        // Code 12 with the server code, path name and data.
        serverRequest("getHbGroupMsg", (c, d) -> post(new CodedArgs(12, c, "getHbGroupMsg", d)), "p0", p0, "p1", p1);
    }

    public void getIntegralData() {
        // Code 6 with the path name and data, without the server code.
        serverRequest("getIntegralData", (c, d) -> post(new CodedArgs(6, "getIntegralData", d)));
    }

    public void openIntegralActivity() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("integral_url"));
    }

    public void openNewIntegralActivity(String title) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("integral_url"), title);
    }

    public void openNewIntegralActivityV3(String title) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("integral_url"), title);
    }

    public void getChatList() {
        // Only the data text is posted, "" on failure.
        serverRequest("getChatList", (c, d) -> post(d));
    }

    public void bonus(double n, int coin) {
        // The analytics calls from here to setALiYunUpData pass straight to AnalyticsDispatcher.
        AnalyticsDispatcher.getInstance().bonus(n, coin);
    }

    public void bonus(String event, int gold, double money, int giveSource) {
        AnalyticsDispatcher.getInstance().bonus(event, gold, money, giveSource);
    }

    public void buy(String order, int mallCode, double itemPrice) {
        AnalyticsDispatcher.getInstance().buy(order, mallCode, itemPrice);
    }

    public void use(String item, int n, double probCoin) {
        AnalyticsDispatcher.getInstance().use(item, n, probCoin);
    }

    public void TJChargeResult(String msg) {
        // Logged as event charge_result with msg as its value.
        AnalyticsDispatcher.getInstance().event(activity, "charge_result", msg);
    }

    public void TJCustomEvent(String tag) {
        AnalyticsDispatcher.getInstance().event(activity, tag);
    }

    public void TJCustomEvent(String eventName, String eventValue) {
        AnalyticsDispatcher.getInstance().event(activity, eventName, eventValue);
    }

    public void TJCustomEvent(String eventName, HashMap<String, String> data) {
        AnalyticsDispatcher.getInstance().event(activity, eventName, data);
    }

    public void TJEventValue(String tag, HashMap<String, String> map, int n) {
        AnalyticsDispatcher.getInstance().eventValue(activity, tag, map, n);
    }

    public void TJPay(double p, double c, int number) {
        AnalyticsDispatcher.getInstance().pay(p, c, number);
    }

    public void TJPayAndBuy(double m, String o, int mallCode, double probCoin, int c) {
        AnalyticsDispatcher.getInstance().pay(m, o, mallCode, probCoin, c);
    }

    public void reportPayResult(String orderId, int payType, int cashAmount, int coinAmount) {
        // Cash amount, coin amount and pay type go to the same pay call TJPay uses.
        AnalyticsDispatcher.getInstance().pay(cashAmount, coinAmount, payType);
    }

    public void profileSignIn(String id, String type) {
        // the game names the account, then its provider; the trackers take the provider first
        AnalyticsDispatcher.getInstance().profileSignIn(type, id);
    }

    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    public void startLevel(String level) {
        AnalyticsDispatcher.getInstance().startLevel(level);
    }

    public void finishLevel(String appId, String level) {
        AnalyticsDispatcher.getInstance().finishLevel(appId, level);
    }

    public void failLevel(String appId, String level) {
        AnalyticsDispatcher.getInstance().failLevel(appId, level);
    }

    public void onPageStart(String pageName) {
        AnalyticsDispatcher.getInstance().onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        AnalyticsDispatcher.getInstance().onPageEnd(pageName);
    }

    public void kafkaReport(int type, String d) {
        // The event is named kafka_ plus the type, e.g. type 3 gives kafka_3.
        AnalyticsDispatcher.getInstance().event(activity, "kafka_" + type, d);
    }

    public void reportAbTestAction(String action) {
        AnalyticsDispatcher.getInstance().trackKeyBehavior(action, null);
    }

    public void reportBalance(int totalGold, int totalRmb) {
        // Both totals go as decimal text under gold and rmb.
        HashMap<String, String> balance = new HashMap<>();
        balance.put("gold", String.valueOf(totalGold));
        balance.put("rmb", String.valueOf(totalRmb));
        AnalyticsDispatcher.getInstance().event(activity, "balance", balance);
    }

    public void reportIntegral(String integral) {
        AnalyticsDispatcher.getInstance().event(activity, "integral", integral);
    }

    public void reportUserData(String data) {
        // Code 23 carries the channel, read when the answer arrives on the pool thread, then the
        // server code and data.
        serverRequest("reportUserData", (c, d) -> post(new CodedArgs(23, getChannel(), c, d)), "data", data);
    }

    public void getReportUserData() {
        serverRequest("getReportUserData", (c, d) -> post(new CodedArgs(23, getChannel(), c, d)));
    }

    public void reportUserGameInfo(String name, String level, int vip, String currentGold, String currentDiamond, String uid, int combatPower, int serverId, String sceneName) {
        // The ints go as decimal text; every value is keyed by the names below.
        HashMap<String, String> info = new HashMap<>();
        info.put("name", name);
        info.put("level", level);
        info.put("vip", String.valueOf(vip));
        info.put("gold", currentGold);
        info.put("diamond", currentDiamond);
        info.put("uid", uid);
        info.put("combat_power", String.valueOf(combatPower));
        info.put("server_id", String.valueOf(serverId));
        info.put("scene", sceneName);
        AnalyticsDispatcher.getInstance().event(activity, "user_game_info", info);
    }

    public void setTjParameter(String kvString) {
        AnalyticsDispatcher.getInstance().trackCustomParameter(kvString);
    }

    public void setCommonParameter(String str) {
        try {
            // The text must be a JSON object; top-level values pass as parsed, nested objects
            // staying JSONObject, and other text only logs.
            JSONObject json = new JSONObject(str);
            HashMap<String, Object> parameters = new HashMap<>();
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, json.get(key));
            }
            AnalyticsDispatcher.getInstance().trackCommonParameter(parameters);
        } catch (JSONException e) {
            Log.w("GameSdkManager", "common parameters are not a JSON object: " + str);
        }
    }

    public void setTrackArtifact(String trackStringValue) {
        AnalyticsDispatcher.getInstance().event(activity, "track_artifact", trackStringValue);
    }

    public void setALiYunUpData(String aliyun) {
        AnalyticsDispatcher.getInstance().event(activity, "aliyun", aliyun);
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public String getImei() {
        return DeviceInfo.getDeviceIdentifier();
    }

    public String getImsi() {
        // Empty from Android 10 (API 29) on, where getSubscriberId is closed to ordinary apps, and
        // when READ_PHONE_STATE is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imsi = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    public String getOaid() {
        return OaidProvider.getInstance().getOaid(activity);
    }

    public String getUuid() {
        app.core.common.common.core.DeviceIdResolver resolver = app.core.common.common.core.DeviceIdResolver.getInstance();
        String id = resolver.getAdContainers();
        // An empty id triggers one resolveIdentity, then the id is read again and may still be
        // empty.
        if (TextUtils.isEmpty(id)) {
            resolver.resolveIdentity();
            id = resolver.getAdContainers();
        }
        return id;
    }

    public String getDnid() {
        return DeviceInfo.getStoredId();
    }

    public String getLsn() {
        return DeviceInfo.getStoredToken();
    }

    public String getIp() {
        try {
            // The first non-loopback IPv4 address over all interfaces, in the order they are
            // listed; "" when none or on SocketException.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.w("GameSdkManager", "no network interfaces", e);
        }
        return "";
    }

    public String getCity() {
        // Needs coarse location; only the network provider's last known fix is used, with no new
        // fix requested.
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        try {
            // getFromLocation is a blocking lookup; a missing fix skips it.
            List<Address> addresses = location == null ? null
                    : new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // The first result's locality, "" when any step gave nothing.
            return addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality();
        } catch (IOException e) {
            return "";
        }
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public int getIsHarmonyOs() {
        try {
            // 1 only when the class exists and its static getOsBrand answers harmony in any case;
            // any reflection failure gives 0.
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, deep sleep included.
        return SystemClock.elapsedRealtime();
    }

    public boolean grantedPermission(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String permissions) {
        // The game names the permissions as a JSON array or separated by commas; the answer comes back
        // through the activity's onRequestPermissionsResult under request code 1.
        String[] names;
        try {
            JSONArray array = new JSONArray(permissions);
            names = new String[array.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = array.getString(i);
            }
        } catch (JSONException e) {
            // The comma split trims spaces around each name, e.g. "a, b" gives a and b.
            names = permissions.split("\\s*,\\s*");
        }
        activity.requestPermissions(names, 1);
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return app.display.cutout.NotchHelper.hasCutout(activity);
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        // flattenToString gives left, top, right and bottom separated by spaces, e.g. "0 80 0 0".
        return app.display.cutout.NotchHelper.getSafeInsets(activity).flattenToString();
    }

    public void shockPhone() {
        // 400 ms at the default amplitude.
        shockPhoneTime(400);
    }

    /**
     * createOneShot needs API 26 and throws IllegalArgumentException for a time of 0 or less.
     */
    public void shockPhoneTime(long shockTime) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(shockTime, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public void showToast(String text) {
        // Toast.show needs a looper, so call this on the main thread.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void notifyNotification(int type, String message, long triggerSec, int id, HashMap<String, String> map) {
        NotificationReceiver.schedule(activity, id, message, triggerSec);
    }

    public boolean openNotificationSettings() {
        try {
            // The app's notification settings page; false when nothing handles the action.
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openUrl(String url) {
        AppConfig.getInstance().openUrl(activity, url);
    }

    public void openInnerUrl(String url) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, url);
    }

    public void OpenWebGLGame(String url) {
        // Opened with the title webgl.
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, url, "webgl");
    }

    public void openActivityWeb(String url, String title) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, url, title);
    }

    public void openDialogWeb(String url, String title) {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, url, title);
    }

    public void openActivityNotice() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("activity_notice_url"));
    }

    public void openActivityPage() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("activity_page_url"));
    }

    public void openMarket(String url) {
        // Both market calls open the link through openDeepLink and drop its result.
        openDeepLink(url);
    }

    public void openMarketPlus(String url, String dlConfig) {
        openDeepLink(url);
    }

    public void openAppraise() {
        // This app's store page, as a deep link.
        openDeepLink("market://details?id=" + activity.getPackageName());
    }

    public void openMoreGame() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("more_game_url"));
    }

    public void openClientCenter(String android, String ios, boolean hideCrossPromotion) {
        // Only the Android address is opened.
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, android);
    }

    public void openPrivacyPolicy() {
        AgreementHolder.getHolder().openPrivacy(activity, 0);
    }

    public void openUserAgreement() {
        activity.startActivity(new Intent(activity, PelneFenActivity.class));
    }

    public void openUserAgreementByWeb() {
        AgreementHolder.getHolder().openAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        activity.startActivity(new Intent(activity, PelneFenActivity.class));
    }

    public void openFeedback() {
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("feedback_url"));
    }

    public void openFeedback(String params) {
        // params go after ? as given, without URL encoding, e.g. "a=1" gives the feedback URL with
        // ?a=1.
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("feedback_url") + "?" + params);
    }

    public void openFeedback(String uid, String imei) {
        // uid and imei are appended as given, without URL encoding.
        app.media.data.model.item.WebPageOpener.getInstance().open(activity, getConfigValue("feedback_url") + "?uid=" + uid + "&imei=" + imei);
    }

    public void openExitGame() {
        activity.startActivity(new Intent(activity, ExitDialogActivity.class));
    }

    public int openDeepLink(String deeplink) {
        // 1: an app opened the link; 0: none could.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public void openDB() {
        throw new UnsupportedOperationException("nothing names what openDB opens");
    }

    public void applicationExit() {
        // The exit callback runs before finish; either step is skipped when not set.
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean isSupportExit() {
        return true;
    }

    public String getAppKey() {
        return DeviceUtils.getMetaData(activity, "mi_app_key");
    }

    public String getAppName() {
        return activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
    }

    public String getAppid() {
        return DeviceUtils.getMetaData(activity, "mi_app_id");
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getPrjid() {
        return DeviceUtils.getMetaData(activity, "prjid");
    }

    public String getVerName() {
        return AppInfo.getAppVersionName(activity);
    }

    public String getSignature() {
        try {
            // GET_SIGNING_CERTIFICATES needs API 28; the MD5 of the first current signer's
            // certificate bytes, "" when there is none.
            SigningInfo signing = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
            Signature[] signatures = signing == null ? null : signing.getApkContentsSigners();
            return signatures == null || signatures.length == 0 ? "" : MD5.hashBytes(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getChannel() {
        // The loader's instance is created first and its result discarded; an empty stored id then
        // falls back to AppInfo's channel id.
        app.core.util.util.util.ChannelConfigLoader.getInstance();
        String channel = DeviceInfo.getStoredDeviceId();
        return TextUtils.isEmpty(channel) ? AppInfo.getChannelId(activity) : channel;
    }

    public String getBuyChannel() {
        return DeviceInfo.getInstallChannel();
    }

    public String getBuyUserId() {
        return getUuid();
    }

    public int getMarketType() {
        // 1 when an install channel is known, else 0.
        return TextUtils.isEmpty(DeviceInfo.getInstallChannel()) ? 0 : 1;
    }

    public String getLaunchOption() {
        // All launch parameters as one JSON object.
        return new JSONObject(deeplinkParams).toString();
    }

    public String getConfigValue(String field) {
        // Missing keys read as ""; configSwitch and configInt read through here.
        String value = config.get(field);
        return value == null ? "" : value;
    }

    public String getConfigVigameValue(String field) {
        // Parses the raw text again with XmlConfigParser on every call instead of using the cached
        // map; "" when the key is absent.
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse(configText == null ? "" : configText);
        String value = parser.values == null ? null : parser.values.get(field);
        return value == null ? "" : value;
    }

    public String nativeGetConfigString() {
        return configText == null ? "" : configText;
    }

    public String getCustomSwitch(String type) {
        return getConfigValue(type);
    }

    public boolean getAuditSwitch() {
        return configSwitch("audit");
    }

    public int getButtonType(int p0) {
        return configInt("button_type_" + p0);
    }

    public int getGiftCtrlFlagUse(int p0) {
        return configInt("gift_ctrl_" + p0);
    }

    public boolean isMoreGameBtn() {
        return configSwitch("more_game_btn");
    }

    public boolean isExistModule(String s) {
        // The name maps to a class name through ClassNameResolver, which loadConfig fills; true
        // only when that class loads.
        String className = ClassNameResolver.getInstance().resolve(s);
        try {
            return className != null && Class.forName(className) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public String getHostUrl(String name, String params) {
        // The host comes from config host_<domainType> and name is appended directly, e.g. host
        // "h/", name "a", params "x=1" give h/a?x=1.
        String host = getConfigValue("host_" + domainType);
        return TextUtils.isEmpty(params) ? host + name : host + name + "?" + params;
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    public void setDebug(boolean set) {
        this.debug = set;
        // in debug mode OneTrack marks its events as debug events
        com.xiaomi.onetrack.util.Logger2.debugEnabled = set;
    }

    public void setLogFlag(boolean set) {
        app.hook.spec.core.dispatch.SdkLogger.getInstance().setEnabled(set);
    }

    public void initGameConfig(int p0) {
        // Reloads, then posts code 4 with the raw text and p0 echoed back.
        loadConfig();
        post(new CodedArgs(4, configText == null ? "" : configText, p0));
    }

    public void getVerForNet() {
        String url = getConfigValue("update_url");
        // Code 17 with the URL goes out only when neither hide flag is set and update_version
        // exceeds this build's code, e.g. 12 against 10; a missing value reads 0 and posts for no
        // build with a positive code.
        if (!hideUpdate && !AppConfig.getInstance().shouldHideUpdate() && configInt("update_version") > appVersionCode()) {
            post(new CodedArgs(17, url));
        }
    }

    public String getUpdateInfo() {
        try {
            // Force and hide each combine this class's flag with AppConfig's.
            return new JSONObject().put("version", configInt("update_version")).put("url", getConfigValue("update_url"))
                    .put("force", forceUpdate || AppConfig.getInstance().isForceUpdate())
                    .put("hide", hideUpdate || AppConfig.getInstance().shouldHideUpdate()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAutoNodeInfo() {
        // While empty, posts code 18 and returns the empty value now; setNodeInfo stores a value
        // for later calls.
        if (TextUtils.isEmpty(nodeInfo)) {
            post(new CodedArgs(18));
        }
        return nodeInfo;
    }

    public void setNodeInfo(String node) {
        this.nodeInfo = node;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
        // Posts code 9 on each call until a scene name is set.
        if (TextUtils.isEmpty(sceneName)) {
            post(new CodedArgs(9));
        }
    }

    public String getAssetsFileData(String file) {
        return AssetUtils.readAsset(file, activity);
    }

    public String getNativeData(String key) {
        // The request is found by key, then its data by the request's id; "" when there is none or
        // it is not NativeAdData.
        Command request = MsgAgent.getInstance().getRequest(key);
        Object data = request == null ? null : app.sdk.core.ads.NativeAdProxy.getInstance().getNativeData(request.getId());
        if (!(data instanceof app.sdk.ads.nativead.NativeAdData)) {
            return "";
        }
        app.sdk.ads.nativead.NativeAdData ad = (app.sdk.ads.nativead.NativeAdData) data;
        try {
            // JSON keys id, title, desc, button, image and icon.
            return new JSONObject().put("id", request.getId()).put("title", ad.title).put("desc", ad.description)
                    .put("button", ad.buttonText).put("image", ad.imageUrl).put("icon", ad.iconUrl).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    public void requestXyxConfig(String xyx) {
        // The earlier value stays unless the answer code is 0.
        serverRequest("xyxConfig", (code, data) -> xyxConfig = code == 0 ? data : xyxConfig, "xyx", xyx);
    }

    public void getBlackConfig(String type) {
        // Posts the raw text of config black_<type> as a String event, "" when missing; the mail
        // and notice calls below work the same way.
        post(getConfigValue("black_" + type));
    }

    public void getMailConfig(String type) {
        post(getConfigValue("mail_" + type));
    }

    public void getGameNoticeConfig() {
        post(getConfigValue("game_notice"));
    }

    public void getLoginNoticeConfig() {
        post(getConfigValue("login_notice"));
    }

    public void share(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    public boolean isSupportSocialAgent(int type) {
        return AgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void openMiniProgram(String path, String originalId) {
        // Nothing happens without a default agent.
        ActivityHooks agent = AgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            agent.launchMiniProgram(path, originalId);
        }
    }

    public void openWxCustomer(String token, String knowledgeId, PayResultCallback2 callback) {
        // Success is a non-null holder; its data goes back as JSON text, "{}" when there is none.
        AgentManager.getInstance().openWxCustomer(token, knowledgeId, holder -> callback.onResult2(holder != null, answerText(holder)));
    }

    public void getWeChatInfo(int type) {
        // The agent updates user info with 0 as the second argument; nothing is posted here.
        AgentManager.getInstance().updateUserInfo(type, 0);
    }
}
