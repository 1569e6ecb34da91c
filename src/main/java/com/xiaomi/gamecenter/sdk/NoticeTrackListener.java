/*
 * Reports notice dialog interactions to analytics. Each NoticeDialogListener callback builds a
 * OneTrackEventBean keyed by the notice id and sends it through trackClick. The show, click, close
 * and button callbacks also send a OneTrackNumBean, whose number comes from the dialog type
 * returned by DialogUtils.getDialogType and the kind of action. Content, link and image clicks
 * send the click event alone.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.SecondaryStringDecoder;

public class NoticeTrackListener implements NoticeDialogListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public NoticeTrackListener(MiCommplatform miCommplatform) {
        this.platform = miCommplatform;
    }

    @Override
    public void onNoticeShow(NoticeConfig noticeConfig) {
        // A hot patch, if installed, handles the call instead
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 88) + noticeConfig);
        // startEvent is called only here on show, not in any other callback of this listener.
        ReportData.startEvent();
        // A type other than 0, 1 or 2 leaves the event name null and the number -1, and both are
        // still reported below.
        String str = null;
        int num = -1;
        // On show the number is 200 plus ten times the type, so type 2 gives 220. The click and
        // button handlers add 1 and 2 to that same base, e.g. a type-1 dialog reports 210, 211 and
        // 212.
        if (dialogType != 0) {
            if (dialogType != 1) {
                if (dialogType == 2) {
                    str = StringDecoder.decode(new byte[]{}, 209);
                    num = 220;
                }
            } else {
                str = SecondaryStringDecoder.decode(new byte[]{}, 19);
                num = 210;
            }
        } else {
            str = SecondaryStringDecoder.decode(new byte[]{}, 142);
            num = 200;
        }
        // Only the event name depends on the dialog type; the page name is the same for every
        // show.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 22)).curpageId(noticeConfig.getNoticeId()).curpageEventName(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // The notice id appears in both reports: as curpageId in the event bean and as step in the
        // number bean.
        OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackNum(numBean);
    }

    @Override
    public void onNoticeClick(NoticeConfig noticeConfig, boolean flag) {
        OneTrackEventBean.Builder builder;
        String str;
        // The boolean is boxed as a Byte of 1 or 0 to fit the proxy's Object array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag picks one of two fixed page-name and event-name pairs; the type-based number
        // below does not depend on it.
        if (flag) {
            builder = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 42)).curpageId(noticeConfig.getNoticeId());
            str = SecondaryStringDecoder.decode(new byte[]{}, 135);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 225)).curpageId(noticeConfig.getNoticeId());
            str = StringDecoder.decode(new byte[]{}, 133);
        }
        OneTrackEventBean eventBean = builder.curpageEventName(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        // A negative type skips the number report, but a nonnegative type outside 0 to 2 still
        // reports -1.
        if (dialogType > -1) {
            int num = -1;
            // Each type reports one above its show number: 201, 211 or 221.
            if (dialogType == 0) {
                num = 201;
            } else if (dialogType == 2) {
                num = 221;
            } else if (dialogType == 1) {
                num = 211;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onNoticeClose(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 232)).curpageId(noticeConfig.getNoticeId()).curpageEventName(SecondaryStringDecoder.decode(new byte[]{}, 55)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        // Close reports 2020 for every nonnegative type, unlike the per-type numbers in the other
        // handlers.
        if (DialogUtils.getDialogType(noticeConfig) > -1) {
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onNoticeButtonClick(NoticeConfig noticeConfig, boolean flag) {
        OneTrackEventBean.Builder builder;
        String str;
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // As in onNoticeClick, the flag changes only the page and event names, not the number.
        if (flag) {
            builder = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 231)).curpageId(noticeConfig.getNoticeId());
            str = StringDecoder.decode(new byte[]{}, 79);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 178)).curpageId(noticeConfig.getNoticeId());
            str = StringDecoder.decode(new byte[]{}, 155);
        }
        OneTrackEventBean eventBean = builder.curpageEventName(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        if (dialogType > -1) {
            int num = -1;
            // Each type reports two above its show number: 202, 212 or 222.
            if (dialogType == 0) {
                num = 202;
            } else if (dialogType == 2) {
                num = 222;
            } else if (dialogType == 1) {
                num = 212;
            }
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build();
            DataCollectFactory.getInstance().trackNum(numBean);
        }
    }

    @Override
    public void onContentClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets a page name and notice id but no event name, and sends no number report.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[]{}, 246)).curpageId(noticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onLinkClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from onContentClick only in its page name.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 163)).curpageId(noticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    @Override
    public void onImageClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from onContentClick and onLinkClick only in its page name.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 152)).curpageId(noticeConfig.getNoticeId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
