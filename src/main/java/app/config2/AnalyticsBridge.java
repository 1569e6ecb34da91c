/*
 * Declares an abstract analytics adapter whose subclasses record events, purchases, user
 * properties and locations and follow activity lifecycle and result callbacks. Every method except
 * onEvent is abstract, so a concrete subclass must supply them all. onEvent has an empty body, so
 * calls to it do nothing unless a subclass overrides it.
 */
package app.config2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

abstract public class AnalyticsBridge {

    public AnalyticsBridge() {}

    abstract public void trackEvent(Context context,String eventId,HashMap<String,String> params);

    public void onEvent(Context context,String eventId,HashMap<String,String> params) {};


    abstract public void sendEvent(Context context,String eventId);

    abstract public boolean isEnabled(Context context);

    abstract public void reportPurchase(double amount,String orderId,int quantity,double appFee,int jobFee);

    abstract public void attachActivity(Activity activity);

    abstract public void onActivityCreated(Activity activity);

    abstract public void onActivityStarted(Activity activity);

    abstract public void onActivityDestroyed(Activity activity);

    abstract public void setUserProperty(Context context,String key,String value);

    abstract public void reportLocation(double latitude,double longitude,int precision);

    abstract public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
