/*
 * Collects analytics reports for the game SDK and hands them to DataSDK off the caller's thread.
 * init builds the device and app header and initializes DataSDK. startEvent then refreshes the
 * trace id, resets the page queue and caches DataSDK's header, which initHeader later fills with
 * per-report values. The createViewData, createClickData and createBackData overloads only reorder
 * their arguments into eight-argument forms. Those forms, like createAntiData, post a ViewReport,
 * ClickReport, BackReport or AntiReport runnable to a single background Looper thread, so reports
 * run one at a time in posting order; all state is static and shared.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import stringcodec.core.runtime.text.decode.StringDecoder;
import stringcodec.core.runtime.text.decode.StringDecoder2;

public class ReportData{
    /**
     * Log tag for this class; it also names the background thread below.
     */
    static final String TAG = Logger.DEF_TAG + StringDecoder.decode(new byte[]{}, 41);
    private static String appId;
    private static String fuid;
    private static String gameVersion;
    private static String sdkJarVersion;
    /**
     * Defaults to 2; startEvent(int) replaces it, and both init and initHeader copy whatever value
     * it holds at that moment into the header.
     */
    private static int sdkType = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    static PageBean pb;
    static PageBean lastPb;
    static EventBean eb;
    /**
     * Replaced with a fresh empty queue by each startEvent call, dropping any pages held before.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    /**
     * Set by startEvent from DataSDK.getHeader() and null until then, so initHeader needs
     * startEvent to have run first.
     */
    static HBean header;

    /**
     * The static block starts this thread before reading its Looper, since HandlerThread.getLooper
     * returns null for a thread that is not yet alive; mHandler then runs every posted report on
     * it in FIFO order.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;
    static {
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createViewData(String pageName) {
        // Every method here first consults PatchProxy and returns at once when the result flag is
        // set.
        if (PatchProxy.a(new Object[]{pageName},null,changeQuickRedirect,true,1734, new Class[]{String.class},Void.TYPE).a){
            return;
        }
        // Only the page name is set; the other six strings are null and no items are attached.
        createViewData(pageName, null, null, null, null, null, null);
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createViewData(String pageName, String refer) {
        if (PatchProxy.a(new Object[]{pageName, refer},null,changeQuickRedirect,true,1735, new Class[]{String.class,String.class},Void.TYPE).a){
            return;
        }
        // refer lands in the third string slot, which the eight-argument form receives as trace,
        // not story.
        createViewData(pageName, null, refer, null, null, null, null);
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createViewData(String pageName, String refer, String eventCode) {
        if (PatchProxy.a(new Object[]{pageName, refer, eventCode},null,changeQuickRedirect,true,1730, new Class[]{String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        // refer takes the second slot (story) and eventCode the third (trace) of the
        // eight-argument form.
        createViewData(pageName, refer, eventCode, null, null, null, null);
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createViewData(String pageName, String refer, String eventCode, String busiId) {
        if (PatchProxy.a(new Object[]{pageName, refer, eventCode, busiId},null,changeQuickRedirect,true,1731, new Class[]{String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        createViewData(pageName, refer, eventCode, busiId, null, null, null);
    }

    /**
     * 创建用户点击事件页面信息
     */
    public static void createClickData(String pageName, String refer) {
        if (PatchProxy.a(new Object[]{pageName, refer},null,changeQuickRedirect,true,1726, new Class[]{String.class,String.class},Void.TYPE).a){
            return;
        }
        // refer is passed as the trace argument; story stays null.
        createClickData(pageName, null, refer, null, null, null, null);
    }

    /**
     * 创建点击事件页面信息
     */
    public static void createClickData(String pageName, String story, String trace) {
        if (PatchProxy.a(new Object[]{pageName, story, trace},null,changeQuickRedirect,true,1727, new Class[]{String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        createClickData(pageName, story, trace, null, null, null, null);
    }

    /**
     * 创建点击事件页面信息
     */
    public static void createClickData(String pageName, String story, String trace, String busiId) {
        if (PatchProxy.a(new Object[]{pageName, story, trace, busiId},null,changeQuickRedirect,true,1728, new Class[]{String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        createClickData(pageName, story, trace, busiId, null, null, null);
    }

    /**
     * 创建点击事件页面信息
     */
    public static void createClickData(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode) {
        if (PatchProxy.a(new Object[]{pageName, story, trace, busiId, configVersion, ex, eventCode},null,changeQuickRedirect,true,1718, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        // Delegates with a null item list, so no item exposure is attached.
        createClickData(pageName, story, trace, busiId, configVersion, ex, eventCode, null);
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createNoticeViewData(String pageName, String refer, String eventCode, String busiId) {
        if (PatchProxy.a(new Object[]{pageName, refer, eventCode, busiId},null,changeQuickRedirect,true,1732, new Class[]{String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        // eventCode goes into the last string slot, which the eight-argument createViewData
        // receives as eventCode; refer arrives as story.
        createViewData(pageName, refer, busiId, null, null, null, eventCode);
    }

    /**
     * 创建点击事件页面信息
     */
    public static void createNoticeClickData(String pageName, String refer, String eventCode) {
        if (PatchProxy.a(new Object[]{pageName, refer, eventCode},null,changeQuickRedirect,true,1729, new Class[]{String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        // refer becomes story and eventCode becomes trace in the click report.
        createClickData(pageName, refer, eventCode, null, null, null, null);
    }

    /**
     * 创建返回事件页面信息
     */
    public static void createNoticeBackData(String pageName, String refer, String eventCode) {
        if (PatchProxy.a(new Object[]{pageName, refer, eventCode},null,changeQuickRedirect,true,1737, new Class[]{String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        // Same argument mapping as createNoticeClickData, but a back report is posted.
        createBackData(pageName, refer, eventCode, null, null, null, null);
    }

    /**
     * 创建返回事件页面信息
     */
    public static void createBackData(String pageName) {
        if (PatchProxy.a(new Object[]{pageName},null,changeQuickRedirect,true,1738, new Class[]{String.class},Void.TYPE).a){
            return;
        }
        createBackData(pageName, null, null, null, null, null, null);
    }

    /**
     * 创建返回事件页面信息
     */
    public static void createBackData(String pageName, String refer) {
        if (PatchProxy.a(new Object[]{pageName, refer},null,changeQuickRedirect,true,1736, new Class[]{String.class,String.class},Void.TYPE).a){
            return;
        }
        // refer is sent as trace, the field the full createBackData documents as the source page
        // route.
        createBackData(pageName, null, refer, null, null, null, null);
    }

    /**
     * 创建页面出现事件页面信息
     */
    public static void createViewData(String pageName, String refer, String eventCode, String busiId, String configVersion, String extra, String timeNode) {
        // Holds the class monitor while delegating; the eight-argument form below takes the same
        // reentrant lock again.
        synchronized (ReportData.class) {
            if (PatchProxy.a(new Object[]{pageName, refer, eventCode, busiId, configVersion, extra, timeNode},null,changeQuickRedirect,true,1720, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class},Void.TYPE).a){
                return;
            }
            createViewData(pageName, refer, eventCode, busiId, configVersion, extra, timeNode, null);
        }
    }

    /**
     * 创建页面出现事件--并且带物品曝光页面信息
     */
    public static void createViewData(String pageName, List<ItemBean> items) {
        if (PatchProxy.a(new Object[]{pageName, items},null,changeQuickRedirect,true,1733, new Class[]{String.class,List.class},Void.TYPE).a){
            return;
        }
        // Only the page name and the item list are passed; every other field is null.
        createViewData(pageName, null, null, null, null, null, null, items);
    }

    /**
     * 创建点击事件--并且带物品曝光页面信息
     */
    public static void createClickData(String pageName, String refer, List<ItemBean> items) {
        if (PatchProxy.a(new Object[]{pageName, refer, items},null,changeQuickRedirect,true,1725, new Class[]{String.class,String.class,List.class},Void.TYPE).a){
            return;
        }
        createClickData(pageName, null, refer, null, null, null, null, items);
    }

    public static void createBackData(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode) {
        if (PatchProxy.a(new Object[]{pageName, story, trace, busiId, configVersion, ex, eventCode},null,changeQuickRedirect,true,1723, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }
        createBackData(pageName, story, trace, busiId, configVersion, ex, eventCode, null);
    }

    /**
     * Description:   <pre>{@code 创建返回事件页面信息}</pre>
     *
     * @param pageName      当前页面路由地址
     * @param story         当前页面的请求数据的操作id
     * @param trace         来源页面路由地址
     * @param busiId         业务id
     * @param configVersion 配置版本
     * @param ex            扩展字段
     * @param eventCode     事件编码
     */
    public static void createBackData(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode, List<ItemBean> items) {
        if (PatchProxy.a(new Object[]{pageName, story, trace, busiId, configVersion, ex, eventCode, items},null,changeQuickRedirect,true,1724, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class,List.class},Void.TYPE).a){
            return;
        }

        // Posting returns immediately; the BackReport is built here but runs later on the report
        // thread, in order with other posted reports.
        mHandler.post(new BackReport(pageName, story, trace, busiId, configVersion, ex, eventCode, items));
    }

    public static void createViewData(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode, List<ItemBean> items) {
        synchronized (ReportData.class) {
            if (PatchProxy.a(new Object[]{pageName, story, trace, busiId, configVersion, ex, eventCode, items},null,changeQuickRedirect,true,1721, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class,List.class},Void.TYPE).a){
                return;
            }

            // Posted under the class lock, so view reports from different threads enter the
            // handler in the order they acquire the lock.
            mHandler.post(new ViewReport(pageName, story, trace, busiId, configVersion, ex, eventCode, items));

        }
    }

    public static void createClickData(String pageName, String story, String trace, String busiId, String configVersion, String ex, String eventCode, List<ItemBean> items) {
        if (PatchProxy.a(new Object[]{pageName, story, trace, busiId, configVersion, ex, eventCode, items},null,changeQuickRedirect,true,1719, new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,String.class,List.class},Void.TYPE).a){
            return;
        }

        // No class lock is held here, unlike the view and anti paths; Handler.post may be called
        // from any thread.
        mHandler.post(new ClickReport(pageName, story, trace, busiId, configVersion, ex, eventCode, items));

    }

    public static void createAntiData(String pageName, String eventCode, long timeConsume) {
        synchronized (ReportData.class) {
            if (PatchProxy.a(new Object[]{pageName, eventCode, timeConsume},null,changeQuickRedirect,true,1739, new Class[]{String.class,String.class,Long.TYPE},Void.TYPE).a){
                return;
            }

            // AntiReport takes timeConsume first, then pageName and eventCode, not this method's
            // parameter order.
            mHandler.post(new AntiReport(timeConsume, pageName, eventCode));

        }
    }

    /**
     * 初始化DataSDK
     */
    public static void init(Application mContext, String appIdStr, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {
        if (PatchProxy.a(new Object[]{mContext, appIdStr, sdkJarVersion, sdkServiceVersion, clientVersion},null,changeQuickRedirect,true,1715,
                new Class[]{Application.class,String.class,String.class,String.class,String.class},Void.TYPE).a){
            return;
        }

        // Created before the try so the finally block can pass it to DataSDK even when filling it
        // fails partway.
        HBean headerBean;
        headerBean = new HBean();
        // Any Throwable while filling the header is only printed, and DataSDK is still initialized
        // with the fields set so far; for example, if OSUtils.getRom throws, the header holds only
        // the SDK type and the Android release.
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            DataSDK.initHeader(new ReportHeaderInitializer());
            headerBean.setSdkType(sdkType);
            headerBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // Each version piece is appended only when present: a negative base version or a null
            // version adds an empty string, so a ROM with base version -1 and a null version
            // yields just rom.name().
            String baseVersion = rom.getBaseVersion() < 0 ? "" : StringDecoder2.adSource(new byte[]{}, 30) + rom.getBaseVersion();
            String version = rom.getVersion() == null ? "" : StringDecoder.decode(new byte[]{}, 198) + rom.getVersion();
            headerBean.setOs(rom.name() + baseVersion + version);

            Locale locale = mContext.getResources().getConfiguration().locale;
            // 语言,字母小写,例如:中文为zh或ZH
            headerBean.setLang(locale.getLanguage());
            // 区域,国家代码,字母大写,例如:中国为CN
            headerBean.setRegion(locale.getCountry());
            TimeZone timeZone = TimeZone.getDefault();
            // Short display name in its non-daylight form, taken from the device default time zone
            // at init time.
            headerBean.setTimeZone(timeZone.getDisplayName(false, TimeZone.SHORT));
            headerBean.setImeiMd5(AppInfo.installIdMd5);
            headerBean.setImeiSha1(AppInfo.sdkInstallId);
            headerBean.setImeiSha2(AppInfo.installIdEncoded);
            headerBean.setUa(AppInfo.buildInfo);

            headerBean.setOaid(AppInfo.oaid);
            headerBean.setDevAppId(appIdStr);
            headerBean.setSdkJarVersion(sdkJarVersion);
            headerBean.setSdkServiceVersion(sdkServiceVersion);
            headerBean.setClientVersion(clientVersion);

            Logger.e(TAG, StringDecoder2.adSource(new byte[]{}, 46) + mContext);
        } catch (Throwable e){
            e.printStackTrace();
        } finally {
            try {
                // Runs whether or not header filling succeeded; its own Exception is printed and
                // swallowed, so init does not throw from here.
                DataSDK.initDataSDK(mContext, headerBean);

            }catch (Exception e2){
                e2.printStackTrace();
            }
        }

    }

    /**
     * Refreshes per-report header fields: current time in milliseconds, network type, fuid and
     * sdkType. header must already be set by startEvent, otherwise the first setter throws
     * NullPointerException.
     */
    static void initHeader() {
        if (PatchProxy.a(new Object[0],null,changeQuickRedirect,true,1722, new Class[0],Void.TYPE).a){
            return;
        }

        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(AppInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * 设置fuid
     */
    public static void setFuid(long userId) {
        if (PatchProxy.a(new Object[]{userId},null,changeQuickRedirect,true,1714, new Class[]{Long.TYPE},Void.TYPE).a){
            return;
        }

        // Stored as a decimal string, for example 12345 becomes "12345"; initHeader copies it into
        // the header.
        fuid = String.valueOf(userId);
    }

    public static void startEvent() {
        if (PatchProxy.a(new Object[0],null,changeQuickRedirect,true,1716, new Class[0],Void.TYPE).a){
            return;
        }

        // Refreshes the trace id before caching the header, then replaces the page queue so later
        // reports start from an empty plb.
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkTypeInt) {
        if (PatchProxy.a(new Object[]{sdkTypeInt},null,changeQuickRedirect,true,1717, new Class[]{Integer.TYPE},Void.TYPE).a){
            return;
        }

        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // sdkType is set after the header is cached, so the header picks it up at the next
        // initHeader call.
        sdkType = sdkTypeInt;
    }
}
