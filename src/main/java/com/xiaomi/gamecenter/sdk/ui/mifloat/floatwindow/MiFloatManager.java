/*
 * A process-wide singleton owning the ball, its menu and the layer they live in; it hands its
 * state to helper runnables through static accessors that take the instance. init must run before
 * the handler exists, and show calls it when no context is set yet. show builds a layer over a new
 * activity and posts either the ball's first showing or a reattach. The show, hide, menu and
 * dismiss calls post runnables to the main-looper handler, so they take effect in posting order
 * after the current call returns.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ex.cjzxs.mi.R;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * The float ball over the game: it lives in a layer over the game's activity in front (that layer is its parent,
 * container and window), follows the login state, and runs the ball's timed steps on a main-thread handler:
 * 1001 hide to the edge, 1002 refresh the state, 1003 hide after 3 s alone, 1008 keep on screen, 1009/1010 snap
 * left/right, 1011 expand, 1012 close the menu (1000 marks an open menu).
 */
public class MiFloatManager {

    public static final String TAG = "MiFloatManager";

    /** The screen's size the ball moves on. */
    public static class ScreenSize {
        public int width;
        public int height;

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public interface FloatCallback {
        void onComplete();
    }

    /**
     * Static, so every manager and helper sees one ball; handleMessage and refreshFloatState do
     * nothing while it is null, and init clears it when the application context changes.
     */
    public static MiFloatView mFloatView;

    private static final MiFloatManager INSTANCE = new MiFloatManager();

    /**
     * Filled by refreshScreenSize during init; the menu layout reads it, so it stays 0x0 until
     * init has run.
     */
    public final ScreenSize screenSize = new ScreenSize();
    private Context context;
    private Activity activity;
    private Handler handler;
    private FrameLayout container;
    private View menuView;
    private View clickView;
    private SensorManager sensorManager;
    private MiFloatEventListener listener;
    private MiFloatLayoutHandler layoutHandler;
    /**
     * showing is written only through setShowing and setFloatViewShown. clicked is set by
     * setFloatViewClicked and cleared by resetTouchState.
     */
    private boolean showing;
    private boolean clicked;
    private boolean loggedIn;

    /**
     * Only a first-axis reading above half of standard gravity in magnitude counts. Example: 6.0 >
     * 4.9 sends 1009 (snap left), −6.0 sends 1010 (snap right), and 3.0 sends nothing. The handler
     * is dereferenced, so init must have run first.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mFloatView != null && Math.abs(event.values[0]) > SensorManager.GRAVITY_EARTH / 2) {
                handler.sendEmptyMessage(event.values[0] > 0 ? 1009 : 1010);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed on the application context: a different one drops the ball so the next show builds a
     * new one. The handler is made once and reused, while the sensor manager, listener, layout
     * handler and screen size are rebuilt on every call.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            mFloatView = null;
        }
        if (handler == null) {
            // The main looper makes every posted step and message run on the UI thread, whatever
            // thread calls init.
            handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        }
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        listener = new MiFloatWindowController(this);
        layoutHandler = new MiFloatLayoutHandler(this, app);
        refreshScreenSize(this, app);
    }

    /**
     * Returns true for every message, so the handler treats all of them as handled. With no ball
     * they are dropped, and codes not listed, 1000 included, fall to default.
     */
    private boolean handleMessage(Message message) {
        if (mFloatView == null) {
            return true;
        }
        switch (message.what) {
            case 1001:
                if (mFloatView.isOnLeft()) {
                    mFloatView.hideToLeft();
                } else {
                    mFloatView.hideToRight();
                }
                break;
            case 1002:
                refreshFloatState(this);
                break;
            // 1003 does not hide the ball itself but queues 1001. The hide therefore runs one
            // handler turn later and can still be cancelled with removeMessages(1001).
            case 1003:
                handler.sendEmptyMessage(1001);
                break;
            case 1008:
                mFloatView.refreshPosition();
                break;
            case 1009:
                mFloatView.snapLeft();
                break;
            case 1010:
                mFloatView.snapRight();
                break;
            case 1011:
                listener.onExpand();
                break;
            case 1012:
                hideMenu();
                break;
            default:
                break;
        }
        return true;
    }

    /** Shows the ball over this activity. */
    public void show(Activity activity) {
        // The activity is stored before the permission check, so a later show() retries on it even
        // when the window was not allowed this time.
        this.activity = activity;
        if (context == null) {
            init(activity);
        }
        if (!FloatWindowUtils.canShowFloatWindow(context)) {
            return;
        }
        // The layer is rebuilt when there is none or it belongs to another activity. It fills the
        // activity's content and forwards configuration and size changes to the layout handler.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity) {
                @Override
                protected void onConfigurationChanged(Configuration configuration) {
                    super.onConfigurationChanged(configuration);
                    layoutHandler.onConfigurationChanged(configuration);
                }

                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    layoutHandler.onWindowSizeChanged(w);
                }
            };
            activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The first show creates the ball and posts it at the position from
        // MiFloatViewUtils.getPosition. Later shows only reattach the existing static ball.
        if (mFloatView == null) {
            mFloatView = new MiFloatView(context);
            mFloatView.setFloatWindowListener(listener);
            handler.post(new FloatShowRunnable(this, MiFloatViewUtils.getPosition(context)));
        } else {
            handler.post(new FloatViewAttacher(this));
        }
    }

    /**
     * Does nothing until show(Activity) has run, and again after dismiss clears the activity.
     */
    public void show() {
        if (activity != null) {
            show(activity);
        }
    }

    /**
     * The handler check makes this a no-op before init.
     */
    public void onPause() {
        if (handler != null) {
            handler.post(new FloatViewHider(this));
        }
    }

    /**
     * Posts a menu close and then a ball hide, but removes the layer at once. The posted runnables
     * therefore run after the layer and activity fields are already null.
     */
    public void dismiss() {
        if (handler != null) {
            handler.post(new HideFloatRunnable(this, true));
            handler.post(new FloatViewHider(this));
        }
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
        activity = null;
    }

    /**
     * hideMenu and closeMenu differ only in the flag given to HideFloatRunnable: false here, true
     * for closeMenu and dismiss. Both dereference the handler without a check, so init must have
     * run.
     */
    public void hideMenu() {
        handler.post(new HideFloatRunnable(this, false));
    }

    public void closeMenu() {
        handler.post(new HideFloatRunnable(this, true));
    }

    public void showFloat() {
        handler.post(new RestartFloatRunnable(this));
    }

    public void hideFloat() {
        handler.post(new FloatViewHider(this));
    }

    public void showRedPoint() {
        if (mFloatView != null) {
            mFloatView.showRedPoint(true);
        }
    }

    public void hideRedPoint() {
        if (mFloatView != null) {
            mFloatView.showRedPoint(false);
        }
    }

    /**
     * onLoggedIn and onLoginSucceeded set the same flag; only onLoginFailed clears it.
     */
    public void onLoggedIn() {
        loggedIn = true;
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    public void onLoginFailed() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The switch of the ball's tilt sensor: two buttons that turn it on or off, then the callback. */
    public static Dialog showSensorDialog(MiFloatManager m, FloatCallback callback) {
        // Needs the stored activity from show(Activity), which is null after dismiss. The same
        // callback goes to both button listeners, and the dialog is returned already shown.
        Dialog dialog = new Dialog(m.activity);
        LinearLayout buttons = new LinearLayout(m.activity);
        Button on = new Button(m.activity);
        on.setId(R.id.mi_float_sensor_on);
        on.setText("On");
        Button off = new Button(m.activity);
        off.setId(R.id.mi_float_sensor_off);
        off.setText("Off");
        buttons.addView(on);
        buttons.addView(off);
        dialog.setContentView(buttons);
        on.setOnClickListener(new EnableSensorClickListener(m, dialog, callback));
        off.setOnClickListener(new DisableSensorClickListener(m, dialog, callback));
        dialog.show();
        return dialog;
    }

    /**
     * getHandler and getFloatHandler return the same handler. Several accessor pairs below
     * likewise share one field: the menu view, the layer, the tag and the shown flag.
     */
    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Handler getFloatHandler(MiFloatManager m) {
        return m.handler;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static View getFloatMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static void setFloatMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    /**
     * Returns the layer; its addView is what the menu layout uses to place the click view and the
     * menu.
     */
    public static ViewGroup getWindowManager(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getParentView(MiFloatManager m) {
        return m.container;
    }

    public static ViewGroup getFloatContainer(MiFloatManager m) {
        return m.container;
    }

    /**
     * Ignores its argument and returns the static ball.
     */
    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static View getClickView(MiFloatManager m) {
        return m.clickView;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager manager) {
        m.sensorManager = manager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static MiFloatEventListener getFloatWindowListener(MiFloatManager m) {
        return m.listener;
    }

    /** The ball takes taps again unless it is turned off. */
    public static void refreshFloatState(MiFloatManager m) {
        // Leaves a ball in NOTHING_CAN_DO untouched; any other status, DISABLE included, becomes
        // enabled and clickable again. Message 1002 runs this.
        if (mFloatView != null && mFloatView.status != MiFloatView.STATUS.NOTHING_CAN_DO) {
            mFloatView.setEnabled(true);
            mFloatView.setClickable(true);
        }
    }

    /**
     * Within this class only init calls it, so the size is the one read at init time.
     */
    public static void refreshScreenSize(MiFloatManager m, Context context) {
        m.screenSize.width = ScreenUtils.getScreenWidth(context);
        m.screenSize.height = ScreenUtils.getScreenHeight(context);
    }

    /**
     * Clears any running animation and restores full opacity, undoing the fade started by
     * MiFloatView.disable.
     */
    public static void resetFloatView(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.clearAnimation();
            mFloatView.setAlpha(1f);
        }
    }

    public static void resetTouchState(MiFloatManager m) {
        m.clicked = false;
    }

    public static void restoreFloatView(MiFloatManager m) {
        m.handler.post(new ReattachFloatRunnable(m));
    }

    /** Opens the ball's menu; its layout's name is hidden, so it stops there (logged). */
    public static void showMenu(MiFloatManager m) {
        // The menu runnable runs inside the posted lambda. The open flag is set only when it
        // returns without a RuntimeException, so a failed menu leaves it false.
        m.handler.post(() -> {
            try {
                new ShowFloatMenuRunnable(m).run();
                FloatMenuSettings.getInstance().open = true;
            } catch (RuntimeException e) {
                Logger.e(TAG, "float menu not shown: " + e);
            }
        });
    }

    /**
     * Lays out the menu view stored at posting time, together with the static ball. menuView must
     * be set, because the runnable removes and adds it.
     */
    public static void relayoutMenu(MiFloatManager m) {
        m.handler.post(new LayoutFloatMenuRunnable(m, mFloatView, m.menuView));
    }

    /**
     * The toast is posted, but the fade starts at once on the static ball, which must exist since
     * it is dereferenced directly.
     */
    public static void onFloatDisabled(MiFloatManager m) {
        m.handler.post(new ShowToastRunnable(m));
        mFloatView.disable();
    }

    /**
     * Only the open flag is reset; the point flag keeps its value.
     */
    public static void clearFloatMenuTempState(MiFloatManager m) {
        FloatMenuSettings.getInstance().reset();
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static void setFloatViewShown(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static void setFloatViewClicked(MiFloatManager m, boolean clicked) {
        m.clicked = clicked;
    }

    public static boolean isShowing(MiFloatManager m) {
        return m.showing;
    }

    /**
     * True only when the menu view exists and it and all its ancestors are visible and attached,
     * as View.isShown checks.
     */
    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuView != null && m.menuView.isShown();
    }

    /**
     * Added means the ball has any parent, not necessarily the current layer.
     */
    public static boolean isFloatAdded(MiFloatManager m) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    /** Whether the ball's turning was paused (by its menu) and is to go on. */
    public static boolean isRotationEnabled(MiFloatManager m) {
        return mFloatView != null && !mFloatView.isRotating();
    }
}
