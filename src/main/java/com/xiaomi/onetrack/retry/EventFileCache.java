/*
 * Keeps a per-day, append-only file of encrypted upload records, each a URL and a body, in a
 * subdirectory of the app's files directory, and replays them later through a RecordCallback.
 * saveRecord and saveRecordAsync append one line per record. loadRecordsAsync starts a
 * RecordLoadTask, which reads the current day's file through readRecords and then clears the
 * files. Two volatile flags coordinate this: ready tracks whether records may exist, and uploading
 * blocks a second load while one is running. A marker file in the files directory suppresses
 * loading while it exists.
 */
package com.xiaomi.onetrack.retry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventFileCache {

    /** Whether the file cache feature is enabled */
    private static boolean enabled = false;

    /**
     * Set true after an append or a non-empty read, and false when clearRecords finds the
     * directory missing or empty. It starts true so that a first load is not skipped just because
     * nothing was saved in this process.
     */
    private static volatile boolean ready = true;

    /**
     * True from the moment loadRecordsAsync hands work to a RecordLoadTask until that task resets
     * it through setUploading(false).
     */
    private static volatile boolean uploading = false;

    /** Get whether the file cache feature is enabled */
    public static boolean isEnabled() {
        return enabled;
    }



    /** Enable or disable the file cache feature */
    public static void setEnabled(boolean enabled) {
        EventFileCache.enabled = enabled;
    }
    // ---------------------------------------------------------------------
    // CONSTS
    // ---------------------------------------------------------------------

    // event data file name format
    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 225);

    public static final long TYPE_NONE = 0L;
    public static final long TYPE_NORMAL =  1L;
    public static final long TYPE_PRIORITY = 2L;

    /**
     * SimpleDateFormat is not thread-safe. Every use of it here is inside a synchronized static
     * method, which serializes access.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 2));
    private static final String markerFileName = Base64DecryptUtils.decrypt(new byte[]{}, 240);
    private static final String lockFileName = HexDecryptUtils.decrypt(new byte[]{}, 246);

    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 222);
    public static final String LOG_KEY = HexDecryptUtils.decrypt(new byte[]{}, 242);

    /**
     * Writes on the caller's thread, while saveRecordAsync does the same work on the TaskExecutor.
     */
    public static void saveRecord(String url, String body){
        appendRecord(url, body);
    }

    /** Save a record; will be inserted into a file. */
    private static synchronized void appendRecord(String url, String body) {
        String date = dateFormat.format(new Date());
        // The name is the format applied to the current date, so records written on different days
        // go to different files, and readRecords only sees the current day's file.
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getDataDir(), fileName);
        Writer fileWriter = null;
        Writer fileWriter_ = null;
        try {
            // Creates the data directory on first use. The result of mkdirs is not checked, so if
            // it fails, createNewFile throws an IOException that the handler below catches.
            if (!file.exists()) {
                if(file.getParentFile().exists()){
                    file.createNewFile();
                }else{
                    File dir = new File(file.getParentFile().getAbsolutePath());
                    dir.mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject cache = new JSONObject();
            cache.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), url);
            cache.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), body);
            // The record is a JSON object with the URL and body under two keys, encrypted by
            // EventDatabase and then encoded by Codec. readRecords reverses these steps one line
            // at a time, so each encoded record must stay on a single line.
            byte[] encrypt = EventDatabase.encrypt(cache.toString());

            // Opening in append mode keeps the day's earlier records.
            fileWriter_ = new FileWriter(file, true);
            BufferedWriter fw = new BufferedWriter(fileWriter_);
            fileWriter = fw;
            fw.write(Codec.encode(encrypt));
            fw.newLine();
            // Marks that records now exist, so a later loadRecordsAsync is not skipped.
            if(!ready){
                ready = true;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 129),HexDecryptUtils.decrypt(new byte[]{}, 127)+e.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes it and closes the FileWriter beneath it. The
            // second close covers the case where the BufferedWriter was never assigned.
            IoUtils.closeQuietly(fileWriter);
            IoUtils.closeQuietly(fileWriter_);
        }
    }

    /**
     * Returns its argument. RecordLoadTask calls this with false when it finishes.
     */
    public static boolean setUploading(boolean upload) {
        uploading = upload;
        return upload;
    }

    /**
     * True creates the marker file and removes the lock file; false creates the lock file and
     * removes the marker file. A failed create is logged and does not stop the call.
     */
    public static void setFlagFiles(boolean hasMarker){
        File markerFile = new File(ContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 192));
        File lockFile = new File(ContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 175));
        try {
            if(hasMarker){
                markerFile.createNewFile();
                if(lockFile.exists()){
                    lockFile.delete();
                }
            }else{
                lockFile.createNewFile();
                if(markerFile.exists()){
                    markerFile.delete();
                }
            }
        }catch (IOException e){
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 145),HexDecryptUtils.decrypt(new byte[]{}, 163)+hasMarker+HexDecryptUtils.decrypt(new byte[]{}, 53),e);
        }
    }

    public static boolean hasNoMarkerFile(){

        // Loading is allowed only while this file is absent.
        File markerFile = new File(ContextHolder.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 0));
        if(markerFile.exists()){
            return false; // 有标志位文件，无需检测
        }
        return true;
    }

    /** Return true if no upload is running and cached records may exist */
    public static boolean isReady() {
        return !uploading && ready;
    }

    public static void saveRecordAsync(String url, String body){
        TaskExecutor.execute(new SaveRecordTask(url, body));
    }

    /**
     * Synchronized so that the isReady check and the setting of uploading happen together, which
     * keeps two callers from starting two load tasks. A null callback or an existing marker file
     * starts nothing and leaves uploading unchanged.
     */
    public static synchronized void loadRecordsAsync(RecordCallback callback){
        if(!isReady()){
            return;
        }
        if(callback != null && hasNoMarkerFile()){
            uploading = true;
            TaskExecutor.execute(new RecordLoadTask(callback));
        }
    }

    /** Delete the cached files; today's file is kept unless clearLocks is set */
    public static synchronized void clearRecords(boolean clearLocks) {
        try {
            File dataDir = new File(getDataDir());
            // A missing data directory means nothing is cached, so ready drops to false.
            if (!dataDir.exists() || !dataDir.isDirectory()) {
                ready = false;
                return;
            }

            String date = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, date);

            File[] files = dataDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isFile()) continue;
                // With clearLocks false, today's file (compared case-insensitively) survives so
                // that appends can continue. RecordLoadTask passes true, which deletes every
                // regular file, including today's, after it has been replayed.
                if (clearLocks || !files[i].getName().equalsIgnoreCase(fileName)) {
                    files[i].delete();
                }
            }
            // ready falls only when nothing is left listed. Subdirectories are skipped by the loop
            // but still counted here.
            if (dataDir.listFiles().length == 0) {
                ready = false;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 109),HexDecryptUtils.decrypt(new byte[]{}, 215)+e.toString());
            e.printStackTrace();
        }
    }

    /** Read today's saved records, keeping at most the latest 100 */
    public static synchronized List<JSONObject> readRecords() {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getDataDir(), fileName);
        if (!file.exists()) {
            // Nothing has been stored
            return null;
        }
        List<JSONObject> records = new ArrayList<>();

        BufferedReader reader = null;
        FileReader fileReader = null;
        String body = null;
        JSONObject jsonObject = null;
        try {
        	fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            // Each line is decoded and decrypted back into the JSON object that appendRecord
            // built. A bad line throws and ends the loop, but records parsed before it are still
            // returned.
            while ((body = reader.readLine()) != null) {
                String decrypt = EventDatabase.decrypt(Codec.decode(body));
                jsonObject = new JSONObject(decrypt);
                records.add(jsonObject);
            }
        } catch (Exception e) {
        	Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 151),Base64DecryptUtils.decrypt(new byte[]{}, 231)+e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(fileReader);
        }
        int count = records.size();
        // Example: a file of 250 lines yields entries 150 to 249, the last 100 written. The result
        // is a subList view over the ArrayList.
        if (count > 100) {
            // Keep only the most recent records
            records = records.subList(count - 100, count);
        }
        // An empty file, or a failure on the first line, leaves ready unchanged rather than
        // clearing it.
        if(records.size()>0){
                ready = true;
        }
        return records;
    }

    private static String getDataDir(){
        // ContextHolder must already hold a context, or this lookup fails for every cache
        // operation.
        return ContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 86);
    }
}
