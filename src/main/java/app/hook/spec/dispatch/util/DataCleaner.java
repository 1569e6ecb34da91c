/*
 * Deletes app data on disk: the internal cache and files directories, and the external cache when
 * storage reports one given state. It also deletes two directories built from fixed prefixes and
 * suffixes around the package name, plus any extra paths passed in. Every route ends in
 * deleteFile, which removes a tree depth-first and logs each entry it visits.
 */
package app.hook.spec.dispatch.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.spec.spec.dispatch.dispatch.TextCipher;
import app.spec.spec.dispatch.dispatch.TextDecoder;

public class DataCleaner {

    /**
     * 清理缓存目录
     */
    public static void clearAll(Context context, String... cachePathList) {
        // Each step runs whatever the others did, and deleteFile skips a null or missing
        // directory.
        clearCacheDir(context);
        clearExternalCacheDir(context);
        clearExternalPackageDir(context);
        clearSdcardPackageDir(context);
        clearFilesDir(context);
        for (String path : cachePathList) {
            // A null entry makes the File constructor throw NullPointerException, and the
            // remaining paths are then skipped.
            clearPath(path);
        }
    }

    //<editor-fold desc="程序相关">
    /**
     * 清理包含程序包名的目录
     */
    public static void clearSdcardPackageDir(Context context) {
        File sdcardPackageDir = new File(TextCipher.decode(new byte[]{}, 4) + context.getPackageName()
                + TextDecoder.decode(new byte[]{}, 96));
        deleteFile(sdcardPackageDir);
    }

    /**
     * 程序cache目录
     */
    public static void clearCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        // The cache directory itself is removed as well, not only its contents.
        deleteFile(cacheDir);
    }

    /**
     * 程序文件目录
     */
    public static void clearFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        deleteFile(filesDir);
    }

    /**
     * 清理包含程序包名的目录
     */
    public static void clearExternalPackageDir(Context context) {
        File externalStoragePackageDir = new File(TextCipher.decode(new byte[]{}, 185) + context.getPackageName()
                + TextCipher.decode(new byte[]{}, 104));
        deleteFile(externalStoragePackageDir);
    }

    //</editor-fold>

    //<editor-fold desc="公共方法">

    /**
     * 清理指定路径
     */
    public static void clearPath(String path) {
        File filePath = new File(path);
        deleteFile(filePath);
    }

    /**
     * 清理程序外部存储Cache目录
     */
    public static void clearExternalCacheDir(Context context) {
        if (Environment.getExternalStorageState().equals(TextDecoder.decode(new byte[]{}, 188))) {
            // 外部存储缓存目录
            File externalCacheDir = context.getExternalCacheDir();
            // getExternalCacheDir can return null, which deleteFile treats as nothing to delete.
            deleteFile(externalCacheDir);
        }
    }


    /**
     * 删除文件(数据)
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted before the directory because File.delete fails on a non-empty
        // directory.
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    String log = TextDecoder.decode(new byte[]{}, 177) + subFile.getPath();
                    Log.i(TextCipher.decode(new byte[]{}, 207), log);
                    // A failure on one child is logged, and the loop goes on to the next.
                    try {
                        if (subFile.isDirectory()) {
                            deleteFile(subFile);
                        } else {
                            boolean delete = subFile.delete();
                            Log.i(TextDecoder.decode(new byte[]{}, 161), TextCipher.decode(new byte[]{}, 104) + delete);
                        }
                    } catch (Exception e) {
                        Log.i(TextDecoder.decode(new byte[]{}, 149), TextCipher.decode(new byte[]{}, 115) + e.toString());
                    }
                }
            }
        }
        // Runs for files and directories alike; by now a directory's children have already been
        // handled.
        file.delete();
    }


    //</editor-fold>
}
