/*
 * Declares the contract that an analytics backend implements. It covers application and activity
 * lifecycle hooks, page timing, level progress, payment and item flows, sign-in state, custom
 * events, an OpenGL context and a debug switch. Subclasses must implement every abstract method.
 * Six hooks have empty bodies, so a backend without those features inherits no-ops and need not
 * override them.
 */
package sdk.analytics.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker {

    public abstract boolean init(Context context);

    public abstract void onResume(Activity activity);

    /**
     * Empty default. Page-timing calls reach a backend only if the subclass overrides this method
     * and onPageEnd.
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onActivityResult(
            Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void applicationOnCreate(Application application);

    public abstract void applicationAttachBaseContext(Application application);

    public void setFirstLaunchEvent(Context context, List<String> eventLabels) {
    }

    public void setAccountId(String account) {
    }

    public abstract void setPlayerLevel(int plevel);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String time);

    public abstract void failLevel(String level, String time);

    /**
     * This pay overload takes a cash amount with a coin amount, while the next one takes item
     * name, quantity and unit price. Both carry an int source whose values the implementation
     * defines.
     */
    public abstract void pay(
            double cash, double coin, int source);

    public abstract void pay(
            double cash, String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    /**
     * Unlike the event overloads, this method also carries an int num alongside the attribute map.
     */
    public abstract void eventValue(
            Context context,
            String eventId,
            HashMap<String, String> attributes,
            int num);

    public abstract void event(
            Context context, String eventId, HashMap<String, String> attributes);

    public abstract void event(
            Context context, String eventId, String label);

    public abstract void event(Context context, String eventId);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean isDebug);

    public void trackCustomParameter(String value) {
    }

    /**
     * Values arrive as Object, so an implementation that needs strings must convert them itself.
     */
    public void trackCommonParameter(Map<String, Object> map) {
    }
}
