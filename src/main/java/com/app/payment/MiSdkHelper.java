package com.app.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jy.ads.PaymentPlugin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.hook.spec.dispatch.ads.DeviceUtils;
import app.hook.spec.dispatch.ads.UiHandler;
import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;
import app.pay.order.model.FeedAdView;
import sdk.core.base.api.log.Logger2;

/**
 * The Xiaomi payment plugin and login helper: it starts the game-centre SDK with the app's id and key (meta-data
 * mi_app_id, mi_app_key), pays a billing point through miUniPay, logs in through miLogin, and hands each payment's
 * result on to the game.
 */
public class MiSdkHelper extends PaymentPlugin implements LifecycleModule {

    /** The plugin's pay config (its billing points), in the app's files or assets. */
    public static final String PAY_CONFIG = "mi_pay.xml";
    public static final int PAY_TYPE = 3;

    private static final MiSdkHelper INSTANCE = new MiSdkHelper();

    public interface ResultCallback {
        void onSuccess(String userId);

        void onFailure(int code, String message);
    }

    public static MiSdkHelper getInstance() {
        return INSTANCE;
    }

    public static void loginWithCallback(MiSdkHelper helper, Activity activity, ResultCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> {
            if (code == 0 && account != null) {
                callback.onSuccess(account.getUid());
            } else {
                callback.onFailure(code, "");
            }
        }, null);
    }

    public static void startPay(MiSdkHelper helper, Activity activity, FeedAdView payment, MiBuyInfo buyInfo, boolean retry) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, new PaymentProcessListener(helper, payment, retry, activity, buyInfo));
    }

    public static void verifyOrder(MiSdkHelper helper, String orderId, String state, boolean paid) {
        Logger2.log(MiCommplatform.TAG, "order " + orderId + (paid ? " paid" : " not paid"));
    }

    /** The result goes to the game on the main thread. */
    public void notifyPayResult(FeedAdView payment) {
        UiHandler.post(() -> deliverResult(payment));
    }

    @Override
    public String getConfigName() {
        return PAY_CONFIG;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean canLoad(Context ctx) {
        return true;
    }

    /** Pays the billing point: one of it, at its price, under the game's order id. */
    @Override
    public void pay(Activity activity, FeedAdView payment) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.cpOrderId = payment.getOrderId() == null ? "" : payment.getOrderId();
        buyInfo.productCode = String.valueOf(payment.offset);
        buyInfo.count = 1;
        buyInfo.amount = payment.priority;
        buyInfo.cpUserInfo = payment.getLabel() == null ? "" : payment.getLabel();
        startPay(this, activity, payment, buyInfo, true);
    }

    @Override
    public void onApplicationCreate(Application application) {
        MiCommplatform.Init(application, new MiAppInfo(DeviceUtils.getMetaData(application, "mi_app_id"),
                DeviceUtils.getMetaData(application, "mi_app_key")));
    }

    @Override
    public void onActivityCreate(Activity activity) {
        loadDefaultConfig(activity);
        prepare();
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void warmUp() {
    }
}
