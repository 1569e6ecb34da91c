package com.telvirix;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;

import app.sdk.bridge.AdTemplateLoader;
import app.sdk.bridge.DeeplinkObserver;
import app.sdk.bridge.GameSdkManager;
import app.sdk.bridge.core.BaseActivity;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public GameSdkManager gameManager;
    public DeeplinkObserver gameLifecycle = new DeeplinkObserver(this);

    public String getAdPositionParam(String pos, String adid) {
        return GameSdkManager.getInstance().getAdPositionParam(pos, adid);
    }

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

    public String getFeeInfoByType(int p0) {
        return GameSdkManager.getInstance().getFeeInfoByType(p0);
    }

    public String getFeeItemByTypeAndId(int p0, int p1) {
        return GameSdkManager.getInstance().getFeeItemByTypeAndId(p0, p1);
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

    public void getUserInfo(int p0) {
        GameSdkManager.getInstance().getUserInfo(p0, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new AdTemplateLoader(1, b, s));
            }
        });
    }

    // Forwards the user info result to Unity.
    public void getUserInfoResultCallUnity(boolean b, String s) {
        String newS;
        if (b) {
            newS = s + StringDecoder2.decode(new byte[]{}, 5);
        } else {
            newS = s + StringDecoder2.decode(new byte[]{}, 107);
        }
        Logger2.log(StringDecoder2.decode(new byte[]{}, 94), TextDecoder.decode(new byte[]{}, 54) + newS);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 187), TextDecoder.decode(new byte[]{}, 14), newS);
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

    public void getWeChatInfo(int p0) {
        GameSdkManager.getInstance().getWeChatInfo(p0);
    }

    public String getWifiSSID() {
        return GameSdkManager.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return GameSdkManager.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String p0) {
        return GameSdkManager.getInstance().grantedPermission(p0);
    }

    public void hideUpdateWin() {
        GameSdkManager.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String p0) {
        return GameSdkManager.getInstance().identityCardVerification(p0);
    }

    public void init() {
        BaseActivity.getInstance().setActivity(this);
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

    public boolean isSupportSocialAgent(int p0) {
        return GameSdkManager.getInstance().isSupportSocialAgent(p0);
    }

    public void kafkaReport(int type, String d) {
        GameSdkManager.getInstance().kafkaReport(type, d);
    }

    public void login(int p0) {
        GameSdkManager.getInstance().login(p0, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new AdTemplateLoader(0, b));
            }
        });
    }

    public void loginAndGetUserInfo(int p0) {
        GameSdkManager.getInstance().loginAndGetUserInfo(p0, new GameSdkManager.GameManagerCallback() {
            @Override
            public void onResult(boolean b, String s) {
                EventBus.getDefault().post(new AdTemplateLoader(2, b, s));
            }
        });
    }

}
