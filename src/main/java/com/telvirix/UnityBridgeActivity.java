/*
 * Bridges a Unity game and a game SDK. Unity calls the public methods of this activity, and almost
 * all of them forward their arguments to the GameSdkManager singleton, either directly or inside a
 * Runnable posted through UiHandler. Results flow back the other way: SDK callbacks and other
 * publishers post CodedArgs, AdResult or String events on the default EventBus, and the subscriber
 * methods here pick a handler by event type or code. Each handler formats a string and sends it to
 * a named Unity object with UnityPlayer.UnitySendMessage. Activity lifecycle callbacks are relayed
 * to the DeeplinkObserver in gameLifecycle, which also supplies the Lifecycle the manager
 * observes, and one kind of payment result is also kept in three lists for Unity to fetch and
 * clear. onCreate has to run first, because it registers with EventBus and sets gameManager, which
 * several methods read directly.
 */
package com.telvirix;

import android.util.Log;
import androidx.lifecycle.LifecycleOwner;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import app.core.base.util.text.StringDecoder;
import app.core.base.util.text.TextDecoder;
import app.sdk.bridge.AdResult;
import app.sdk.bridge.DeeplinkObserver;
import app.sdk.core.util.log.Logger2;
import android.text.TextUtils;
import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.GameSdkManager;
import app.sdk.core.security.cipher.DataDecryptor;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import app.sdk.core.ads.holder.AdRegistry;
import app.sdk.core.config.bridge.AppConfig;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import app.sdk.bridge.tools.DebugDialogManager;
import app.sdk.core.common.tools.DisplayUtil;
import app.sdk.core.core.config.ClassNameResolver;
import java.lang.reflect.Method;
import java.util.Iterator;
import app.hook.spec.dispatch.ads.UiHandler;

/*
 * Activity that forwards calls from Unity to the game SDK and sends
 * SDK events back to Unity.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Set only in init(). onPause, onResume, onKeyDown, onKeyUp and isExistModule read this field
     * directly instead of calling getInstance(), so they depend on onCreate having already run.
     */
    public GameSdkManager gameManager;
    /**
     * Created with this activity at construction, before onCreate runs. Every lifecycle override
     * forwards to it, and getLifecycle returns its Lifecycle, so the manager that init adds as an
     * observer follows the states this object drives.
     */
    public DeeplinkObserver gameLifecycle = new DeeplinkObserver(this);
    /**
     * Log tag used by most log calls in this class; a few handlers pass a tag of their own
     * instead.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 112);
    /**
     * Payment numbers recorded by PayResultCallUnity for one recognized result. Unity reads them
     * with GetPayList and removes them one at a time with ClearPayList. add does not check for an
     * existing entry, so duplicates are kept.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Each entry is built as the trade id, a separator and the payment number, which is why
     * ClearTradeIdList can find an entry by substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but each entry also carries opion1 after a second separator. It is read by
     * GetLostTradeInfoList and pruned by ClearTradeInfoList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Reports an ad click to Unity. adevent calls this for AdResult events of type 0 and passes
     * the ad id as adType, not an ad type value.
     */
    public void AdClickedCall(String adType) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68), TextDecoder.decode(new byte[]{}, 164), adType);
    }

    /**
     * Sends two messages for one ad result. The first is a formatted summary whose eight values
     * fill the format string in order: the ad type, the success flag, and the six values read from
     * the bean's getters. The second sends the whole bean as text, through its toString, to
     * another Unity target.
     */
    public void AdResultCall(boolean isSuccess, AdResult adResultBean) {
        String data = String.format(StringDecoder.decode(new byte[]{}, 28),
                adResultBean.getAdType(), isSuccess,
                adResultBean.得错误代码(),
                adResultBean.得广告网络(),
                adResultBean.得广告网络ID(),
                adResultBean.得资位ID(),
                adResultBean.得广告id(),
                adResultBean.得状态());
        //广播
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 13), data);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 183), adResultBean.toString());
    }

    /**
     * Start of the current tap series on the overlay built by test(), in System.currentTimeMillis
     * milliseconds. Zero means no series has started.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current series. Reaching five triggers the reflective call in
     * test() and resets both fields.
     */
    private int clickTime;

    /**
     * Static, so it can be called without an activity instance. It asks the singleton whether the
     * display has a cutout, and the reflection exceptions in the throws clause pass through
     * unchanged.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameSdkManager.getInstance().checkHasCutout();
    }

    /**
     * Static wrapper that returns the manager's safe-rect string as is; the manager decides the
     * string's format.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameSdkManager.getInstance().getScreenSafeRect();
    }

    public boolean CDKeyIsSupport() {
        return GameSdkManager.getInstance().CDKeyIsSupport();
    }

    /**
     * 移除一条支付记录
     */
    public void ClearPayList(int id) {
        // Each boxed Integer is compared by value, because the int operand forces unboxing.
        // remove(i) uses the index overload, so the element at position i is removed, not an
        // element equal to i. Only the first match goes: with payList [7, 3, 7] and id 7, the list
        // becomes [3, 7].
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == id) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * 移除包含tradeid的记录
     */
    public void ClearTradeIdList(String tradeid) {
        // Matching is by substring, not equality, so the first entry that contains tradeid
        // anywhere is removed and later ones stay. An empty tradeid is contained in every string,
        // so it removes whichever entry is first.
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeid)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * 移除包含tradeid的订单追踪记录
     */
    public void ClearTradeInfoList(String tradeid) {
        // Same first-substring-match removal as ClearTradeIdList, applied to the list that also
        // carries opion1.
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeid)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * 获取记录的TradeIdList
     */
    public String[] GetLostTradeIdList() {
        // Copies the entries into a new array, so Unity gets a snapshot that later changes to
        // tradeList do not alter. Each entry is logged at error level as it is copied, and an
        // empty list gives a zero-length array.
        String[] tradeids = new String[tradeList.size()];
        for (int i = 0; i < tradeids.length; i++) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 48) + tradeList.get(i));
            tradeids[i] = tradeList.get(i);
        }
        return tradeids;
    }

    /**
     * 获取记录的TradeInfoList
     */
    public String[] GetLostTradeInfoList() {
        // Same snapshot copy as GetLostTradeIdList, without the logging.
        String[] tradeInfos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfos.length; i++) {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }


    /**
     * 获取支付列表
     */
    public int[] GetPayList() {
        // Unboxes each stored Integer into a primitive int array, in insertion order.
        int[] payids = new int[payList.size()];
        for (int i = 0; i < payids.length; i++) {
            payids[i] = payList.get(i);
        }
        return payids;
    }

    public void OpenWebGLGame(String url) {
        GameSdkManager.getInstance().OpenWebGLGame(url);

    }


    /**
     * Handles event code 11. info starts as a default string and is replaced when resultYsdk
     * equals one of three known result strings. Only the first of those three also records the
     * payment in all three lists. Whatever branch ran, a separator and opion2 are appended, so an
     * unrecognized result still reaches Unity as the default string followed by opion2.
     */
    public void PayResultCallUnity(String resultYsdk, int mainNumber, String opion1, String opion2) {
        String info = TextDecoder.decode(new byte[]{}, 147);

        // resultYsdk is the receiver of equals, so a null result throws NullPointerException
        // before anything is sent.
        if (resultYsdk.equals(TextDecoder.decode(new byte[]{}, 61))) {
            // The payment is recorded before Unity is told, so the entries are already in the
            // lists when Unity receives the message and calls GetPayList or the lost-trade
            // getters.
            payList.add(mainNumber);
            tradeList.add(opion2 + StringDecoder.decode(new byte[]{}, 134) + mainNumber);
            tradeInfoList.add(opion2 + TextDecoder.decode(new byte[]{}, 37) + mainNumber + StringDecoder.decode(new byte[]{}, 185) + opion1);
            Log.e(TAG, TextDecoder.decode(new byte[]{}, 216) + opion2 + TextDecoder.decode(new byte[]{}, 220) + mainNumber + TextDecoder.decode(new byte[]{}, 175) + opion1);
            info = mainNumber + StringDecoder.decode(new byte[]{}, 227) + opion1;
        }
        else if (resultYsdk.equals(StringDecoder.decode(new byte[]{}, 216)))
            info = mainNumber + TextDecoder.decode(new byte[]{}, 117) + opion1;
        else if (resultYsdk.equals(TextDecoder.decode(new byte[]{}, 169)))
            info = mainNumber + TextDecoder.decode(new byte[]{}, 254) + opion1;
        // Runs after every branch, including the case where no result string matched.
        info = info + StringDecoder.decode(new byte[]{}, 220) + opion2;
        Log.e(TAG, TextDecoder.decode(new byte[]{}, 29) + info);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 101), TextDecoder.decode(new byte[]{}, 161), info);
    }

    /**
     * Forwards to the manager's two-argument bonus. The overload further down, which takes an
     * event name and two extra values, goes to a different bonus overload.
     */
    public void TJBonus(double n, int coin) {
        GameSdkManager.getInstance().bonus(n, coin);
    }

    public void TJBuy(String order, int mall_code, double itemPrice) {
        GameSdkManager.getInstance().buy(order, mall_code, itemPrice);
    }

    public void TJChargeResult(String msg) {
        GameSdkManager.getInstance().TJChargeResult(msg);
    }

    public void TJCustomEvent(String tag) {
        GameSdkManager.getInstance().TJCustomEvent(tag);
    }

    /**
     * The map is passed on as given. The overload further down that takes a String builds such a
     * map from JSON text.
     */
    public void TJEventValue(String tag, HashMap<String, String> map, int n) {
        GameSdkManager.getInstance().TJEventValue(tag, map, n);
    }

    public void TJPay(double p, double c, int number) {
        GameSdkManager.getInstance().TJPay(p, c, number);
    }

    public void TJPayAndBuy(double m, String o, int mall_code, double prob_coin, int c) {
        GameSdkManager.getInstance().TJPayAndBuy(m, o, mall_code, prob_coin, c);
    }

    /**
     * The pay type argument comes from the manager's own default, so Unity passes only the order
     * and the two amounts.
     */
    public void TJPayCharge(String order_id, int cash_amount, int coin_amount) {
        GameSdkManager.getInstance().reportPayResult(order_id, GameSdkManager.getInstance().getDefaultPayType(), cash_amount, coin_amount);
    }

    public void TJProfileSignIn(String id, String type) {
        GameSdkManager.getInstance().profileSignIn(id, type);
    }

    public void TJProfileSignOff() {
        GameSdkManager.getInstance().profileSignOff();
    }

    public void TJUse(String item, int n, double prob_coin) {
        GameSdkManager.getInstance().use(item, n, prob_coin);
    }

    /**
     * Handles event code 28 and forwards the text unchanged. Concatenating with the empty string
     * turns a null infoes into the text "null" instead of passing null.
     */
    public void accountLevelUnity(String infoes) {
        Logger2.info(TAG, TextDecoder.decode(new byte[]{}, 55) + infoes);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 89), "" + infoes);
    }

    /**
     * requestPermissions 回调
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int 大师杯状态) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray permission_strategy = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String json = StringDecoder.decode(new byte[]{}, 81) + permissions[i]
                        + StringDecoder.decode(new byte[]{}, 195) + grantResults[i]
                        + StringDecoder.decode(new byte[]{}, 147);
                permission_strategy.put(new JSONObject(json));
            }
            // The outer object carries the request code, the status chosen by
            // onRequestPermissionsResult (0 to 3) and the array of per-permission objects.
            jsonObject.put(TextDecoder.decode(new byte[]{}, 63), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 189), 大师杯状态);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 40), permission_strategy);
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 228) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 218), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public int authState() {
        return GameSdkManager.getInstance().authState();
    }

    /**
     * EventBus subscriber, delivered on the main thread because of ThreadMode.MAIN. Type 0 goes to
     * AdClickedCall with the ad id. Type 3 goes to AdResultCall unless the ad name equals one
     * excluded string. Every other type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdResult config) {
        // A null event sends nothing.
        if (config != null) {
            String adid = config.getId();
            String adName = config.getName();
            int adStatus = config.getStatus();
            Logger2.logDebug(StringDecoder.decodeText(new byte[]{}, 187), StringDecoder2.decodeText(new byte[]{}, 3) + config.getType() + StringDecoder.decodeText(new byte[]{}, 178) + adid);
            if (config.getType() == 0) {
                AdClickedCall(adid);
            } else if(config.getType() == 3 && !adName.equals(StringDecoder2.decodeText(new byte[]{}, 136))) {
                Logger2.logDebug(StringDecoder.decodeText(new byte[]{}, 225), StringDecoder2.decodeText(new byte[]{}, 199) + adStatus);
                // Status 0 counts as success and any other status as failure. For example, a type
                // 3 event with status 0 reaches Unity with the flag true, while status 2 sends
                // false.
                if(adStatus == 0){
                    AdResultCall(true, config);
                }else {
                    AdResultCall(false, config);
                }
            }
        }
    }

    /**
     * Posts a Runnable through UiHandler, so the manager's exit runs from that handler rather than
     * inline on the thread that called this bridge method. The other posted wrappers in this class
     * follow the same pattern.
     */
    public void applicationExit() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().applicationExit();
            }
        });
    }

    /**
     * Handles event code 24. Non-empty input is parsed as JSON, with code starting at 1 and status
     * at 0. If the object has the checked key, code is read as an int. Only when code is 0 and a
     * second key exists is that field decrypted with DataDecryptor, parsed again, and its status
     * read. The message is code, a separator, the raw input, a separator and a status.
     */
    public void authCertifyCallUnity(String decryptedData) {
        Logger2.logInfo(this.TAG, decryptedData);
        if (!TextUtils.isEmpty(decryptedData)) {
            // The defaults survive when keys are missing: an object without the code key sends
            // code 1 and status 0.
            int code = 1;
            int status2 = 0;
            boolean parseFailed = false;
            try {
                try {
                    JSONObject jsonObject = new JSONObject(decryptedData);
                    if (jsonObject.has(StringDecoder2.decodeText(new byte[]{}, 193))) {
                        code = jsonObject.getInt(StringDecoder2.decodeText(new byte[]{}, 163));
                        if (code == 0 && jsonObject.has(StringDecoder.decodeText(new byte[]{}, 70))) {
                            String plainText = DataDecryptor.decrypt(jsonObject.getString(StringDecoder2.decodeText(new byte[]{}, 162)));
                            JSONObject resultObject = new JSONObject(plainText);
                            if (resultObject.has(StringDecoder.decodeText(new byte[]{}, 49))) {
                                status2 = resultObject.getInt(StringDecoder2.decodeText(new byte[]{}, 249));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from either parse, including one raised on the decrypted
                    // text, sets parseFailed. code keeps whatever value was read before the
                    // failure.
                    Logger2.logInfo(this.TAG, StringDecoder2.decodeText(new byte[]{}, 159));
                    parseFailed = true;
                }
            } catch (Throwable th) {
                // Still report the result to Unity before passing the error on
                UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 185), StringDecoder2.decodeText(new byte[]{}, 220), code + StringDecoder2.decodeText(new byte[]{}, 64) + decryptedData + StringDecoder.decodeText(new byte[]{}, 90) + "0");
                throw th;
            }
            // For example, input with code 0 whose decrypted object carries status 2 sends "0",
            // the input and "2". If the decrypted text is not JSON, code is already 0 and the
            // message ends in "0" instead.
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 201), StringDecoder2.decodeText(new byte[]{}, 51), code + StringDecoder.decodeText(new byte[]{}, 132) + decryptedData + StringDecoder2.decodeText(new byte[]{}, 88) + "0");
            } else {
                UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 1), StringDecoder2.decodeText(new byte[]{}, 78), code + StringDecoder.decodeText(new byte[]{}, 123) + decryptedData + StringDecoder.decodeText(new byte[]{}, 248) + status2);
            }
        }
        else {
            // Empty or null input skips parsing and sends the input between two fixed strings,
            // with no code or status.
            UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 254), StringDecoder2.decodeText(new byte[]{}, 69), StringDecoder.decodeText(new byte[]{}, 209) + decryptedData + StringDecoder2.decodeText(new byte[]{}, 145));
        }
    }

    public void cashMoney(int taskId, String papName, String amount, float money, int eventType) {
        GameSdkManager.getInstance().cashMoney(taskId, papName, amount, money, eventType);
    }

    public void certification(String username, String id) {
        GameSdkManager.getInstance().certification(username,id);
    }


    public void checkOrderId(final String orderId) {
        GameSdkManager.getInstance().checkOrderId(orderId);
    }

    /**
     * Returns the manager's result string unchanged.
     */
    public String consumePayOrder(String orderId) {
        String result = GameSdkManager.getInstance().consumePayOrder(orderId);
        return result;
    }

    public void downloadApp(String appId) {
        GameSdkManager.getInstance().downloadApp(appId);
    }

    public void exposure(final String adID, final String content) {
        GameSdkManager.getInstance().exposure(adID, content);
    }

    public void gameHolidays() {
        GameSdkManager.getInstance().gameHolidays();
    }

    public void getAccountLevel() {
        GameSdkManager.getInstance().getAccountLevel();
    }

    public void gameSystemBind(String appKey, String data, String nickName, String userId, String openId, int type) {
        GameSdkManager.getInstance().gameSystemBind(appKey,data,nickName,userId,openId,type);
    }

    /**
     * Calls the manager's gameSystemLogin with request code 1001. gameSystemQuery uses the same
     * manager method with 1002, and gameSystemRegister uses 1001 with an empty query string, so
     * the first argument tells the manager which request is meant.
     */
    public void gameSystemLogin(
            String appKey,
            String data,
            String register,
            String query,
            int level,
            int score,
            int age,
            int scene,
            HashMap<String, String> tag,
            String userId,
            String openId,
            String userName
    ) {
        GameSdkManager.getInstance().gameSystemLogin(1001, appKey,data,register,query,level,score,age,scene,tag,userId,openId,userName);
    }

    public void gameSystemQuery(
            String appKey,
            String data,
            String register,
            String query,
            int level,
            int score,
            int age,
            int scene,
            HashMap<String, String> tag,
            String userId,
            String openId,
            String userName
    ) {
        GameSdkManager.getInstance().gameSystemLogin(1002, appKey,data,register,query,level,score,age,scene,tag,userId,openId,userName);
    }

    public void gameSystemRegister(
            String appKey,
            String data,
            String register,
            int level,
            int score,
            int age,
            int scene,
            HashMap<String, String> tag,
            String userId,
            String openId,
            String userName
    ) {
        // Same request code as gameSystemLogin; the only difference is that an empty string
        // replaces the query.
        GameSdkManager.getInstance().gameSystemLogin(1001, appKey,data,register,"",level,score,age,scene,tag,userId,openId,userName);

    }

    /**
     * Reports to the manager with request code 2001, passing the remaining values in their order.
     */
    public void gameSystemReport(String openId, int level, int score, int runTime, HashMap<String, String> tag, String signature, String t) {
        GameSdkManager.getInstance().gameSystemReport(2001, openId, level, score, runTime, tag, signature, t);
    }

    public void closeAccount() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().closeAccount();
            }
        });
    }

    /**
     * EventBus subscriber, delivered on the main thread. The code selects one CallUnity handler,
     * and the args array is cast position by position. A poster must therefore place values of
     * exactly the cast types in that order, or a ClassCastException or index exception is thrown.
     * Codes with no case, such as 10 and 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs message) {
        if (message != null) {
            Object[] objects = message.getArgs();
            switch (message.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) objects[0]);
                    break;
                // Codes 1 and 2 share one handler. getUserInfo posts 1 and loginAndGetUserInfo
                // posts 2, both with a success flag and a string.
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) objects[0], (String) objects[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) objects[0]);
                    break;
                case 26:
                    unshippedCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 25:
                    coolSplashCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) objects[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) objects[0], (int) objects[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((int) objects[0], (int) objects[1], (String) objects[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((int) objects[0], (String) objects[1], (String) objects[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((int) objects[0], (String) objects[1], (String) objects[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 carries four values: the result string, the payment number, opion1
                    // and opion2. PayResultCallUnity may record them in the payment lists.
                    PayResultCallUnity((String) objects[0], (int) objects[1], (String) objects[2], (String) objects[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((int) objects[0], (String) objects[1], (String) objects[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) objects[0], (String) objects[1], (String) objects[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((int) objects[0], (String) objects[1], (String) objects[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) objects[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) objects[0], (String) objects[1]);
                    break;
                case 21:
                    msgAdResultCall((String) objects[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) objects[0], (String) objects[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) objects[0], (int) objects[1], (String) objects[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) objects[0]);
                    break;
                case 28:
                    accountLevelUnity((String) objects[0]);
                    break;
            }
        }
    }

    public void closeAd(String adId) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().closeAd(adId);
            }
        });
    }

    public void closeAutoPos(String adId) {
        GameSdkManager.getInstance().closeAutoPos(adId);
    }

    public void closeMSGAD(String adId) {
        GameSdkManager.getInstance().closeMSGAD(adId);
    }

    /**
     * Handles event code 25 and sends srcParam and code joined by a separator.
     */
    public void coolSplashCallUnity(String srcParam, String code) {
        Logger2.logInfo(this.TAG, StringDecoder2.decodeText(new byte[]{}, 40) + srcParam + StringDecoder.decodeText(new byte[]{}, 142) + code);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 71) , StringDecoder2.decodeText(new byte[]{}, 84) , srcParam + StringDecoder.decodeText(new byte[]{}, 51) + code);
    }

    public void failLevel(String appId, String level) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().failLevel(appId, level);
            }
        });
    }

    public void finishLevel(String appId, String level) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().finishLevel(appId, level);
            }
        });
    }




    public String getAdPositionParam(String pos, String adid) {
        return GameSdkManager.getInstance().getAdPositionParam(pos, adid);
    }

    /**
     * Identifier and configuration getters from here on return the manager's values unchanged, on
     * the calling thread.
     */
    public String getAndroidId() {
        return GameSdkManager.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return GameSdkManager.getInstance().getAppKey();
    }

    public String getAppName() {
        return GameSdkManager.getInstance().getAppName();
    }

    public String getAppid() {
        return GameSdkManager.getInstance().getAppid();
    }

    public String getAssetsFileData(String file) {
        return GameSdkManager.getInstance().getAssetsFileData(file);
    }

    public boolean getAuditSwitch() {
        return GameSdkManager.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return GameSdkManager.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String s) {
        return GameSdkManager.getInstance().getBannerHeight(s);
    }

    public void getBlackConfig(String type) {
        GameSdkManager.getInstance().getBlackConfig(type);
    }

    public int getButtonType(int p0) {
        return GameSdkManager.getInstance().getButtonType(p0);
    }

    public String getBuyChannel() {
        return GameSdkManager.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameSdkManager.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        GameSdkManager.getInstance().getCashConfig();
    }

    public String getChannel() {
        return GameSdkManager.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return GameSdkManager.getInstance().getChargeStatus();
    }

    public void getChatList() {
        GameSdkManager.getInstance().getChatList();
    }

    public String getCity() {
        return GameSdkManager.getInstance().getCity();
    }

    public String getConfigValue(String field) {
        return GameSdkManager.getInstance().getConfigValue(field);
    }

    public String getConfigVigameValue(String field) {
        return GameSdkManager.getInstance().getConfigVigameValue(field);
    }

    public boolean getConsumeOrderSwitch() {
        return GameSdkManager.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return GameSdkManager.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String type) {
        return GameSdkManager.getInstance().getCustomSwitch(type);
    }

    public String getDefaultFeeInfo() {
        return GameSdkManager.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int type) {
        return GameSdkManager.getInstance().getDefaultFeeItem(type);
    }

    public int getDefaultPayType() {
        return GameSdkManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String sceneName) {
        GameSdkManager.getInstance().getDhmInfo(sceneName);
    }

    public String getDnid() {
        return GameSdkManager.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return GameSdkManager.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return GameSdkManager.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return GameSdkManager.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getGameNoticeConfig() {
        GameSdkManager.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int p0) {
        return GameSdkManager.getInstance().getGiftCtrlFlagUse(p0);
    }

    public void getHbGroupMsg(int p0, String p1) {
        GameSdkManager.getInstance().getHbGroupMsg(p0, p1);
    }

    public int getHideAdFlag() {
        return GameSdkManager.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String name, String params) {
        return GameSdkManager.getInstance().getHostUrl(name, params);
    }

    public String getImei() {
        return GameSdkManager.getInstance().getImei();
    }

    public String getImsi() {
        return GameSdkManager.getInstance().getImsi();
    }

    public void getIntegralData() {
        GameSdkManager.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int p0, int p1) {
        GameSdkManager.getInstance().getInviteDevoteList(p0, p1);
    }

    public void getInviteDrawList(int p0, int p1) {
        GameSdkManager.getInstance().getInviteDrawList(p0, p1);
    }

    public void getInviteInfo() {
        GameSdkManager.getInstance().getInviteInfo();
    }

    public String getIp() {
        return GameSdkManager.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return GameSdkManager.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return GameSdkManager.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return GameSdkManager.getInstance().getLaunchOption();
    }

    /**
     * Satisfies LifecycleOwner with the Lifecycle owned by gameLifecycle, which is the same one
     * init subscribes the manager to.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        GameSdkManager.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        GameSdkManager.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        GameSdkManager.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return GameSdkManager.getInstance().getLsn();
    }

    public void getMailConfig(String type) {
        GameSdkManager.getInstance().getMailConfig(type);
    }

    public int getMarketType() {
        return GameSdkManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return GameSdkManager.getInstance().getMusicVolume();
    }

    public String getNativeData(String key) {
        return GameSdkManager.getInstance().getNativeData(key);
    }

    public int getNetState() {
        return GameSdkManager.getInstance().getNetState();
    }

    public String getOaid() {
        return GameSdkManager.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return GameSdkManager.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String key) {
        GameSdkManager.getInstance().getOrderData(key);
    }

    public void getOrderDataV3(String key) {
        GameSdkManager.getInstance().getOrderDataV3(key);
    }

    public String getPkgName() {
        return GameSdkManager.getInstance().getPkgName();
    }

    public String getPrjid() {
        return GameSdkManager.getInstance().getPrjid();
    }

    public void getProdouctData() {
        GameSdkManager.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        GameSdkManager.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return GameSdkManager.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameSdkManager.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return GameSdkManager.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameSdkManager.getInstance().getReportUserData();
    }

    public String getSignature() {
        return GameSdkManager.getInstance().getSignature();
    }

    public int getSurveyResState() {
        return GameSdkManager.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameSdkManager.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameSdkManager.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return GameSdkManager.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return GameSdkManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameSdkManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return GameSdkManager.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int type) {
        // The callback does not call Unity directly. It posts CodedArgs code 1 with the flag and
        // the string, and event(CodedArgs) then calls getUserInfoResultCallUnity on the main
        // thread.
        GameSdkManager.getInstance().getUserInfo(type, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new CodedArgs(1, b, s));
            }
        });
    }

    // Forwards the user info result to Unity.
    public void getUserInfoResultCallUnity(boolean success, String userInfo) {
        // One suffix is appended on success and another on failure, so Unity can tell the outcome
        // from the end of the message. userInfo itself passes through unchanged.
        String message;
        if (success) {
            message = userInfo + StringDecoder2.decode(new byte[]{}, 5);
        } else {
            message = userInfo + StringDecoder2.decode(new byte[]{}, 107);
        }
        Logger2.log(StringDecoder2.decode(new byte[]{}, 94), TextDecoder.decode(new byte[]{}, 54) + message);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 187), TextDecoder.decode(new byte[]{}, 14), message);
    }

    public void getUserSysInfo(String p0) {
        GameSdkManager.getInstance().getUserSysInfo(p0);
    }

    public String getUuid() {
        return GameSdkManager.getInstance().getUuid();
    }

    public void getVerForNet() {
        GameSdkManager.getInstance().getVerForNet();
    }

    public String getVerName() {
        return GameSdkManager.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return GameSdkManager.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int type) {
        GameSdkManager.getInstance().getWeChatInfo(type);
    }

    public String getWifiSSID() {
        return GameSdkManager.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameSdkManager.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return GameSdkManager.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        GameSdkManager.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCard) {
        return GameSdkManager.getInstance().identityCardVerification(idCard);
    }

    /**
     * Stores this activity in ActivityContextHolder, caches the singleton in gameManager, gives it
     * this activity as context, and then subscribes it to the Lifecycle from getLifecycle().
     * onCreate calls this after EventBus registration and before gameLifecycle.onCreate.
     */
    public void init() {
        app.sdk.bridge.core.ActivityContextHolder.getInstance().setActivity(this);
        gameManager = GameSdkManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int p0) {
        GameSdkManager.getInstance().initGameConfig(p0);
    }

    public void inviteADReport(int i) {
        GameSdkManager.getInstance().inviteADReport(i);
    }

    public void inviteBindWX(String avatar, String city, String name, String nick) {
        GameSdkManager.getInstance().inviteBindWX(avatar, city, name, nick);
    }

    public void inviteGetRankInfo() {
        GameSdkManager.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        GameSdkManager.getInstance().inviteLogin();
    }

    public void invitePassReport(int i) {
        GameSdkManager.getInstance().invitePassReport(i);
    }

    public void inviteShare() {
        GameSdkManager.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameSdkManager.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int p0, float p1) {
        GameSdkManager.getInstance().inviteWithDraw(p0, p1);
    }

    public boolean isAdBeOpenInLevel(String s, int i) {
        return GameSdkManager.getInstance().isAdBeOpenInLevel(s, i);
    }

    public boolean isAdReady(String s) {
        return GameSdkManager.getInstance().isAdReady(s);
    }

    public boolean isAdTypeExist(String s) {
        return GameSdkManager.getInstance().isAdTypeExist(s);
    }

    public boolean isBillingPointExist(String s) {
        return GameSdkManager.getInstance().isBillingPointExist(s);
    }

    /**
     * Unlike its neighbors, this reads the gameManager field, so it only works after init has run.
     */
    public boolean isExistModule(String s) {
        return gameManager.isExistModule(s);
    }

    public boolean isMoreGameBtn() {
        return GameSdkManager.getInstance().isMoreGameBtn();
    }

    public boolean isPayReady() {
        return GameSdkManager.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return GameSdkManager.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        return GameSdkManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String d) {
        GameSdkManager.getInstance().kafkaReport(type, d);
    }

    /**
     * The callback discards the string and posts CodedArgs code 0 with only the flag; case 0 in
     * event(CodedArgs) reads just objects[0].
     */
    public void login(int type) {
        GameSdkManager.getInstance().login(type, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new CodedArgs(0, b));
            }
        });
    }

    /**
     * Posts code 2 with the flag and the string, which event(CodedArgs) routes to the same handler
     * as code 1.
     */
    public void loginAndGetUserInfo(int type) {
        GameSdkManager.getInstance().loginAndGetUserInfo(type, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new CodedArgs(2, b, s));
            }
        });
    }











    /**
     * Sends one of two fixed strings, chosen by success; no other data is included.
     */
    public void loginResultCallUnity(boolean success) {
        String call =success?ActivityStringDecoder.decode(new byte[]{},2):StringDecoder2.decodeText(new byte[]{},125);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{},0), StringDecoder2.decodeText(new byte[]{},138), call);
    }

    /**
     * Handles event code 21 and passes s through unchanged after logging it.
     */
    public void msgAdResultCall(String s) {
        Log.e(ActivityStringDecoder.decode(new byte[]{},64), StringDecoder2.decodeText(new byte[]{},154)+s);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{},153),
                ActivityStringDecoder.decode(new byte[]{},37), s);

    }


    /**
     * ============================================
     * ------------------  SDK  -------------------
     * ============================================
     */


    public String nativeGetConfigString() {
        return GameSdkManager.getInstance().nativeGetConfigString();
    }

    public void openClientCenter(String android, String ios, boolean hideCrossPromotion) {
        GameSdkManager.getInstance().openClientCenter(android, ios, hideCrossPromotion);
    }

    public void openActivityNotice() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAutoPos(String url) {
        GameSdkManager.getInstance().openAutoPos(url);
    }

    public void openAppraise() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAppraise();
            }
        });
    }

    public void openAd(final String url) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(url);
            }
        });
    }

    public void openActivityPage() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openActivityPage();
            }
        });
    }

    public void openDialogWeb(final String url, final String title) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openExitGame() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openExitGame();
            }
        });
    }

    /**
     * Returns the manager's int result for the deep link unchanged; openZfbDp ends in the same
     * call.
     */
    public int openDeepLink(String deeplink) {
        return GameSdkManager.getInstance().openDeepLink(deeplink);
    }

    public void openDB() {
        GameSdkManager.getInstance().openDB();
    }

    public void openFeedback() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback();
            }
        });
    }

    public void openAuth() {
        GameSdkManager.getInstance().openAuth();
    }

    public void onPageStart(final String pageName) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(final String pageName) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void notifyNotification(final int type, final String message, final long triggerSec, final int id, final HashMap<String, String> map) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().notifyNotification(type,message,triggerSec,id,map);
            }
        });
    }
    /**
     * The netCash methods call the manager directly on the calling thread, without posting through
     * UiHandler.
     */
    public void netCashEnterWallet() {
        GameSdkManager.getInstance().netCashEnterWallet();
    }

    public void netCashGetWithDrawConfig() {
        GameSdkManager.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashGetPiggly() {
        GameSdkManager.getInstance().netCashGetPiggly();
    }

    public void netCashGetRecordRequire(String id) {
        GameSdkManager.getInstance().netCashGetRecordRequire(id);
    }

    public void netCashGetUserInfo(String imei, String name) {
        GameSdkManager.getInstance().netCashGetUserInfo(imei,name);
    }

    public void netCashGetPigglyInfo() {
        GameSdkManager.getInstance().netCashGetPigglyInfo();
    }

    public void netCashLogin() {
        GameSdkManager.getInstance().netCashLogin();
    }

    public void netCashWXLogin(String url, String uid, String appid, String openid) {
        GameSdkManager.getInstance().netCashWXLogin(url,uid,appid,openid);
    }

    public void netCashBindAL(String uid) {
        GameSdkManager.getInstance().netCashBindAL(uid);
    }

    public void netCashBindWX(String url, String uid, String openid, String appid) {
        GameSdkManager.getInstance().netCashBindWX(url,uid, openid, appid);
    }

    public void netCashWithdraw(int cash, float coin) {
        // Supplies a fixed first argument. The three-argument netCashWithdraw overload further
        // down lets the caller pass that value instead.
        GameSdkManager.getInstance().netCashWithdraw(StringDecoder2.decodeText(new byte[]{},149), cash,coin);
    }
    public void netCashLimitWithdraw(int type , float coin) {
        // Also fixes the first argument. The overload that takes a String first passes the
        // caller's value.
        GameSdkManager.getInstance().netCashLimitWithdraw(StringDecoder2.decodeText(new byte[]{},16), type, coin);
    }

    public void netCashGetCoins() {
        GameSdkManager.getInstance().netCashGetCoins();
    }

    public void netCashCustomWithDraw(String type, float coin) {
        GameSdkManager.getInstance().netCashCustomWithDraw(type,coin);
    }

    public void netCashGetRequireWithDraw(String type, String category, int count) {
        GameSdkManager.getInstance().netCashGetRequireWithDraw(type,category,count);
    }

    public void netCashGetNewWithDraw(String cash, String coin,float coinf) {
        GameSdkManager.getInstance().netCashGetNewWithDraw(cash,coin,coinf);
    }

    public void netCashWithDrawCoins(String code, int cash, float coin) {
        GameSdkManager.getInstance().netCashWithDrawCoins(code, cash, coin);
    }

    public void netCashAwardCoins(int coins) {
        GameSdkManager.getInstance().netCashAwardCoins(coins);
    }

    public void netCashQuickAward(int type, String sub, int version) {
        GameSdkManager.getInstance().netCashQuickAward(type,sub,version);
    }

    /**
     * ============================================
     * ----------------  Activity  ----------------
     * ============================================
     */

    @Override
    public void onStart() {
        // Each relay below calls super first and then the observer. The exceptions are
        // onBackPressed, which calls no super, and onDestroy, which unregisters from EventBus
        // between the two calls.
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        Logger2.log(TAG,StringDecoder2.decodeText(new byte[]{},34));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes this activity along with the result values, so the observer receives the activity
        // itself.
        gameLifecycle.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On any configuration change, releases the ad held in the static AdRegistry.adSource and
        // refreshes AdRegistry.adOpener. Either slot may be null, and a null slot is skipped.
        super.onConfigurationChanged(newConfig);
        ReleasableAd adSource = AdRegistry.adSource;
        if (null != adSource){
            adSource.release();
        }
        RefreshableAd adOpener = AdRegistry.adOpener;
        if (null != adOpener){
            adOpener.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so what the back key does is whatever
        // gameLifecycle.onBackPressed does.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables key handling, with 0 as the second argument, so onKeyDown and onKeyUp return
        // false while the activity is paused.
        gameManager.setKeyEnable(false,0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores key handling to the manager's isKey value with 600 as the second argument,
        // unlike the 0 used in onPause and setKeyEnable.
        gameManager.setKeyEnable(gameManager.isKey(),600);
        gameLifecycle.onResume(this);
        // Calls the focus handler directly with true, so gameLifecycle gets a focus notification
        // on every resume even when the system sends none.
        onWindowFocusChanged(true);
        // test() builds and adds a new overlay view each time it runs, so every resume adds one
        // more view to the content.
        test();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    /**
     * Handles event code 20. Sends the fullScreen flag as "true" or "false", then a separator and
     * the ad type.
     */
    public void onAdStart(boolean fullScreen , String adType){
        String call = Boolean.toString(fullScreen) + ActivityStringDecoder.decode(new byte[]{},33) + adType;
        Log.e(ActivityStringDecoder.decode(new byte[]{},170), StringDecoder2.decodeText(new byte[]{},254)+call);
        UnityPlayer.UnitySendMessage(ActivityStringDecoder.decode(new byte[]{},217), StringDecoder2.decodeText(new byte[]{},132), call);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When key handling is disabled, the event is reported as unhandled and super never sees
        // it; onKeyUp follows the same rule.
        if (gameManager.getKeyEnable()){
            return super.onKeyDown(keyCode, event);
        }else{
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (gameManager.getKeyEnable()){
            return super.onKeyUp(keyCode, event);
        }else{
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Any exception from AppConfig or from the
        // call is ignored, and the default orientation stays.
        try {
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }

        // Resets the tap series used by test(), so the first tap after creation starts a new
        // series.
        clickStartTime = 0 ;
        clickTime = 0 ;

        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and before init, so events posted during init
        // or gameLifecycle.onCreate are delivered to this activity. onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState,this);

        // 启动时判断 托管更新提示 和 强制更新
        try {
            // Both update flags come from AppConfig. An exception from either one silently skips
            // the rest of this block.
            if (AppConfig.getInstance().shouldHideUpdate()){
                hideUpdateWin();
            }
            boolean forceUpdate = AppConfig.getInstance().isForceUpdate();
            if (forceUpdate) {
                GameSdkManager.getInstance().setForceUpdate(true);
            }
        }catch (Exception e){}

        // When the manager reports an exit, the Unity player inherited from UnityPlayerActivity is
        // destroyed. The activity itself is not finished here.
        GameSdkManager.getInstance().setExitCallBack(new GameSdkManager.ExitCallback() {
            @Override
            public void onExit() {
                Logger2.log(TAG, StringDecoder2.decodeText(new byte[]{},30));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus delivery to this activity's subscriber methods once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any request code other than 1 goes straight to Unity with status 3 and returns early, so
        // super.onRequestPermissionsResult is only reached for code 1.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = false;
            // Scans every grant, and one denial is enough to set the flag. With no permissions at
            // all, the flag stays false and status 0 is sent.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    flag = true;//发现拒绝
                }
            }
            if (!flag) {//没拒绝
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                // Only the first permission decides between status 1 and 2, even when a different
                // permission was the one denied. No rationale to show gives 1; otherwise 2 is
                // sent.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    // Never ask again checked is.
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }





    public void openInnerUrl(final String url) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openInnerUrl(url);
            }
        });
    }


    public void openIntegralActivity() {
        GameSdkManager.getInstance().openIntegralActivity();
    }

    public void openMarket(final String url) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String dlConfig) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarketPlus(url, dlConfig);
            }
        });
    }

    public void openMiniProgram(final String path, final String originalId) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMiniProgram(path, originalId);
            }
        });
    }

    /**
     * 跳转到更多游戏
     */
    public void openMoreGame() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String title) {
        GameSdkManager.getInstance().openNewIntegralActivity(title);
    }

    public void openNewIntegralActivityV3(String title) {
        GameSdkManager.getInstance().openNewIntegralActivityV3(title);
    }

    /**
     * 打开通知设置界面
     */
    public boolean openNotificationSettings() {
        return GameSdkManager.getInstance().openNotificationSettings();
    }

    /**
     * 展示隐私政策界面
     */
    public void openPrivacyPolicy() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String title) {
        GameSdkManager.getInstance().openQuestionH5(title);
    }

    public void openQuestionnaire(String title) {
        GameSdkManager.getInstance().openQuestionnaire(title);
    }

    public void openRank() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openRank();
            }
        });
    }


    public void openSurveyH5(String title ) {
        GameSdkManager.getInstance().openSurveyH5(title);
    }


    public void openUrl(final String url) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUrl(url);
            }
        });
    }

    /**
     * 展示用户协议界面
     */
    public void openUserAgreement() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreement();
            }
        });
    }

    /**
     * 展示用户协议界面 WEBVIEW
     */
    public void openUserAgreementByWeb() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    /**
     * 展示协议界面
     */
    public void openUserAgreementNoCompany() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    /**
     * The SDK's result text is parsed as JSON for two string fields. If parsing fails, both stay
     * empty, and CodedArgs code 22 is still posted. event(CodedArgs) routes it to
     * openWxCustomerResultCallUnity.
     */
    public void openWxCustomer(String token, String knowledgeId) {
        GameSdkManager.getInstance().openWxCustomer(token, knowledgeId, new GameSdkManager.PayResultCallback2() {
            @Override
            public void onResult2(boolean b, String tag) {
                String code = "";
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(tag);
                    code = jsonObject.getString(ActivityStringDecoder.decode(new byte[]{}, 101));
                    msg = jsonObject.getString(StringDecoder2.decodeText(new byte[]{}, 200));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedArgs(22, code, msg));
            }
        });
    }

    /**
     * Joins the two values with a separator into one message, logs it, and sends it.
     */
    public void openWxCustomerResultCallUnity(String functionName, String obj) {
        StringBuilder paramList = new StringBuilder();
        paramList.append(functionName);
        paramList.append(StringDecoder2.decodeText(new byte[]{}, 150));
        paramList.append(obj);

        Logger2.logUnity(ActivityStringDecoder.decode(new byte[]{}, 105), StringDecoder2.decodeText(new byte[]{}, 18) + paramList.toString());
        UnityPlayer.UnitySendMessage(ActivityStringDecoder.decode(new byte[]{}, 85), StringDecoder2.decodeText(new byte[]{}, 121), paramList.toString());
    }

    // The third argument is not passed on to the SDK manager.
    public void openYsAd(String id, int i, int width, int height, int padding) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openYsAd(id, i, height, padding);
            }
        });
    }

    /**
     * Reads a fixed asset file through the manager, uses its whole content as the deep link, and
     * returns openDeepLink's result.
     */
    public int openZfbDp() {
        String zfbDp = getAssetsFileData(StringDecoder2.decodeText(new byte[]{}, 237));
        return GameSdkManager.getInstance().openDeepLink(zfbDp);
    }


    /**
     * Every orderPay overload posts through UiHandler and forwards its arguments unchanged to the
     * manager overload with the same parameter list.
     */
    public void orderPay(int price) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(price);
            }
        });
    }

    public void orderPayWithType(int payType, int price, int num, String itemName) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPayWithType(payType, price, num, itemName);
            }
        });
    }

    public void pullLaunchAppList(String channelId) {
        GameSdkManager.getInstance().pullLaunchAppList(channelId);
    }

    public void pvpAdReport(int i) {
        GameSdkManager.getInstance().pvpAdReport(i);
    }

    public void pvpBindWX(String channelId, String code, String country) {
        GameSdkManager.getInstance().pvpBindWX(channelId, code, country);
    }

    public void pvpGameStart(String channelId) {
        GameSdkManager.getInstance().pvpGameStart(channelId);
    }

    public void pvpLogin(String code, String inviteCode, String other) {
        GameSdkManager.getInstance().pvpLogin(code, inviteCode, other);
    }

    public void pvpReceiveAward(String token) {
        GameSdkManager.getInstance().pvpReceiveAward(token);
    }

    public void pvpTicketReport(int ad, int video) {
        GameSdkManager.getInstance().pvpTicketReport(ad, video);
    }

    public void pvpWithDraw(String token) {
        GameSdkManager.getInstance().pvpWithDraw(token);
    }

    public void pvpWithDrawList(int channelId, int country) {
        GameSdkManager.getInstance().pvpWithDrawList(channelId, country);
    }



    /**
     * 打开问卷结果回调
     */
    public void questionnaireUnity(boolean success) {
        Logger2.log(TAG, ActivityStringDecoder.decode(new byte[]{}, 128) + success);
        // Handles event code 27 and sends the flag as "true" or "false".
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 25), StringDecoder2.decodeText(new byte[]{}, 192), success + "");
    }


    public boolean redeemEnable() {
        return GameSdkManager.getInstance().redeemEnable();
    }

    //补偿未支付订单
    public void replenishmentPayOrder() {
        GameSdkManager.getInstance().replenishmentPayOrder();
    }

    /**
     * 上报AB测试关键行为
     */
    public void reportAbTestAction(String action) {
        GameSdkManager.getInstance().reportAbTestAction(action);
    }

    /**
     * 上报用户余额
     */
    public void reportBalance(int totalGold, int totalRmb) {
        GameSdkManager.getInstance().reportBalance(totalGold, totalRmb);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(String integral) {
        GameSdkManager.getInstance().reportIntegral(integral);
    }

    public void reportUserData(String data) {
        GameSdkManager.getInstance().reportUserData(data);
    }

    /**
     * Handles event code 23. A tag of 0 selects one fixed middle field and any other tag selects
     * the other. The message is channelId, that field and serverOfChannel, joined by "#".
     */
    public void reportUserDataCallUnity(String channelId, int tag, String serverOfChannel) {
        Logger2.log(TAG, serverOfChannel);
        String time = tag == 0 ? ActivityStringDecoder.decode(new byte[]{}, 27) : StringDecoder2.decodeText(new byte[]{}, 159);
        UnityPlayer.UnitySendMessage(ActivityStringDecoder.decode(new byte[]{}, 251), StringDecoder2.decodeText(new byte[]{}, 49), channelId + "#" + time + "#" + serverOfChannel);
    }

    public void reportUserGameInfo(String name,
                                   String level,
                                   int VIP,
                                   String currentGold,
                                   String currentDiamond,
                                   String uid,
                                   int combatPower,
                                   int serverId,
                                   String  sceneName){
        GameSdkManager.getInstance().reportUserGameInfo(name,level,VIP,currentGold,currentDiamond,uid,combatPower,serverId,sceneName);
    }


    /**
     * Handles event code 17 and passes the URL through unchanged.
     */
    public void requestApkUpdateCallUnity(String url) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 9), ActivityStringDecoder.decode(new byte[]{}, 185), url);
    }

    /**
     * Handles event code 14. Joins status, exchange code and message with separators, in parameter
     * order.
     */
    public void requestCDKeyCallUnity(String status, String exchangeCode, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 97), StringDecoder2.decodeText(new byte[]{}, 187), status + StringDecoder2.decodeText(new byte[]{}, 249) + exchangeCode + StringDecoder2.decodeText(new byte[]{}, 9) + message);
    }

    /**
     * Handles event code 5. The message puts obj first, then tag and reqType, which is not the
     * parameter order.
     */
    public void requestCashInfoCallUnity(int tag, int reqType, String obj) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 205), StringDecoder2.decodeText(new byte[]{}, 34), obj + ActivityStringDecoder.decode(new byte[]{}, 27) + tag + ActivityStringDecoder.decode(new byte[]{}, 71) + reqType);
    }

    /**
     * 传递游戏参数
     */
    public void requestGameParamCallUnity(String token, int channelId) {
        // Handles event code 4. Only channelId is sent, converted to text.
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 145), ActivityStringDecoder.decode(new byte[]{}, 218), channelId + "");
    }

    /**
     * Event code 18 sends an empty message, so Unity receives only the call itself.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger2.logEvent(ActivityStringDecoder.decode(new byte[]{}, 68), StringDecoder2.decodeText(new byte[]{}, 230));
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 247), ActivityStringDecoder.decode(new byte[]{}, 40), "");
    }

    /**
     * Event code 9 also sends an empty message.
     */
    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 166), ActivityStringDecoder.decode(new byte[]{}, 230), "");
    }




/**
 * Handles event code 12 by joining infoCode, ckey and desc with two separators. The handlers for
 * codes 8, 7 and 15 below use the same three-part shape, and codes 6, 13 and 16 use a two-part
 * one.
 */
public void requestHbGroupInfoCallUnity(int infoCode, String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 212),
        StringDecoder2.decodeText(new byte[]{}, 109),
        infoCode + StringDecoder.decodeText(new byte[]{}, 207) + ckey + StringDecoder2.decodeText(new byte[]{}, 203) + desc);
}public void requestIntegralDataCallUnity(String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 239),
        StringDecoder.decodeText(new byte[]{}, 36),
        ckey + StringDecoder2.decodeText(new byte[]{}, 239) + desc);
}public void requestInviteInfoCallUnity(int infoCode, String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 156),
        StringDecoder2.decodeText(new byte[]{}, 92),
        infoCode + StringDecoder2.decodeText(new byte[]{}, 106) + ckey + StringDecoder2.decodeText(new byte[]{}, 205) + desc);
}public void requestNetCashInfoCallUnity(int infoCode, String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 1),
        StringDecoder2.decodeText(new byte[]{}, 85),
        infoCode + StringDecoder2.decodeText(new byte[]{}, 31) + ckey + StringDecoder2.decodeText(new byte[]{}, 42) + desc);
}public void requestPermissions(String permissions) {
    GameSdkManager.getInstance().requestPermissions(permissions);
}public void requestPushInfoCallUnity(boolean result) {
    // Event code 3 sends one of two fixed strings, chosen by the result.
    String message = result ? StringDecoder.decodeText(new byte[]{}, 103) : StringDecoder.decodeText(new byte[]{}, 184);
    UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 101),
        StringDecoder.decodeText(new byte[]{}, 229),
        message);
}public void requestPvpInfoCallUnity(int infoCode, String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 123),
        StringDecoder2.decodeText(new byte[]{}, 144),
        infoCode + StringDecoder2.decodeText(new byte[]{}, 213) + ckey + StringDecoder.decodeText(new byte[]{}, 248) + desc);
}public void requestQuestionCallUnity(String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 65),
        StringDecoder2.decodeText(new byte[]{}, 14),
        ckey + StringDecoder.decodeText(new byte[]{}, 104) + desc);
}public void requestSurveyCallUnity(String ckey, String desc) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 131),
        StringDecoder2.decodeText(new byte[]{}, 40),
        ckey + StringDecoder2.decodeText(new byte[]{}, 9) + desc);
}public void requestXyxConfig(String xyx) {
    GameSdkManager.getInstance().requestXyxConfig(xyx);
}public void setALiYunUpData(String aliyun) {
    GameSdkManager.getInstance().setALiYunUpData(aliyun);
}public void setAccountId(String account_id) {
    GameSdkManager.getInstance().setAccountId(account_id);
}public void setAuthForceClose(boolean set) {
    GameSdkManager.getInstance().setAuthForceClose(set);
}public void setCommonParameter(String str) {
    GameSdkManager.getInstance().setCommonParameter(str);
}public void setConsumeOrderSwitch(boolean set) {
    GameSdkManager.getInstance().setConsumeOrderSwitch(set);
}public void setDebug(boolean set) {
    GameSdkManager.getInstance().setDebug(set);
}public void setDomainType(int domainType) {
    GameSdkManager.getInstance().setDomainType(domainType);
}public void setGameName(String game_name) {
    GameSdkManager.getInstance().setGameName(game_name);
}public void setGameSystemUrl(String game_systemUrl) {
    // The second argument is a fixed string. The two-argument setGameSystemUrl overload takes that
    // value from the caller.
    GameSdkManager.getInstance().setGameSystemUrl(game_systemUrl, StringDecoder2.decodeText(new byte[]{}, 153));
}public void setHideAdFlag(int hide_adFlag) {
    GameSdkManager.getInstance().setHideAdFlag(hide_adFlag);
}public void setKeyEnable(boolean set) {
    // Passes 0 as the second argument, the same value onPause uses.
    GameSdkManager.getInstance().setKeyEnable(set, 0L);
}public void setLogFlag(boolean set) {
    GameSdkManager.getInstance().setLogFlag(set);
}public void setNodeInfo(String node) {
    GameSdkManager.getInstance().setNodeInfo(node);
}public void setPayWxFirst() {
    GameSdkManager.getInstance().setPayWxFirst();
}public void setPayZfbFirst() {
    GameSdkManager.getInstance().setPayZfbFirst();
}public void setSceneName(String scene_name) {
    GameSdkManager.getInstance().setSceneName(scene_name);
}public void setTjParameter(String kvString) {
    GameSdkManager.getInstance().setTjParameter(kvString);
}public void setTrackArtifact(String trackStringValue) {
    GameSdkManager.getInstance().setTrackArtifact(trackStringValue);
}public void share(final HashMap<String,String> hashMap) {
    UiHandler.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().share(hashMap);
        }
    });
}public void shockPhone() {
    GameSdkManager.getInstance().shockPhone();
}public void shockPhoneTime(long shocktime) {
    GameSdkManager.getInstance().shockPhoneTime(shocktime);
}public void showMsgAD(String unit_id, String key) {
    GameSdkManager.getInstance().showMsgAD(unit_id, key);
}public void showPayFailDialog() {
    GameSdkManager.getInstance().showPayFailDialog();
}public void showToast(final String text) {
    UiHandler.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().showToast(text);
        }
    });
}public void showYXDebugDialog() {
    // Shows the debug dialog directly, without posting through UiHandler.
    DebugDialogManager.getInstance().showDialog();
}public void startLevel(final String level) {
    UiHandler.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().startLevel(level);
        }
    });
}public void sumbitRankData(final String type, final int value, final int node, final int rank, final int days) {
    UiHandler.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().sumbitRankData(type, value, node, rank, days);
        }
    });
}
/**
 * Adds a transparent 10 by 60 dp view at the top right of the content that counts taps. Five taps
 * in one series resolve a class name through ClassNameResolver. An instance is then created with
 * the no-argument constructor, and a method taking one Activity is invoked on it with this
 * activity.
 */
public void test() {
    FrameLayout view = new FrameLayout(UnityBridgeActivity.this);
    view.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // 透明
    // 2 秒内连续点击 5 次后，通过反射打开测试入口
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            // The window is measured from the first tap of the series, not from the previous tap.
            // For example, taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and fire; a fifth
            // tap at 2100 ms would instead start a new series with a count of 1.
            if (nowTime - clickStartTime < 2000) {
                clickTime = clickTime + 1;
                // Both fields are reset before the reflective call, so a failure below still
                // leaves the counter ready for a new series.
                if (clickTime >= 5) {
                    clickTime = 0;
                    clickStartTime = 0;
                    Logger2.log(TAG, StringDecoder2.decodeText(new byte[]{}, 213));

                    // 读取要加载的类名
                    String yxWsdTest = ClassNameResolver.getInstance().resolve(StringDecoder.decodeText(new byte[]{}, 68));
                    Logger2.log(TAG, StringDecoder.decodeText(new byte[]{}, 114) + yxWsdTest);
                    try {
                        // 反射加载类
                        Class<?> clz;
                        // forName and newInstance require the resolved name to be a loadable class
                        // with an accessible no-argument constructor; otherwise the exception is
                        // logged below.
                        clz = Class.forName(yxWsdTest);
                        Object object = clz.newInstance();
                        //方法的参数类型
                        Class[] paramTypes = {Activity.class};
                        //方法的值
                        Object[] paramValues = {UnityBridgeActivity.this};
                        //执行方法
                        String startSdk = ClassNameResolver.getInstance().getProperty(StringDecoder2.decodeText(new byte[]{}, 169), StringDecoder2.decodeText(new byte[]{}, 208));
                        // Uses the method name from the property when it is non-empty and a fixed
                        // default name otherwise. The method must be public and take exactly one
                        // Activity.
                        Method method = clz.getMethod(TextUtils.isEmpty(startSdk) ? StringDecoder.decodeText(new byte[]{}, 244) : startSdk, paramTypes);
                        method.invoke(object, paramValues);
                    } catch (Exception e) {
                        // Any exception is only logged, including one thrown inside the invoked
                        // method, which arrives wrapped in InvocationTargetException.
                        Logger2.log(TAG, StringDecoder.decodeText(new byte[]{}, 193) + e.toString());
                    }
                }
            } else {
                // A tap outside the window starts a fresh series and counts itself as the first
                // tap.
                clickTime = 1;
                clickStartTime = nowTime;
            }
            Logger2.log(TAG, StringDecoder2.decodeText(new byte[]{}, 210) + clickTime);
        }
    });

    // 设置位置和大小：宽 10dp，高 60dp
    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(UnityBridgeActivity.this, 10.0F), DisplayUtil.dpToPx(UnityBridgeActivity.this, 60.0F));

    // 顶部右对齐
    layout.gravity = Gravity.TOP | Gravity.RIGHT;
    // addContentView layers the view over the existing content rather than replacing it.
    addContentView(view, layout); // 添加view到当前Activity
}





    /**
     * Handles event code 26. Sends a fixed prefix, then code, a separator and log.
     */
    public void unshippedCallUnity(String code, String log) {
        Logger.d(TAG, StringDecoder.decodeText(new byte[]{}, 38) + code + StringDecoder.decodeText(new byte[]{}, 99) + log);
        // 向 Unity 发送消息
        UnityPlayer.UnitySendMessage(TextDecoder.decodeText(new byte[]{}, 117),
                StringDecoder.decodeText(new byte[]{}, 126),
                StringDecoder.decodeText(new byte[]{}, 223) + code + TextDecoder.decodeText(new byte[]{}, 104) + log);
    }


    public void updateADCfg() {
        GameSdkManager.getInstance().updateADCfg();
    }


    /**
     * 更新订单状态
     */
    public void updateOrderState(String orderId) {
        GameSdkManager.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderNo) {
        GameSdkManager.getInstance().updateOrderStateV3(orderNo);
    }

    public void useCDKey(final String cdKey) {
        GameSdkManager.getInstance().useCDKey(cdKey);
    }


    /**
     * 过滤字符串
     *
     * @param srcString 原始字符串
     * @return 返回过滤后的数据
     */
    public String wordFilter(String srcString) {
        return GameSdkManager.getInstance().wordFilter(srcString);
    }


    public void wordFilterUpdate() {
        GameSdkManager.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean isChick, String cid) {
        GameSdkManager.getInstance().xyxAdClickExposure(isChick, cid);
    }

    /**
     * This bonus overload takes an event name, gold, money and a source, and calls the matching
     * four-argument manager method.
     */
    public void TJBonus(String event, int gold, double money, int givesource) {
        GameSdkManager.getInstance().bonus(event, gold, money, givesource);
    }


    //游戏中自定义Event统计iface
    public void TJCustomEvent(String eventName, String eventValue) {
        GameSdkManager.getInstance().TJCustomEvent(eventName, eventValue);
    }


    //自定义事件
    public void TJEventValue(String event, String customValue, int ndEventType) {

        // An empty or null customValue sends nothing. Otherwise the JSON object's keys and values,
        // read with getString, become a map, and empty keys are skipped. An ndEventType of -1
        // sends the map as a custom event; any other value sends it as an event value with that
        // type. For example, {"a":"1"} with -1 calls TJCustomEvent(event, {a=1}).
        if (!TextUtils.isEmpty(customValue)) {
            try {
                HashMap<String, String> tempMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(customValue);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) tempMap.put(key, value);
                }
                if (ndEventType == -1) {
                    GameSdkManager.getInstance().TJCustomEvent(event, tempMap);
                } else {
                    GameSdkManager.getInstance().TJEventValue(event, tempMap, ndEventType);
                }
            } catch (Exception e) {
                // Invalid JSON is printed and nothing is reported.
                e.printStackTrace();
            }
        }
    }

    /**
     * Both amounts arrive as text. Double.parseDouble throws NumberFormatException for non-numeric
     * text and NullPointerException for null, and neither is caught here.
     */
    public void TJPay(String p1, String p2, int ct) {
        GameSdkManager.getInstance().TJPay(Double.parseDouble(p1), Double.parseDouble(p2), ct);
    }

    //购买道具事件
    public void TJPayAndBuy(String p1, String itemName, int num, String p2, int ct) {
        // p1 and p2 follow the same parsing rule as in TJPay, and a bad value throws before
        // anything is reported.
        GameSdkManager.getInstance().TJPayAndBuy(Double.parseDouble(p1), itemName, num, Double.parseDouble(p2), ct);
    }

    /**
     * Unity使用游戏系统接口
     */
    public void gameSystemLogin(String roleId, String roleName, String serverName, int level, int vipLevel, int battlePoint, int allServerCharge, HashMap<String, String> map, String ts, String extInfo, String sign) {
        // Sends request code 1001 with an empty string first, followed by the role values in
        // order.
        GameSdkManager.getInstance().gameSystemLogin(1001, "", roleId, roleName, serverName, level, vipLevel, battlePoint, allServerCharge, map, ts, extInfo, sign);
    }

    public void gameSystemQuery(String openId, String userName, String roleId, String projectId, int type, int level, int vipLevel, int battlePoint, String ts, String sign, String areaId, String extInfo) {
        // Passes 1002 to the manager's gameSystemLogin, with the caller's values placed in order
        // after the code.
        GameSdkManager.getInstance().gameSystemLogin(1002, openId, userName, roleId, projectId, type, level, vipLevel, battlePoint, ts, sign, areaId, extInfo);
    }


    public void gameSystemReport(String roleId, int type, int level, int vipLevel, String extInfo, String ts, String sign) {
        // Sends request code 2001 followed by the caller's values in order.
        GameSdkManager.getInstance().gameSystemReport(2001, roleId, type, level, vipLevel, extInfo, ts, sign);
    }


    /**
     * 查询可提现金额
     */
    public void netCashGetRequireWithDraw(String productId, String version, float orderPayType) {
        GameSdkManager.getInstance().netCashGetRequireWithDraw(productId, version, orderPayType);
    }

    public void netCashLimitWithdraw(String projectId, int type, float amount) {
        GameSdkManager.getInstance().netCashLimitWithdraw(projectId, type, amount);
    }

    public void netCashWithdraw(String version, int amount, float price) {
        GameSdkManager.getInstance().netCashWithdraw(version, amount, price);
    }



    /**
     * 展示广告
     */
    public void openAd(final String mediaExt, final int enumOrderPayType, final int ext, final int width, final int height) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(mediaExt, enumOrderPayType, ext, width, height);
            }
        });
    }

    //打开反馈
    public void openFeedback(final String params) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(params);
            }
        });

    }

    /**
     * Goes to openYsAdLimitSize and passes all six values, unlike the five-argument openYsAd
     * above.
     */
    public void openYsAd(final String mediaExt, final int enumOrderPayType, final int ext, final int width, final int height, final int exliement) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openYsAdLimitSize(mediaExt, enumOrderPayType, ext, width, height, exliement);
            }
        });
    }


    //唤起支付界面
    public void orderPay(final int price, final int cp_orderno) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(price, cp_orderno);
            }
        });
    }

    public void setGameSystemUrl(String ipAddress, String port) {
        GameSdkManager.getInstance().setGameSystemUrl(ipAddress, port);
    }


    /**
     * Converts a JSON object string into a map of strings, then posts the share. Malformed JSON is
     * printed and nothing is shared. The map is complete before the Runnable is posted.
     */
    public void share(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            final HashMap<String, String> paramsMap = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                paramsMap.put(next, jsonObject.getString(next));
            }
            UiHandler.post(new Runnable() {
                @Override
                public void run() {
                    GameSdkManager.getInstance().share(paramsMap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //游戏中自定义事件统计
    public void TJCustomEvent(String name, HashMap<String, String> data) {
        GameSdkManager.getInstance().TJCustomEvent(name, data);
    }

    /**
     * Like the other 1001 overload, but extra arrives as a String instead of a map.
     */
    public void gameSystemLogin(String roleId, String roleName, String serverName, int level, int vipLevel, int battlePoint, int allServerCharge, String extra, String ts, String extInfo, String sign) {
        GameSdkManager.getInstance().gameSystemLogin(1001, "", roleId, roleName, serverName, level, vipLevel, battlePoint, allServerCharge, extra, ts, extInfo, sign);
    }


    public void gameSystemQuery(String appKey) {
        // Sends code 1002 with only appKey set; every other field is an empty string or 0.
        GameSdkManager.getInstance().gameSystemLogin(1002, appKey, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }


    public void openFeedback(String uid, String imei) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(uid, imei);
            }
        });
    }


    public void orderPay(final int orderPayType, final String cp_orderno) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, cp_orderno);
            }
        });
    }

    public void orderPay(final int orderPayType, final int cp_orderno, final String localInfo) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, cp_orderno, localInfo);
            }
        });
    }


    public void orderPay(final int orderPayType, final int price, final int ct, final String cpOrderZname) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, ct, cpOrderZname);
            }
        });
    }

    public void orderPay(final int orderPayType, final int price, final String rolena, final String rolei, final int tcountryid, final String jsonbyextentend, final String shttp, final String version) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, rolena, rolei, tcountryid, jsonbyextentend, shttp, version);
            }
        });
    }

    public void orderPay(final int orderPayType, final int price, final String rolena, final String rolei, final int tcountryid, final String jsonbyextentend, final String shttp, final String version, final String ihost) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, rolena, rolei, tcountryid, jsonbyextentend, shttp, version, ihost);
            }
        });
    }

    public void orderPay(final HashMap<String, String> data) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final int querytype, final HashMap<String, String> data) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(querytype, data);
            }
        });
    }

    public void orderPay(final String PAY_URL) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(PAY_URL);
            }
        });
    }

    /**
     * EventBus subscriber for plain String events, delivered on the main thread. The text is
     * tested against three markers in order, and the first marker found selects the target. The
     * segment after the first separator (index 1 of split) is sent, with a fixed prefix in the
     * second and third branches. Text that contains a marker but no second segment makes split
     * return fewer than two parts, and indexing [1] throws ArrayIndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decodeText(new byte[]{}, 29))) {
            String res = msg.split(StringDecoder.decodeText(new byte[]{}, 138))[1];
            // 向 Unity 发送消息
            UnityPlayer.UnitySendMessage(TextDecoder.decodeText(new byte[]{}, 250),
                    StringDecoder.decodeText(new byte[]{}, 220),
                    res);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(TextDecoder.decodeText(new byte[]{}, 241))) {
            String res = msg.split(TextDecoder.decodeText(new byte[]{}, 176))[1];
            // 向 Unity 发送消息
            UnityPlayer.UnitySendMessage(TextDecoder.decodeText(new byte[]{}, 187),
                    TextDecoder.decodeText(new byte[]{}, 116),
                    TextDecoder.decodeText(new byte[]{}, 73) + res);
        } else if (!TextUtils.isEmpty(msg) && msg.contains(StringDecoder.decodeText(new byte[]{}, 53))) {
            String res = msg.split(TextDecoder.decodeText(new byte[]{}, 62))[1];
            // 向 Unity 发送消息
            UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 156), TextDecoder.decodeText(new byte[]{}, 220), TextDecoder.decodeText(new byte[]{}, 1) + res);
        }
    }

    // Throws any Throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked or not, leave a method that declares
        // only T, which inference at the call site makes unchecked. The RuntimeException return
        // type lets a caller write throw rethrow$(e) so the compiler sees the path end; the method
        // itself never returns normally.
        throw (T) thrown;
    }
}
