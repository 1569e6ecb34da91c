/*
 * Keeps events in a dated on-disk cache and hands them back for upload. appendRecord wraps an app
 * id and an event in JSON, encrypts it through EventStore, Base64-encodes it and appends it as one
 * line to today's file, and readCachedEvents reverses those steps for today's file only.
 * startUpload posts a CacheUploadTask, which reads and replays the records, then calls
 * deleteCacheFiles and setUploading(false). The volatile flags cacheAvailable and uploading gate
 * startUpload through canUpload, while file access is serialized on the class lock.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import guard.strings.runtime.decode.support.StringDecoder;
import guard.strings.runtime.decode.support.StringDecoder2;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

public class CacheManager {
    public static final long STATE_NONE = 0L;
    public static final long STATE_READY = 1L;
    public static final long STATE_DONE = 2L;

    private static String fileNameFormat = StringDecoder2.adSource(new byte[]{}, 163);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.adSource(new byte[]{}, 114));

    private static boolean disabled = false; // 磁盘缓存使用开关
    private static volatile boolean cacheAvailable = true; // 标记磁盘缓存中是否可能有数据。初始为 true，写入或读到数据后为 true，缓存目录不存在或为空时为 false。
    private static volatile boolean uploading = false; // 标记是否正在处理磁盘缓存

    private static final String disableFlagName = StringDecoder.decode(new byte[]{}, 202);
    private static final String enableFlagName = StringDecoder.decode(new byte[]{}, 182);

    public static final String TAG_CACHE = StringDecoder.decode(new byte[]{}, 39);
    public static final String TAG_UPLOAD = StringDecoder.decode(new byte[]{}, 74);

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean value) {
        disabled = value;
    }

    /**
     * True when a marker file in the app files directory is absent; startUpload posts an upload
     * only while that file is absent.
     */
    public static boolean isFlagFileMissing() {
        return !new File(AppContextHolder.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 17)).exists();
    }

    /**
     * Both conditions must hold: no upload is already running, and the cache may still hold
     * records.
     */
    public static boolean canUpload() {
        return !uploading && cacheAvailable;
    }

    public static void saveEvent(String appId, String event) {
        appendRecord(appId, event);
    }

    public static void saveEventAsync(String appId, String event) {
        TaskExecutor.post(new SaveEventTask(appId, event));
    }

    /**
     * Synchronized so that two callers cannot both pass canUpload and post two tasks. uploading is
     * set true before the task is posted, and only CacheUploadTask clears it. A null callback or a
     * present marker file returns without changing either flag.
     */
    public static synchronized void startUpload(UploadCallback callback) {
        if (!canUpload()) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (isFlagFileMissing()) {
            uploading = true;
            TaskExecutor.post(new CacheUploadTask(callback));
        }
    }

    private static synchronized void appendRecord(String appId, String event) {
        // The file name embeds the current date, so records written on different days land in
        // different files, and only today's file is read back later.
        String today = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, today);

        String cacheDir = getCacheDir();
        File f = new File(cacheDir, fileName);
        Writer fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // The file is created on first use, and mkdirs also covers the case where the cache
            // directory itself does not exist yet.
            if (!f.exists()) {
                if (f.getParentFile().exists()) {
                    f.createNewFile();
                } else {
                    String path = f.getParentFile().getAbsolutePath();
                    new File(path).mkdirs();
                    f.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 244), appId);
            json.put(StringDecoder.decode(new byte[]{}, 58), event);
            // Each record is encrypted, then Base64-encoded so that it fits on one text line;
            // readCachedEvents relies on there being one record per line.
            byte[] encryptedBytes = EventStore.encrypt(json.toString());

            // Append mode keeps the records already written earlier that day.
            fileWriter = new FileWriter(f, true);
            bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.write(Base64Codec.encode(encryptedBytes));
            bufferedWriter.newLine();
            // Set only after a successful write; on failure the error is logged and the flag is
            // left as it was.
            cacheAvailable = true;
        } catch (Exception e) {
            Logger2.e(StringDecoder2.adSource(new byte[]{}, 243), StringDecoder2.adSource(new byte[]{}, 165) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(bufferedWriter);
            IoUtils.close(fileWriter);
        }
    }

    private static String getCacheDir() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 11);
    }

    /**
     * 读取今日的缓存文件。
     *
     * @return 今日缓存文件不存在:null, 否则为已读取的数据内容（最多最后 100 条）
     */
    public static synchronized List<JSONObject> readCachedEvents() {
        File f;
        Reader fileReader = null;
        BufferedReader bufferedReader = null;
        String line;
        List<JSONObject> dataList;
        String today;
        String fileName;

        today = dateFormat.format(new Date());
        fileName = String.format(fileNameFormat, today);

        f = new File(getCacheDir(), fileName);
        if (!f.exists()) {
            return null;
        }

        dataList = new ArrayList<>();

        try {
            fileReader = new FileReader(f);
            bufferedReader = new BufferedReader(fileReader);
            // A line that fails to decode or parse throws and ends the loop, so records read
            // before it are kept and the ones after it are dropped.
            while ((line = bufferedReader.readLine()) != null) {
                String decryptedJson = EventStore.decrypt(Base64Codec.decode(line));
                dataList.add(new JSONObject(decryptedJson));
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.adSource(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 235) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(bufferedReader);
            IoUtils.close(fileReader);
        }

        // Only the newest 100 records are returned: with 250 lines, subList keeps indices 150 to
        // 249.
        if (dataList.size() > 100) {
            dataList = dataList.subList(dataList.size() - 100, dataList.size());
        }

        // An empty list leaves cacheAvailable unchanged rather than clearing it.
        if (dataList.size() > 0) {
            cacheAvailable = true;
        }
        return dataList;
    }

    /**
     * With isUploadSuccess true, every plain file in the cache directory is removed. With false,
     * only files whose name differs, ignoring case, from today's file name are removed, so today's
     * records remain. A missing directory marks the cache as empty.
     */
    public static synchronized void deleteCacheFiles(boolean isUploadSuccess) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                cacheAvailable = false;
                return;
            }

            String today = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, today);

            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (isUploadSuccess || !files[i].getName().equalsIgnoreCase(fileName)) {
                        files[i].delete();
                    }
                }
            }

            // 若缓存文件夹下没有任何一个文件了，可以将 磁盘是否可用 状态赋值为 false
            if (cacheDir.listFiles().length == 0) {
                cacheAvailable = false;
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 126) + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Toggles between two marker files: the one matching enable is created and the other is
     * deleted if present. createNewFile leaves an existing file in place, so repeated calls are
     * harmless.
     */
    public static void switchFlagFile(boolean enable) {
        File enableF = new File(AppContextHolder.getContext().getFilesDir(), StringDecoder2.adSource(new byte[]{}, 175));
        File disableF = new File(AppContextHolder.getContext().getFilesDir(), StringDecoder2.adSource(new byte[]{}, 98));
        try {
            if (enable) {
                enableF.createNewFile();
                if (disableF.exists()) disableF.delete();
            } else {
                disableF.createNewFile();
                if (enableF.exists()) enableF.delete();
            }
        } catch (IOException e) {
            Logger2.e(StringDecoder2.adSource(new byte[]{}, 24), StringDecoder2.adSource(new byte[]{}, 98) + enable + StringDecoder2.adSource(new byte[]{}, 139), e);
        }
    }

    /**
     * Returns the value it was given, so a caller can use the call inline.
     */
    public static boolean setUploading(boolean state) {
        uploading = state;
        return state;
    }
}
