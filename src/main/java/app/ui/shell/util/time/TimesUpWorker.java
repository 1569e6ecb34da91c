/*
 * A WorkManager job that logs a line and posts, to run later, a dialog over the top activity that
 * the player can neither cancel nor dismiss by touching outside it; the view found as R.id.ble
 * ends the process when clicked. doWork returns success at once, without waiting for the dialog.
 * showDialog takes the top activity from ActivityContextHolder and gives up if there is none or it
 * is finishing or destroyed.
 */
package app.ui.shell.util.time;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ex.cjzxs.mi.R;

import app.common.base.text.codec.StringCodec;
import app.common.base.text.codec.StringCodecAlt;
import app.ui.service.support.util.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;

/**
 * 后台任务：在栈顶Activity上弹出不可取消的退出对话框
 */
public class TimesUpWorker extends Worker {

    public TimesUpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringCodec.decode(new byte[] {}, 27);
    }

    public static void timer(TimesUpWorker baseActivity, Context context) {
        baseActivity.showDialog(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger2.log(StringCodecAlt.decode(new byte[] {}, 214), StringCodec.decode(new byte[] {}, 188));
        // doWork runs on a background thread, so building the dialog is posted through UiHandler
        // instead of done here.
        UiHandler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                Context context = app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext();
                TimesUpWorker.timer(TimesUpWorker.this, context);
            }
        });
        return ListenableWorker.Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        Activity topActivity = app.sdk.bridge.core.ActivityContextHolder.getInstance().getTopActivity();
        // A dialog window needs a live activity to attach to, so missing, finishing or destroyed
        // activities are skipped.
        if (topActivity == null || topActivity.isFinishing()) return;
        // Activity.isDestroyed exists from API 17 on, hence the RequiresApi mark on this method
        // and on the posted Runnable.
        boolean destroyed = topActivity.isDestroyed();
        if (destroyed) return;
        Dialog dialog = new Dialog(topActivity,R.style.uha);
        // The layout is inflated with the passed context, while the dialog itself belongs to
        // topActivity.
        View view = LayoutInflater.from(context).inflate(R.layout.zhv, null);
        TextView zdyt = view.findViewById(R.id.j8o);
        zdyt.setText(context.getString(R.string.k0g));
        View ble = view.findViewById(R.id.ble);
        ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0F, 1.0F).setDuration(300);
                animator.start();
                // Ends the whole process with status 0.
                System.exit(0);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 设置窗口大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is 80% of the screen's pixel width, e.g. 1080 px gives 864 px; the height
        // follows the content.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

}
