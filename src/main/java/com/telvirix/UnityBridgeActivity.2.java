package com.telvirix;

import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.ConfigEntry;
import app.sdk.bridge.GameSdkManager;
import app.sdk.core.security.cipher.DataDecryptor;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    private String TAG = StringDecoder.decodeText(new byte[]{}, 112);

    public int authState() {
        return GameSdkManager.getInstance().authState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ConfigEntry config) {
        if (config != null) {
            String adid = config.getId();
            String adName = config.getName();
            int adStatus = config.getStatus();
            Logger2.logDebug(StringDecoder.decodeText(new byte[]{}, 187), StringDecoder2.decodeText(new byte[]{}, 3) + config.getType() + StringDecoder.decodeText(new byte[]{}, 178) + adid);
            if (config.getType() == 0) {
                AdClickedCall(adid);
            } else if(config.getType() == 3 && !adName.equals(StringDecoder2.decodeText(new byte[]{}, 136))) {
                Logger2.logDebug(StringDecoder.decodeText(new byte[]{}, 225), StringDecoder2.decodeText(new byte[]{}, 199) + adStatus);
                if(adStatus == 0){
                    AdResultCall(true, config);
                }else {
                    AdResultCall(false, config);
                }
            }
        }
    }

    public void applicationExit() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().applicationExit();
            }
        });
    }

    public void authCertifyCallUnity(String decryptedData) {
        Logger2.logInfo(this.TAG, decryptedData);
        if (!TextUtils.isEmpty(decryptedData)) {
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
                    Logger2.logInfo(this.TAG, StringDecoder2.decodeText(new byte[]{}, 159));
                    parseFailed = true;
                }
            } catch (Throwable th) {
                // Still report the result to Unity before passing the error on
                UnityPlayer.UnitySendMessage(StringDecoder.decodeText(new byte[]{}, 185), StringDecoder2.decodeText(new byte[]{}, 220), code + StringDecoder2.decodeText(new byte[]{}, 64) + decryptedData + StringDecoder.decodeText(new byte[]{}, 90) + "0");
                throw th;
            }
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 201), StringDecoder2.decodeText(new byte[]{}, 51), code + StringDecoder.decodeText(new byte[]{}, 132) + decryptedData + StringDecoder2.decodeText(new byte[]{}, 88) + "0");
            } else {
                UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 1), StringDecoder2.decodeText(new byte[]{}, 78), code + StringDecoder.decodeText(new byte[]{}, 123) + decryptedData + StringDecoder.decodeText(new byte[]{}, 248) + status2);
            }
        }
        else {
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
        GameSdkManager.getInstance().gameSystemLogin(1001, "",appKey,data,register,level,score,age,scene,tag,userId,openId,userName);

    }

    public void gameSystemReport(String openId, int level, int score, int runTime, HashMap<String, String> tag, String signature, String t) {
        GameSdkManager.getInstance().gameSystemReport(2001, openId, level, score, runTime, tag, signature, t);
    }

    public void closeAccount() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().closeAccount();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs message) {
        if (message != null) {
            Object[] objects = message.getArgs();
            switch (message.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) objects[0]);
                    break;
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
        MainThreadRunner.post(new Runnable() {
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

    public void coolSplashCallUnity(String srcParam, String code) {
        Logger2.logInfo(this.TAG, StringDecoder2.decodeText(new byte[]{}, 40) + srcParam + StringDecoder.decodeText(new byte[]{}, 142) + code);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{}, 71) , StringDecoder2.decodeText(new byte[]{}, 84) , srcParam + StringDecoder.decodeText(new byte[]{}, 51) + code);
    }

    public void failLevel(String appId, String level) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().failLevel(appId, level);
            }
        });
    }

    public void finishLevel(String appId, String level) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().finishLevel(appId, level);
            }
        });
    }
}
