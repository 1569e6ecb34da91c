/*
 * Runs a centered agreement prompt that must be answered through its buttons, because the back key
 * is swallowed. onCreate reads AppConfig and AgreementHolder to decide which titles, age icon and
 * buttons to show, then builds link text whose clickable ranges open the agreement, privacy or
 * child-policy page for companyIndex. Button clicks all reach onClick, which reads each button's
 * integer tag and the agreement state from getAgreementFlag. Depending on that state it either
 * ends the screen at once (through closeDialog, or through logout and application close) or shows
 * a confirmation dialog built by createMyDialog, which hides rootView until a choice is made.
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ex.cjzxs.mi.R;

import app.core.util.base.ads.Logger2;
import app.core.util.util.agreement.AgreementHolder;
import app.core.util.util.base.ScreenStepTracker;
import app.hook.spec.dispatch.ads.DeviceUtils;
import app.sdk.core.config.bridge.AppConfig;
import app.ui.SettingsManager;
import app.ui.dialog.CenteredDialog;
import app.util.util.base.base.StringDecoder;
import app.util.util.base.base.StringDecoder2;

/**
 * The activity is the click listener for all three buttons and the age icon; buttons are told
 * apart by the Integer tags set in onCreate, and the untagged icon by its view id.
 */
public class PelneFenActivity extends FragmentActivity implements View.OnClickListener {

    private Button positiveBtn; //同意
    private Button nagativeBtn; //不同意
    private Button closeBtn;    //关闭按钮
    private ImageView ageAppropriateTips;   //年龄
    private View rootView = null;
    /**
     * Holds AppConfig's flag from onCreate; it picks the age icon image and is passed to getUrl
     * when that icon is tapped.
     */
    public int flag = 0;
    private Dialog cancelDialog;    //取消
    /**
     * Read from the launch intent in onCreate (0 when absent) and passed to every AgreementHolder
     * open call made from the link spans.
     */
    public int companyIndex = 0;    // 当前显示公司编码
    private final String TAG = StringDecoder.decode(new byte[]{   }, 65);

    /**
     * 显示取消确认弹框
     *
     * @param agreementFlag :协议状态
     */
    private void showCancelDialog(int agreementFlag) {
        ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 115));
        // The listeners below read the cancelDialog field, which is assigned here before show(),
        // so it is never null when one of them runs.
        cancelDialog = createMyDialog(this, "", getString(R.string.b5e),
                getString(R.string.vy8), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenStepTracker.track(StringDecoder.decode(new byte[]{   }, 0x5e));
                        cancelDialog.cancel();
                        // 退出登录
                        SettingsManager.getInstance(PelneFenActivity.this).logout();
                        // 关闭页面
                        if (SettingsManager.getInstance(PelneFenActivity.this).application != null)
                            SettingsManager.getInstance(PelneFenActivity.this).application.close();
                        finish();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 187));
                        // States 3 and 6 (6 also covers a stored -1, see getAgreementFlag) end the
                        // whole screen; any other state just dismisses the dialog and shows the
                        // prompt again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 58));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);

                    }
                });
        // With cancel and outside-touch both disabled, the three listeners are the only way out of
        // the dialog, and each one either restores rootView or finishes the activity.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The prompt is hidden rather than gone, so the layout keeps its size and setting it back
        // to VISIBLE puts it back unchanged.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the confirmation dialog from layout pwg; content becomes the btn_positive label and
     * btnOk the btn_negative label. The body text always comes from createSpannableString(1), so
     * it carries the same agreement links as the main screen.
     */
    private Dialog createMyDialog(Context context, String title, String content, String btnOk, View.OnClickListener okListener, View.OnClickListener cancelListener, View.OnClickListener closeListener) {
        Dialog commonDialog = null;

        commonDialog = new CenteredDialog(context,330,ViewGroup.LayoutParams.WRAP_CONTENT,R.layout.pwg, R.style.yi9);
        commonDialog.setContentView(R.layout.pwg);

        TextView tv = commonDialog.findViewById(R.id.t_v);
        Button btnPositive = (Button) commonDialog.findViewById(R.id.btn_positive);
        Button btnNegative = commonDialog.findViewById(R.id.btn_negative);
        ImageView imgCancel = (AppCompatImageView) commonDialog.findViewById(R.id.phi);
        // LinkMovementMethod is what passes taps on the text to its ClickableSpans; without it the
        // agreement links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(content);
        btnNegative.setText(btnOk);
        // A null listener leaves that control with no click handler, so tapping it does nothing.
        if (okListener != null)
            btnPositive.setOnClickListener(okListener);
        if (cancelListener != null)
            btnNegative.setOnClickListener(cancelListener);
        if (closeListener != null)
            imgCancel.setOnClickListener(closeListener);
        return commonDialog;

    }

    /**
     * Exit path used when no confirmation is needed: it resets SettingsManager, calls adContainers
     * on the application when one exists, then finishes.
     */
    private void closeDialog() {
        SettingsManager.getInstance(PelneFenActivity.this).reset();
        if (SettingsManager.getInstance(PelneFenActivity.this).application != null)
            SettingsManager.getInstance(PelneFenActivity.this).application.adContainers();
        finish();
    }

    /**
     * The offsets below are fixed character positions inside the chosen string resource, so they
     * must match that text. For example, with flag 0 the links cover [7,13), [14,20) and, when a
     * company name is set, [21,29). setSpan throws IndexOutOfBoundsException if the string is
     * shorter than a span's end.
     */
    private SpannableStringBuilder  createSpannableString(int flag) {
        String companyName = AppConfig.getConfig().getCompanyName();    // 当前公司
        String content = TextUtils.isEmpty(companyName)?getResources().getString(R.string.feh):getResources().getString(R.string.ydu);

        int start = 7;
        int secondStart = 14;
        int thirdstart = 21;
        int linklenth = 6;
        int childLinklenth = 8;

        // flag 1 is the shorter dialog text: links at [2,6), [7,11) and a child link at [12,18).
        if (flag == 1) {
            content = TextUtils.isEmpty(companyName)?getResources().getString(R.string.x28):getResources().getString(R.string.ll8);
            start = 2;
            secondStart = 7;
            thirdstart = 12;
            linklenth = 4;
            childLinklenth = 6;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);

        // The two-link string is used when there is no company name; a non-empty name picks the
        // three-link string and adds the third colour and click range.
        if (TextUtils.isEmpty(companyName)) {
            //第一个字符 开始位置 结束位置
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{   }, 36)));
            builder.setSpan(foregroundColorSpan1, start, start + linklenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 118)));
            builder.setSpan(foregroundColorSpan2, secondStart, secondStart + linklenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 237)));
            builder.setSpan(foregroundColorSpan1, start, start + linklenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 79)));
            builder.setSpan(foregroundColorSpan2, secondStart, secondStart + linklenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{   }, 37)));
            builder.setSpan(foregroundColorSpan3, thirdstart, thirdstart + childLinklenth, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Each clickable range lies on top of a colour span over the same characters;
        // updateDrawState sets its own colour and removes the default link underline when drawn.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ScreenStepTracker.track(StringDecoder.decode(new byte[]{   }, 177));
                AgreementHolder.getHolder().openAgreement(PelneFenActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 112)));
                ds.setUnderlineText(false);
            }
        }, start, start + linklenth, 0);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHolder.getHolder().openPrivacy(PelneFenActivity.this, companyIndex);
                ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 137));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 118)));
                ds.setUnderlineText(false);

            }
        }, secondStart, secondStart + linklenth, 0);

        // The child-policy link is only added with a company name, because only that text has a
        // third range.
        if (!TextUtils.isEmpty(companyName))
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementHolder.getHolder().openChildPolicy(PelneFenActivity.this, companyIndex);
                    ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 228));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{   }, 233)));
                    ds.setUnderlineText(false);

                }
            }, thirdstart, thirdstart + childLinklenth, 0);
        return builder;

    }

    @Override
    public void onClick(View v) {
        // Buttons carry Integer tags 1 (close), 2 (positive) and 3 (negative) from onCreate; the
        // cast unboxes that Integer. Views without a tag are matched by id, which so far is only
        // the age icon.
        Object tag = v.getTag();

        if (tag == null) {
            if (v.getId() == R.id.ver) {
                // An empty URL from AppConfig leaves the tap with no effect.
                String url = AppConfig.getConfig().getUrl(this, flag);
                if (!TextUtils.isEmpty(url))
                    AppConfig.getConfig().openUrl(this, url);
            }
        } else {
            switch ((int) tag) {
                //关闭
                case 1:
                    ScreenStepTracker.track(StringDecoder.decode(new byte[]{   }, 0x3c));
                    // The close button asks for confirmation in states 2, 3, 5 and 6 and closes
                    // straight away in every other state, for example 1 or 4.
                    int agreementFlag1 = getAgreementFlag();
                    if (agreementFlag1 == 2
                            || agreementFlag1 == 3
                            || agreementFlag1 == 5
                            || agreementFlag1 == 6) {
                        showCancelDialog(agreementFlag1);
                    } else {
                        closeDialog();
                    }
                    break;
                //同意
                case 2:
                    ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 232));

                    // This path logs out, closes the application object when present and finishes,
                    // the same steps as the confirmation dialog's positive button.
                    SettingsManager.getInstance(PelneFenActivity.this).logout();
                    // 关闭页面
                    if (SettingsManager.getInstance(PelneFenActivity.this).application != null)
                        SettingsManager.getInstance(PelneFenActivity.this).application.close();
                    finish();

                    break;
                //不同意
                case 3:
                    ScreenStepTracker.track(StringDecoder.decode(new byte[]{   }, 238));
                    int agreementFlag3 = getAgreementFlag();
                    // The negative button is only shown for states 4 to 6. Of those, 5 and 6 ask
                    // for confirmation and 4 goes straight to closeDialog.
                    if (agreementFlag3 == 5 || agreementFlag3 == 6) {
                        showCancelDialog(agreementFlag3);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the app targets API 28 or later and the device runs API 26 or 27, no orientation is
        // requested and a log entry is written instead; on every other combination the configured
        // orientation is applied.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.record(StringDecoder2.decode(new byte[]{   }, 233),
                    StringDecoder2.decode(new byte[]{   }, 172));
        } else {
            int orientation = AppConfig.getConfig().getOrientation();
            setRequestedOrientation(orientation);
        }
        // init runs before super.onCreate and before the later getPages, getFlag and
        // getCompanyName reads in this method, but after the getOrientation call above.
        AppConfig.getConfig().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thz);
        rootView = findViewById(R.id.rar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView ltitle = findViewById(R.id.btl);
        TextView rtitle = findViewById(R.id.wji);
        TextView ttitle = findViewById(R.id.p8k);

        // All three titles start hidden; each is shown only if some page entry contains its
        // marker, so one entry can show more than one title.
        ltitle.setVisibility(View.GONE);
        rtitle.setVisibility(View.GONE);
        ttitle.setVisibility(View.GONE);

        String[] thirdPages = AppConfig.getConfig().getPages();
        if (thirdPages != null && thirdPages.length > 0) {
            for (int i = 0; i < AppConfig.getConfig().getPages().length; i++) {
                String data = AppConfig.getConfig().getPages()[i];
                if (data.contains(StringDecoder.decode(new byte[]{   }, 85))) {
                    rtitle.setVisibility(View.VISIBLE);
                    rtitle.setText(getResources().getString(R.string.rqs) + getResources().getString(R.string.y3v));
                }
                if (data.contains(StringDecoder2.decode(new byte[]{   }, 193))) {
                    ltitle.setVisibility(View.VISIBLE);
                    ltitle.setText(getResources().getString(R.string.z9l) + getResources().getString(R.string.kln));
                }
                if (data.contains(StringDecoder.decode(new byte[]{   }, 223))) {
                    ttitle.setVisibility(View.VISIBLE);
                    ttitle.setText(getResources().getString(R.string.ibk) + getResources().getString(R.string.e0g));
                }
            }
        } else {
            // With no page list, or an empty one, only the right title is shown, with the same
            // text as its marker case.
            rtitle.setVisibility(View.VISIBLE);
            rtitle.setText(getResources().getString(R.string.rqs) + getResources().getString(R.string.y3v));
        }
        // companyIndex must be set before any link is tapped, since the spans read the field when
        // clicked rather than when they are built.
        companyIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{   }, 114), 0);
        TextView tv = findViewById(R.id.r8z);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder ssb = createSpannableString(0);
        tv.setText(ssb, TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.lmw);
        // These tag values are the case labels that onClick switches on; changing one here
        // requires changing that switch too.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.h7l);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.f7l);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.ver);
        Logger2.record(StringDecoder.decode(new byte[]{   }, 165),
                StringDecoder.decode(new byte[]{   }, 67) + AppConfig.getConfig().getFlag());
        flag = AppConfig.getConfig().getFlag();
        // Flags 1 to 3 each show their own age image, and any other value, 0 included, hides the
        // icon.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.sd));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.dlr));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.n1));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The negative button is shown only for agreement states 4, 5 and 6; getAgreementFlag maps
        // -1 to 6, so it is shown then as well.
        if (agreementFlag == 4 || agreementFlag == 5 ||
                agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setFullscreen(this);
        ScreenStepTracker.track(StringDecoder2.decode(new byte[]{   }, 93));

    }

    /**
     * Maps AgreementHolder's -1 to 6 so that callers treat it like state 6, and returns every
     * other value unchanged.
     */
    private int getAgreementFlag() {
        int flag = AgreementHolder.getHolder().getAgreementState();
        if (flag == -1) {
            return 6;
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and does nothing, so the screen can only be left through its
            // buttons or the dialog; all other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the activity itself never consumes touches that its views did not
        // handle.
        return false;
    }
}
