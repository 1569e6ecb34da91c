package com.telvirix;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.GameSdkManager;
import app.sdk.bridge.tools.DebugDialogManager;
import app.sdk.core.common.tools.DisplayUtil;
import app.sdk.core.core.config.ClassNameResolver;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

private String TAG = StringDecoder.decodeText(new byte[]{}, 112);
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
    GameSdkManager.getInstance().setGameSystemUrl(game_systemUrl, StringDecoder2.decodeText(new byte[]{}, 153));
}public void setHideAdFlag(int hide_adFlag) {
    GameSdkManager.getInstance().setHideAdFlag(hide_adFlag);
}public void setKeyEnable(boolean set) {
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
    MainThreadRunner.post(new Runnable() {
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
    MainThreadRunner.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().showToast(text);
        }
    });
}public void showYXDebugDialog() {
    DebugDialogManager.getInstance().showDialog();
}public void startLevel(final String level) {
    MainThreadRunner.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().startLevel(level);
        }
    });
}public void sumbitRankData(final String type, final int value, final int node, final int rank, final int days) {
    MainThreadRunner.post(new Runnable() {
        @Override
        public void run() {
            GameSdkManager.getInstance().sumbitRankData(type, value, node, rank, days);
        }
    });
}
    private long clickStartTime;
private int clickTime;
public void test() {
    FrameLayout view = new FrameLayout(UnityBridgeActivity.this);
    view.setBackgroundColor(getResources().getColor(android.R.color.transparent)); // 透明
    // 2 秒内连续点击 5 次后，通过反射打开测试入口
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - clickStartTime < 2000) {
                clickTime = clickTime + 1;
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
                        clz = Class.forName(yxWsdTest);
                        Object object = clz.newInstance();
                        //方法的参数类型
                        Class[] paramTypes = {Activity.class};
                        //方法的值
                        Object[] paramValues = {UnityBridgeActivity.this};
                        //执行方法
                        String startSdk = ClassNameResolver.getInstance().getProperty(StringDecoder2.decodeText(new byte[]{}, 169), StringDecoder2.decodeText(new byte[]{}, 208));
                        Method method = clz.getMethod(TextUtils.isEmpty(startSdk) ? StringDecoder.decodeText(new byte[]{}, 244) : startSdk, paramTypes);
                        method.invoke(object, paramValues);
                    } catch (Exception e) {
                        Logger2.log(TAG, StringDecoder.decodeText(new byte[]{}, 193) + e.toString());
                    }
                }
            } else {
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
    addContentView(view, layout); // 添加view到当前Activity
}
}
