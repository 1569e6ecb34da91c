package com.telvirix;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.GameSdkManager;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Iterator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Activity that forwards calls from Unity to the game SDK and sends
 * SDK events back to Unity.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = StringDecoder.decodeText(new byte[]{}, 112);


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

    public void TJBonus(String event, int gold, double money, int givesource) {
        GameSdkManager.getInstance().bonus(event, gold, money, givesource);
    }


    //游戏中自定义Event统计iface
    public void TJCustomEvent(String eventName, String eventValue) {
        GameSdkManager.getInstance().TJCustomEvent(eventName, eventValue);
    }


    //自定义事件
    public void TJEventValue(String event, String customValue, int ndEventType) {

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
                e.printStackTrace();
            }
        }
    }

    public void TJPay(String p1, String p2, int ct) {
        GameSdkManager.getInstance().TJPay(Double.parseDouble(p1), Double.parseDouble(p2), ct);
    }

    //购买道具事件
    public void TJPayAndBuy(String p1, String itemName, int num, String p2, int ct) {
        GameSdkManager.getInstance().TJPayAndBuy(Double.parseDouble(p1), itemName, num, Double.parseDouble(p2), ct);
    }

    /**
     * Unity使用游戏系统接口
     */
    public void gameSystemLogin(String roleId, String roleName, String serverName, int level, int vipLevel, int battlePoint, int allServerCharge, HashMap<String, String> map, String ts, String extInfo, String sign) {
        GameSdkManager.getInstance().gameSystemLogin(1001, "", roleId, roleName, serverName, level, vipLevel, battlePoint, allServerCharge, map, ts, extInfo, sign);
    }

    public void gameSystemQuery(String openId, String userName, String roleId, String projectId, int type, int level, int vipLevel, int battlePoint, String ts, String sign, String areaId, String extInfo) {
        GameSdkManager.getInstance().gameSystemLogin(1002, openId, userName, roleId, projectId, type, level, vipLevel, battlePoint, ts, sign, areaId, extInfo);
    }


    public void gameSystemReport(String roleId, int type, int level, int vipLevel, String extInfo, String ts, String sign) {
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
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openAd(mediaExt, enumOrderPayType, ext, width, height);
            }
        });
    }

    //打开反馈
    public void openFeedback(final String params) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(params);
            }
        });

    }

    public void openYsAd(final String mediaExt, final int enumOrderPayType, final int ext, final int width, final int height, final int exliement) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openYsAdLimitSize(mediaExt, enumOrderPayType, ext, width, height, exliement);
            }
        });
    }


    //唤起支付界面
    public void orderPay(final int price, final int cp_orderno) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(price, cp_orderno);
            }
        });
    }

    public void setGameSystemUrl(String ipAddress, String port) {
        GameSdkManager.getInstance().setGameSystemUrl(ipAddress, port);
    }


    public void share(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            final HashMap<String, String> paramsMap = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                paramsMap.put(next, jsonObject.getString(next));
            }
            MainThreadRunner.post(new Runnable() {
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

    public void gameSystemLogin(String roleId, String roleName, String serverName, int level, int vipLevel, int battlePoint, int allServerCharge, String extra, String ts, String extInfo, String sign) {
        GameSdkManager.getInstance().gameSystemLogin(1001, "", roleId, roleName, serverName, level, vipLevel, battlePoint, allServerCharge, extra, ts, extInfo, sign);
    }


    public void gameSystemQuery(String appKey) {
        GameSdkManager.getInstance().gameSystemLogin(1002, appKey, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }


    public void openFeedback(String uid, String imei) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openFeedback(uid, imei);
            }
        });
    }


    public void orderPay(final int orderPayType, final String cp_orderno) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, cp_orderno);
            }
        });
    }

    public void orderPay(final int orderPayType, final int cp_orderno, final String localInfo) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, cp_orderno, localInfo);
            }
        });
    }


    public void orderPay(final int orderPayType, final int price, final int ct, final String cpOrderZname) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, ct, cpOrderZname);
            }
        });
    }

    public void orderPay(final int orderPayType, final int price, final String rolena, final String rolei, final int tcountryid, final String jsonbyextentend, final String shttp, final String version) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, rolena, rolei, tcountryid, jsonbyextentend, shttp, version);
            }
        });
    }

    public void orderPay(final int orderPayType, final int price, final String rolena, final String rolei, final int tcountryid, final String jsonbyextentend, final String shttp, final String version, final String ihost) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(orderPayType, price, rolena, rolei, tcountryid, jsonbyextentend, shttp, version, ihost);
            }
        });
    }

    public void orderPay(final HashMap<String, String> data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final int querytype, final HashMap<String, String> data) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(querytype, data);
            }
        });
    }

    public void orderPay(final String PAY_URL) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(PAY_URL);
            }
        });
    }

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
        throw (T) thrown;
    }
}
