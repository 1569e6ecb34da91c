package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/** A dialog of the given width (dp) and height, centred on the screen, showing the given layout. */
public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, int widthDp, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (widthDp * context.getResources().getDisplayMetrics().density), height);
    }
}
