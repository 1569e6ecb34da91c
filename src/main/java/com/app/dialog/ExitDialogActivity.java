/*
 * Shows a dialog-styled activity that can only be closed by clicking one of its two views. Touches
 * reaching the activity and Back presses are ignored. Orientation and config are applied before
 * the superclass creates the window.
 */
package com.app.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ex.cjzxs.mi.R;

import app.sdk.core.config.bridge.AppConfig;

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 (API 26) 上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // This runs before super.onCreate so the orientation is already set when the window is
            // built.
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        }
        // 横竖屏
        AppConfig.getInstance().applyToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o59);

        findViewById(R.id.gyo).setOnClickListener(this);
        findViewById(R.id.tbk).setOnClickListener(this);

        // 宽度铺满，高度自适应，位置居中
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the default handling, so a touch outside the
        // window does not finish the dialog.
        return false;
    }

    /**
     * Left empty so Back cannot dismiss the dialog, leaving the click handler as the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Both ids share one branch, so either view closes the dialog the same way.
        switch (v.getId()) {

            case R.id.tbk:
            case R.id.gyo:
                finish();
                break;
        }
    }


}
