/*
 * Builds the fault notice page in code: a vertical layout holding the fault text and an OK button.
 * Opening the page, clicking close and pressing back are each reported through ReportData under
 * the page name fault_notice.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** The game centre's fault notice over the game: the fault's text and a close button; its view and close are reported. */
public class ViewFaultNoticeActivity extends Activity {

    public static final String PAGE = "fault_notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // Scans every intent extra and uses the text of any FaultInfo found; if there are several,
        // the last one read wins, and with no extras the text stays empty.
        for (String key : getIntent().getExtras() == null ? java.util.Set.<String>of() : getIntent().getExtras().keySet()) {
            Object extra = getIntent().getExtras().get(key);
            if (extra instanceof FaultInfo) {
                text.setText(((FaultInfo) extra).getText());
            }
        }
        Button close = new Button(this);
        close.setId(R.id.mi_fault_close);
        close.setText(android.R.string.ok);
        // A click reports close and then finishes the page; the back key instead goes through
        // onBackPressed, which reports back.
        close.setOnClickListener(v -> {
            ReportData.createClickData(PAGE, "close");
            finish();
        });
        page.addView(text);
        page.addView(close);
        setContentView(page);
        ReportData.createViewData(PAGE);
    }

    @Override
    public void onBackPressed() {
        ReportData.createBackData(PAGE);
        super.onBackPressed();
    }
}
