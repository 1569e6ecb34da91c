/*
 * Keeps one Handler, made by MainHandlerFactory, and sends every post and postDelayed call through
 * it, so callers all queue work on that same Handler.
 */
package app.hook.spec.dispatch.ads;

import android.os.Handler;

public class UiHandler
{
    public static class BaseActivity
    {
        /**
         * Built when BaseActivity is first initialized, which happens on the first call to any
         * method here.
         */
        public static final Handler adContainers = app.hook.spec.dispatch.MainHandlerFactory.createHandler();

        public static Handler adContainers()
        {
            return adContainers;
        }
    }


    public static Handler adContainers()
    {
        return BaseActivity.adContainers();
    }

    /**
     * The delay goes straight to Handler.postDelayed, so it is in milliseconds.
     */
    public static void postDelayed(Runnable r, long delay)
    {
        BaseActivity.adContainers().postDelayed(r, delay);
    }

    public static void post(Runnable r)
    {
        BaseActivity.adContainers().post(r);
    }

}
