package com.telvirix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.sdk.bridge.DeeplinkObserver;
import app.sdk.bridge.AdBridge;
import app.sdk.core.ads.holder.AdRegistry;
import app.sdk.core.config.bridge.AppConfig;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner , IStart {


    private String TAG = BaseActivity.decodeText(new byte[]{},112);


    private int clickTime ;
    private long clickStartTime ;

    public AdBridge gameManager;
    public DeeplinkObserver gameLifecycle = new DeeplinkObserver(this);



    public void loginResultCallUnity(boolean b) {
        String call =b?BaseActivity.decodeText(new byte[]{},2):StringDecoder2.decodeText(new byte[]{},125);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{},0), StringDecoder2.decodeText(new byte[]{},138), call);
    }

    public void msgAdResultCall(String s) {
        Log.e(BaseActivity.decodeText(new byte[]{},64), StringDecoder2.decodeText(new byte[]{},154)+s);
        UnityPlayer.UnitySendMessage(StringDecoder2.decodeText(new byte[]{},153),
                BaseActivity.decodeText(new byte[]{},37), s);

    }


    /**
     * ============================================
     * ------------------  SDK  -------------------
     * ============================================
     */


    public String nativeGetConfigString() {
        return AdBridge.getInstance().nativeGetConfigString();
    }

    public void openClientCenter(String android, String ios, boolean hideCrossPromotion) {
        AdBridge.getInstance().openClientCenter(android, ios, hideCrossPromotion);
    }

    public void openActivityNotice() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAutoPos(String url) {
        AdBridge.getInstance().openAutoPos(url);
    }

    public void openAppraise() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAppraise();
            }
        });
    }

    public void openAd(final String url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openAd(url);
            }
        });
    }

    public void openActivityPage() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openDialogWeb(final String url, final String title) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openExitGame();
            }
        });
    }

    public int openDeepLink(String deeplink) {
        return AdBridge.getInstance().openDeepLink(deeplink);
    }

    public void openDB() {
        AdBridge.getInstance().openDB();
    }

    public void openFeedback() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().openFeedback();
            }
        });
    }

    public void openAuth() {
        AdBridge.getInstance().openAuth();
    }

    public void onPageStart(final String pageName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void notifyNotification(final int type, final String message, final long triggerSec, final int id, final HashMap<String, String> map) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                AdBridge.getInstance().notifyNotification(type,message,triggerSec,id,map);
            }
        });
    }
    public void netCashEnterWallet() {
        AdBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetWithDrawConfig() {
        AdBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashGetPiggly() {
        AdBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetRecordRequire(String id) {
        AdBridge.getInstance().netCashGetRecordRequire(id);
    }

    public void netCashGetUserInfo(String imei, String name) {
        AdBridge.getInstance().netCashGetUserInfo(imei,name);
    }

    public void netCashGetPigglyInfo() {
        AdBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashLogin() {
        AdBridge.getInstance().netCashLogin();
    }

    public void netCashWXLogin(String url, String uid, String appid, String openid) {
        AdBridge.getInstance().netCashWXLogin(url,uid,appid,openid);
    }

    public void netCashBindAL(String uid) {
        AdBridge.getInstance().netCashBindAL(uid);
    }

    public void netCashBindWX(String url, String uid, String openid, String appid) {
        AdBridge.getInstance().netCashBindWX(url,uid, openid, appid);
    }

    public void netCashWithdraw(int cash, float coin) {
        AdBridge.getInstance().netCashWithdraw(StringDecoder2.decodeText(new byte[]{},149), cash,coin);
    }
    public void netCashLimitWithdraw(int type , float coin) {
        AdBridge.getInstance().netCashLimitWithdraw(StringDecoder2.decodeText(new byte[]{},16), type, coin);
    }

    public void netCashGetCoins() {
        AdBridge.getInstance().netCashGetCoins();
    }

    public void netCashCustomWithDraw(String type, float coin) {
        AdBridge.getInstance().netCashCustomWithDraw(type,coin);
    }

    public void netCashGetRequireWithDraw(String type, String category, int count) {
        AdBridge.getInstance().netCashGetRequireWithDraw(type,category,count);
    }

    public void netCashGetNewWithDraw(String cash, String coin,float coinf) {
        AdBridge.getInstance().netCashGetNewWithDraw(cash,coin,coinf);
    }

    public void netCashWithDrawCoins(String code, int cash, float coin) {
        AdBridge.getInstance().netCashWithDrawCoins(code, cash, coin);
    }

    public void netCashAwardCoins(int coins) {
        AdBridge.getInstance().netCashAwardCoins(coins);
    }

    public void netCashQuickAward(int type, String sub, int version) {
        AdBridge.getInstance().netCashQuickAward(type,sub,version);
    }

    /**
     * ============================================
     * ----------------  Activity  ----------------
     * ============================================
     */

    @Override
    public void onStart() {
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
        gameLifecycle.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AdSource adSource = AdRegistry.adSource;
        if (null != adSource){
            adSource.release();
        }
        AdOpener adOpener = AdRegistry.adOpener;
        if (null != adOpener){
            adOpener.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false,0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(),600);
        gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    public void onAdStart(boolean fullScreen , String adType){
        String call = Boolean.toString(fullScreen) + BaseActivity.decodeText(new byte[]{},33) + adType;
        Log.e(BaseActivity.decodeText(new byte[]{},170), StringDecoder2.decodeText(new byte[]{},254)+call);
        UnityPlayer.UnitySendMessage(BaseActivity.decodeText(new byte[]{},217), StringDecoder2.decodeText(new byte[]{},132), call);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        try {
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        } catch (Exception e) {
        }

        clickStartTime = 0 ;
        clickTime = 0 ;

        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(savedInstanceState,this);

        // 启动时判断 托管更新提示 和 强制更新
        try {
            if (AppConfig.getInstance().shouldHideUpdate()){
                hideUpdateWin();
            }
            boolean forceUpdate = AppConfig.getInstance().isForceUpdate();
            if (forceUpdate) {
                AdBridge.getInstance().setForceUpdate(true);
            }
        }catch (Exception e){}

        AdBridge.getInstance().setExitCallBack(new AdBridge.ExitCallback() {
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
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    flag = true;//发现拒绝
                }
            }
            if (!flag) {//没拒绝
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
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

}
