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
import app.sdk.bridge.AdBridge;
import app.sdk.bridge.AdResult;
import app.sdk.bridge.DeeplinkObserver;
import app.sdk.core.util.log.Logger2;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    public AdBridge gameManager;
    public DeeplinkObserver gameLifecycle = new DeeplinkObserver(this);
    private String TAG = StringDecoder.decode(new byte[]{}, 112);
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    public void AdClickedCall(String adType) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68), TextDecoder.decode(new byte[]{}, 164), adType);
    }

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

    private long clickStartTime;
    private int clickTime;

    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdBridge.getInstance().checkHasCutout();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdBridge.getInstance().getScreenSafeRect();
    }

    public boolean CDKeyIsSupport() {
        return AdBridge.getInstance().CDKeyIsSupport();
    }

    /**
     * 移除一条支付记录
     */
    public void ClearPayList(int id) {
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
        int[] payids = new int[payList.size()];
        for (int i = 0; i < payids.length; i++) {
            payids[i] = payList.get(i);
        }
        return payids;
    }

    public void OpenWebGLGame(String url) {
        AdBridge.getInstance().OpenWebGLGame(url);

    }


    public void PayResultCallUnity(String resultYsdk, int mainNumber, String opion1, String opion2) {
        String info = TextDecoder.decode(new byte[]{}, 147);

        if (resultYsdk.equals(TextDecoder.decode(new byte[]{}, 61))) {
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
        info = info + StringDecoder.decode(new byte[]{}, 220) + opion2;
        Log.e(TAG, TextDecoder.decode(new byte[]{}, 29) + info);
        UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 101), TextDecoder.decode(new byte[]{}, 161), info);
    }

    public void TJBonus(double n, int coin) {
        AdBridge.getInstance().bonus(n, coin);
    }

    public void TJBuy(String order, int mall_code, double itemPrice) {
        AdBridge.getInstance().buy(order, mall_code, itemPrice);
    }

    public void TJChargeResult(String msg) {
        AdBridge.getInstance().TJChargeResult(msg);
    }

    public void TJCustomEvent(String tag) {
        AdBridge.getInstance().TJCustomEvent(tag);
    }

    public void TJEventValue(String tag, HashMap<String, String> map, int n) {
        AdBridge.getInstance().TJEventValue(tag, map, n);
    }

    public void TJPay(double p, double c, int number) {
        AdBridge.getInstance().TJPay(p, c, number);
    }

    public void TJPayAndBuy(double m, String o, int mall_code, double prob_coin, int c) {
        AdBridge.getInstance().TJPayAndBuy(m, o, mall_code, prob_coin, c);
    }

    public void TJPayCharge(String order_id, int cash_amount, int coin_amount) {
        AdBridge.getInstance().reportPayResult(order_id, AdBridge.getInstance().getDefaultPayType(), cash_amount, coin_amount);
    }

    public void TJProfileSignIn(String id, String type) {
        AdBridge.getInstance().profileSignIn(id, type);
    }

    public void TJProfileSignOff() {
        AdBridge.getInstance().profileSignOff();
    }

    public void TJUse(String item, int n, double prob_coin) {
        AdBridge.getInstance().use(item, n, prob_coin);
    }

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
            jsonObject.put(TextDecoder.decode(new byte[]{}, 63), requestCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 189), 大师杯状态);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 40), permission_strategy);
            Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 228) + jsonObject.toString());
            UnityPlayer.UnitySendMessage(TextDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 218), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
