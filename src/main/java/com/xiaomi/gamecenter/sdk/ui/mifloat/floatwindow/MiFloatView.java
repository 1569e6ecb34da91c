/*
 * A FrameLayout that draws an orange circle with a small red dot in its top end corner. Touch
 * handling tells taps from drags by the system touch slop: a tap runs the click listener, while a
 * drag moves the view by raw-coordinate deltas. On release after a drag the ball slides to the
 * nearer side and reports its new spot to the event listener. Horizontal moves go through slideTo,
 * which sets the final x at once and animates from the old place, so getX already holds the target
 * while the slide plays.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ex.cjzxs.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

/**
 * The float ball: a round button over the game (id mi_float_ball). Dragged, it follows the finger and snaps to the
 * nearer edge; left alone it hides half behind that edge; tapped, it comes back or opens its menu. A red point
 * shows the service's news.
 */
public class MiFloatView extends FrameLayout {

    public enum STATUS { NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO }

    /** What the ball tells its manager: it is enabled again, or it was tapped. */
    public interface FloatListener {
        void onFloatEnabled();

        void onFloatClick();
    }

    public static final int SIZE_DP = 48;
    private static final String TAG = "MiFloatView";

    /**
     * Public and read by the manager: NOTHING_CAN_DO is the one status that stops
     * refreshFloatState from re-enabling the ball.
     */
    public STATUS status = STATUS.NORMAL;
    private final ImageView icon;
    private final View redPoint;
    private final int size;
    private final int touchSlop;
    private boolean animating;
    /**
     * Starts true. pauseRotation clears it when the menu is laid out and resumeRotation sets it
     * back; only this flag changes.
     */
    private boolean rotating = true;
    private MiFloatEventListener eventListener;
    private AndroidBug54971Workaround.KeyboardListener keyboardListener;
    /**
     * Raw touch coordinates and the view's x/y at ACTION_DOWN. Each move is applied as an offset
     * from these, so the ball tracks the finger without drift.
     */
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragged;

    /**
     * Passes the ball's own callbacks to the manager's event listener and does nothing while none
     * is set.
     */
    private final FloatListener floatListener = new FloatListener() {
        @Override
        public void onFloatEnabled() {
            if (eventListener != null) {
                eventListener.onStateRefresh();
            }
        }

        @Override
        public void onFloatClick() {
            if (eventListener != null) {
                eventListener.onClick();
            }
        }
    };

    public MiFloatView(Context context) {
        super(context);
        setId(R.id.mi_float_ball);
        // Example: density 3.0 gives 144 px; the cast truncates, so 2.625 gives 126.
        size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        icon = new ImageView(context);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(255, 103, 0));
        icon.setImageDrawable(ball);
        addView(icon, new LayoutParams(size, size));
        redPoint = new View(context);
        redPoint.setId(R.id.mi_float_red_point);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redPoint.setBackground(dot);
        redPoint.setVisibility(GONE);
        // The dot is a quarter of the ball: 36 px on a 144 px ball.
        addView(redPoint, new LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        setLayoutParams(new LayoutParams(size, size));
        setOnClickListener(new FloatClickListener(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static FloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.icon;
    }

    public void setFloatWindowListener(MiFloatEventListener listener) {
        eventListener = listener;
    }

    public void showRedPoint(boolean shown) {
        redPoint.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Falls back to the display width while the view is detached or before the parent has been
     * laid out with a width.
     */
    private int parentWidth() {
        View parent = (View) getParent();
        return parent == null || parent.getWidth() == 0 ? getResources().getDisplayMetrics().widthPixels : parent.getWidth();
    }

    public void moveTo(int x, int y) {
        setX(x);
        setY(y);
    }

    public int getViewX() {
        return (int) getX();
    }

    public int getViewY() {
        return (int) getY();
    }

    public int getViewWidth() {
        return size;
    }

    public int getViewHeight() {
        return size;
    }

    /**
     * Compares the ball's centre to the parent's centre; a centre exactly on the middle counts as
     * right.
     */
    public boolean isOnLeft() {
        return getX() + size / 2f < parentWidth() / 2f;
    }

    public boolean isOnRight() {
        return !isOnLeft();
    }

    /**
     * True when the ball's right side reaches or passes the parent's right edge, e.g. x 936 + 144
     * ≥ 1080.
     */
    public boolean isOnRightEdge() {
        return getX() + size >= parentWidth();
    }

    /** Keeps the ball on the screen. */
    public void refreshPosition() {
        // Clamps x to −size/2 … parentWidth − size/2, so at most half the ball goes past either
        // side: with 1080 and 144, x stays within −72..1008. y is not touched.
        setX(Math.max(-size / 2f, Math.min(getX(), parentWidth() - size / 2f)));
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    public void pauseRotation() {
        rotating = false;
    }

    public void resumeRotation() {
        rotating = true;
    }

    public boolean isRotating() {
        return rotating;
    }

    private void slideTo(float x, Animation.AnimationListener listener) {
        // The animation runs from the old offset to 0 while x already holds the target. Moving
        // from 500 to 0, it starts at +500 and ends at 0 over 200 ms; y is not animated.
        TranslateAnimation slide = new TranslateAnimation(getX() - x, 0, 0, 0);
        slide.setDuration(200);
        slide.setAnimationListener(listener);
        setX(x);
        startAnimation(slide);
    }

    /**
     * Hides put half the ball past an edge, while expand and snap keep the whole ball inside.
     */
    public void hideToLeft() {
        slideTo(-size / 2f, new LeftHideAnimListener(this));
    }

    public void hideToRight() {
        slideTo(parentWidth() - size / 2f, new RightHideAnimListener(this));
    }

    public void expandFromLeft() {
        slideTo(0, new NormalAnimListener(this));
    }

    public void expandFromRight() {
        slideTo(parentWidth() - size, new NormalAnimListener(this));
    }

    /**
     * Snap and expand end at the same x on each side and differ only in their animation listener.
     */
    public void snapLeft() {
        slideTo(0, new ResetAnimListener(this));
    }

    public void snapRight() {
        slideTo(parentWidth() - size, new ResetAnimListener(this));
    }

    /** The ball fades while it is turned off. */
    public void disable() {
        // Fades from full to 40% opacity over 300 ms, and DisableAnimListener is told when it
        // ends.
        android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(1f, 0.4f);
        fade.setDuration(300);
        fade.setAnimationListener(new DisableAnimListener(this));
        startAnimation(fade);
    }

    /** The ball keeps its size whatever place it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to exactly size, so neither layout params nor the parent's
        // specs can change it.
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(exact, exact);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on ACTION_DOWN is what makes the view receive the rest of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                if (eventListener != null) {
                    eventListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragged, it stays dragged even if the finger comes back within the slop, so
                // the ball keeps following. Positions are truncated to int.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                    moveTo((int) (startX + dx), (int) (startY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release with no drag counts as a tap; performClick runs the FloatClickListener
                // set in the constructor.
                if (!dragged) {
                    performClick();
                } else {
                    // After the snap, getViewX already returns the snapped x because slideTo sets
                    // it before animating; y is as the drag left it.
                    if (isOnLeft()) {
                        snapLeft();
                    } else {
                        snapRight();
                    }
                    if (eventListener != null) {
                        eventListener.onPositionChanged(getViewX(), getViewY());
                        eventListener.scheduleAutoHide();
                    }
                }
                return true;
            // Other actions, such as ACTION_CANCEL, go to FrameLayout, so a cancelled drag leaves
            // the ball where it is, unsnapped.
            default:
                return super.onTouchEvent(event);
        }
    }
}
