/*
 * Hands single downloads to Android's DownloadManager. A DownloadTask carries the url, title and
 * file name, and enqueue builds a request that shows a notification during and after the download
 * and saves the file in the app's external Downloads directory. The singleton keeps the
 * application context, so an activity passed to getInstance is not retained.
 */
package sdk.app.base.common.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Queues downloads with the system's download manager. */
public class Downloader {

    private static Downloader instance;

    private final Context context;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call wins, and later arguments are ignored.
     */
    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    public long enqueue(DownloadTask task) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url))
                .setTitle(task.title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, task.fileName);
        // Returns DownloadManager's id for the queued download, which can be used to query or
        // cancel it.
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static class DownloadTask {

        public final String url;
        /**
         * Title and file name are read only when enqueue builds the request, so changes made after
         * enqueue have no effect.
         */
        public String title;
        public String fileName;

        public DownloadTask(String url) {
            this.url = url;
        }

        /** The title the download shows. */
        public void setIndex(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
