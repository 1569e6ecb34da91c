package com.telvirix;

import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import app.sdk.bridge.AdTemplateLoader;
import app.sdk.bridge.GameSdkManager;

// Unity-facing bridge methods that forward calls to the SDK manager and send results back to Unity.
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = BaseActivity.decodeText(new byte[]{}, 112);

    public void openInnerUrl(final String url) {
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String dlConfig) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openMarketPlus(url, dlConfig);
            }
        });
    }

    public void openMiniProgram(final String path, final String originalId) {
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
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
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String token, String knowledgeId) {
        GameSdkManager.getInstance().openWxCustomer(token, knowledgeId, new GameSdkManager.PayResultCallback2() {
            @Override
            public void onResult2(boolean b, String tag) {
                String code = "";
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(tag);
                    code = jsonObject.getString(BaseActivity.decodeText(new byte[]{}, 101));
                    msg = jsonObject.getString(StringDecoder2.decodeText(new byte[]{}, 200));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new AdTemplateLoader(22, code, msg));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String functionName, String obj) {
        StringBuilder paramList = new StringBuilder();
        paramList.append(functionName);
        paramList.append(StringDecoder2.decodeText(new byte[]{}, 150));
        paramList.append(obj);

        Logger2.logUnity(BaseActivity.decodeText(new byte[]{}, 105), StringDecoder2.decodeText(new byte[]{}, 18) + paramList.toString());
        UnityPlayer.UnitySendMessage(BaseActivity.decodeText(new byte[]{}, 85), StringDecoder2.decodeText(new byte[]{}, 121), paramList.toString());
    }

    // The third argument is not passed on to the SDK manager.
    public void openYsAd(String id, int i, int width, int height, int padding) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().openYsAd(id, i, height, padding);
            }
        });
    }

    public int openZfbDp() {
        String zfbDp = getAssetsFileData(StringDecoder2.decodeText(new byte[]{}, 237));
        return GameSdkManager.getInstance().openDeepLink(zfbDp);
    }


    public void orderPay(int price) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().orderPay(price);
            }
        });
    }

    public void orderPayWithType(int payType, int price, int num, String itemName) {
        MainThreadRunner.post(new Runnable() {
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
        Logger2.log(TAG, BaseActivity.decodeText(new byte[]{}, 128) + success);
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

    public void reportUserDataCallUnity(String channelId, int tag, String serverOfChannel) {
        Logger2.log(TAG, serverOfChannel);
        String time = tag == 0 ? BaseActivity.decodeText(new byte[]{}, 27) : StringDecoder2.decodeText(new byte[]{}, 159);
        UnityPlayer.UnitySendMessage(BaseActivity.decodeText(new byte[]{}, 251), StringDecoder2.decodeText(new byte[]{}, 49), channelId + "#" + time + "#" + serverOfChannel);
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


    public void requestApkUpdateCallUnity(String url) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 9), BaseActivity.decodeText(new byte[]{}, 185), url);
    }

    public void requestCDKeyCallUnity(String status, String exchangeCode, String message) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 97), StringDecoder2.decodeText(new byte[]{}, 187), status + StringDecoder2.decodeText(new byte[]{}, 249) + exchangeCode + StringDecoder2.decodeText(new byte[]{}, 9) + message);
    }

    public void requestCashInfoCallUnity(int tag, int reqType, String obj) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 205), StringDecoder2.decodeText(new byte[]{}, 34), obj + BaseActivity.decodeText(new byte[]{}, 27) + tag + BaseActivity.decodeText(new byte[]{}, 71) + reqType);
    }

    /**
     * 传递游戏参数
     */
    public void requestGameParamCallUnity(String token, int channelId) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 145), BaseActivity.decodeText(new byte[]{}, 218), channelId + "");
    }

    public void requestGetNodeInfoCallUnity() {
        Logger2.logEvent(BaseActivity.decodeText(new byte[]{}, 68), StringDecoder2.decodeText(new byte[]{}, 230));
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 247), BaseActivity.decodeText(new byte[]{}, 40), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 166), BaseActivity.decodeText(new byte[]{}, 230), "");
    }

}
