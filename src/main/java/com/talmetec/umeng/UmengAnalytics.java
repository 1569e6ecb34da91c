/*
 * Adapts the AnalyticsTracker contract to the Umeng SDK. applicationOnCreate pre-initialises
 * UMConfigure, and init sets a ready flag and starts an asynchronous device-id fetch. The activity
 * lifecycle callbacks forward to MobclickAgent only once that flag is set. Custom events all
 * funnel into the HashMap overload of event, which may rewrite one attribute as an integer before
 * reporting. Item, level and payment calls go straight to UMGameAgent, with payment channels first
 * mapped into a pay type from 1 to 99.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.hook.spec.dispatch.ads.DeviceUtils;
import sdk.analytics.support.core.channel.Logger;
import sdk.analytics.wrapper.AnalyticsTracker;
import sdk.analytics.wrapper.util.AnalyticsUtils;
import sdk.common.text.codec.strings.StringDecoder;
import sdk.common.text.codec.strings.StringDecoder2;

/**
 * 友盟统计实现类
 */

public class UmengAnalytics extends AnalyticsTracker {
    private static final String TAG = null;

    /**
     * Set by init and never cleared; until then onResume, onPause and onDestroy return without
     * calling MobclickAgent, so lifecycle events before init are not recorded.
     */
    private boolean inited = false;

    @Override
    public void applicationOnCreate(Application context) {
        // Runs at application start, ahead of init, passing a manifest meta-data value read under
        // a decoded key together with the device fingerprint.
        UMConfigure.preInit(context, DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 203)),
                DeviceInfo.getDeviceFingerprint());
    }

    @Override
    public boolean init(Context context) {
        // Only the first call starts the asynchronous device-id fetch; later calls just set the
        // flag again and still return true.
        if (!inited) {
            AnalyticsUtils.fetchDeviceIdAsync(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Each destroyed activity, not only the last one, triggers MobclickAgent.onKillProcess
        // once init has run.
        MobclickAgent.onKillProcess(activity);
    }

    /**
     * Returns a two-slot array holding the device id, then the MAC address; if context is null or
     * a lookup throws, the slots not yet filled stay null, so callers must handle null entries.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
    }


    @Override
    public void applicationAttachBaseContext(Application context) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    /**
     * 进行Profile登录统计
     *
     * @param id 用户id
     */
    @Override
    public void profileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    /**
     * 进行Profile注销统计
     */
    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 设置首次启动事件
     */
    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    /**
     * 页面访问开始统计
     */
    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /**
     * 进行Profile登录统计
     *
     * @param provider 用户账号来源(自定义)
     * @param id       用户id
     */
    @Override
    public void profileSignIn(String provider, String id) {
        MobclickAgent.onProfileSignIn(provider, id);
    }

    @Override
    public void event(Context context, String event) {
        // Casting null to HashMap selects the map overload, so events without attributes share the
        // same logging and reporting path.
        event(context, event, (HashMap) null);
    }

    /**
     * 带单个属性的事件统计
     *
     * @param event 事件id,同时用作属性的key
     * @param value 属性值
     */
    @Override
    public void event(Context context, String event, String value) {
        // The event id doubles as the attribute key, e.g. event(ctx, "open", "home") is reported
        // as "open" with {open=home}.
        HashMap<String, String> keyVal = new HashMap<>();
        keyVal.put(event, value);
        event(context, event, keyVal);
    }

    /**
     * 数值型事件统计
     */

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> attrs, int du) {
        MobclickAgent.onEventValue(context, event, attrs, du);
    }


    /**
     * 带参数的事件统计
     *
     * @param event  事件id
     * @param keyVal 字符串属性(key-value)
     */
    @Override
    public void event(Context context, String event, final HashMap<String, String> keyVal) {
        // Works on the map returned by AnalyticsUtils.copyProperties rather than on keyVal, and
        // logs the event name and attributes before any rewrite.
        HashMap originParam = AnalyticsUtils.copyProperties(keyVal);
        Logger.log(StringDecoder2.adContainers(new byte[]{}, 114),
                StringDecoder.decode(new byte[]{}, 177) + event + StringDecoder.decode(new byte[]{}, 186) + originParam);
        // 该事件的一个属性值按整数上报
        if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 25))
                && originParam.containsKey(StringDecoder2.adContainers(new byte[]{}, 10))) {
            // For one decoded event id carrying a given attribute, that attribute is removed, its
            // string parsed, and the integer stored under a decoded key; a non-numeric value
            // throws NumberFormatException, which is printed, leaving the attribute removed and no
            // integer added.
            try {
                String valStr = (String) originParam.get(StringDecoder.decode(new byte[]{}, 183));
                originParam.remove(StringDecoder.decode(new byte[]{}, 234));
                int valInt = Integer.parseInt(valStr);
                originParam.put(StringDecoder2.adContainers(new byte[]{}, 174), valInt);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty attribute map is reported as null instead of as an empty map.
        if (originParam.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, originParam);
        }
    }

    /**
     * 道具购买统计
     *
     * @param item      道具名称
     * @param amount    道具购买数量
     * @param price     道具购买单价
     */
    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    /**
     * 道具消耗统计
     *
     * @param item      道具id
     * @param amount    道具数量
     * @param price     道具单价
     */
    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    /**
     * 赠送道具统计
     *
     * @param item      道具名称
     * @param amount    道具数量
     * @param price     道具单价
     * @param source    赠送来源
     */
    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    /**
     * 开始关卡
     *
     * @param level 关卡名称
     */
    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    /**
     * 完成关卡
     *
     * @param levle 关卡名称
     */
    @Override
    public void finishLevel(String levle, String score) {
        UMGameAgent.finishLevel(levle);
    }

    /**
     * 关卡失败
     *
     * @param level 关卡名称
     */
    @Override
    public void failLevel(String level, String score) {
        UMGameAgent.failLevel(level);
    }

    /**
     * 设置玩家等级
     */
    @Override
    public void setPlayerLevel(int grade) {
        UMGameAgent.setPlayerLevel(grade);
    }

    /**
     * 充值统计
     *
     * @param curr_money       付费金额
     * @param virtual_currency 虚拟币数量
     * @param payChannel       付费渠道
     */
    @Override
    public void pay(double curr_money, double virtual_currency,
                     int payChannel) {
        // The channel is converted first so UMGameAgent receives a pay type between 1 and 99.
        UMGameAgent.pay(curr_money, virtual_currency, convertPayType(payChannel));
    }

    // 将渠道编号映射到1~99的支付类型,超出范围时为1
    private static int convertPayType(int payChannel){
        // Defaults to 1 for channels outside the two mapped ranges: 1 to 29 become 21 to 49 (5
        // gives 25), 100 to 149 become 50 to 99 (120 gives 70), and 0, 30 or 200 give 1.
        int payType = 1;
        if (payChannel >= 1 && payChannel <= 29) {
            payType = payChannel + 20;
        } else if (payChannel >= 100 && payChannel < 150) {
            payType = payChannel + 50 - 100;
        }
        // Keeps the result within 1 to 99 by falling back to 1.
        if (payType <= 0 || payType >= 100) {
            payType = 1;
        }
        return payType;
    }

    /**
     * 充值并购买道具的统计
     *
     * @param curr_money            付费金额
     * @param in_game_currency_type 道具名称
     * @param cash_amount           道具数量
     * @param curr_money1           道具单价
     * @param chargeID              付费渠道
     */
    @Override
    public void pay(double curr_money, String in_game_currency_type,
                     int cash_amount, double curr_money1, int chargeID) {
        // chargeID goes through the same channel-to-pay-type mapping as the three-argument pay.
        UMGameAgent.pay(curr_money, in_game_currency_type, cash_amount, curr_money1, convertPayType(chargeID));
    }

    /**
     * 赠送游戏币统计
     *
     * @param coin   数量
     * @param source 奖励的渠道
     */
    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }
}
