/*
 * Downloads one file in the background for WorkManager, resuming from whatever is already on disk.
 * startWork wraps runDownload in a future, and runDownload reads the job's parameters from the
 * input Data and hands them to downloadFile. downloadFile's enqueued OkHttp callback streams the
 * body into a RandomAccessFile at the resume offset. Along the way it posts ActivityProvider
 * events on the default EventBus and, when the process flag is set, updates notifications. The
 * future completes through an inner Callback: success after finishDownload runs, or an exception
 * on any I/O or HTTP failure, while onStopped cancels the shared call field.
 */
package app.download.queue;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import app.notification.NotificationHelper;
import app.asset.loader.FileOpenUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    /**
     * Highest percentage reported so far; it starts at 0 and is only ever raised, so each percent
     * is reported at most once per worker instance.
     */
    public int lastProgress;
    /**
     * Shared between the pre-request size check and the response handler, which reuses it if
     * already open and closes it in its finally block.
     */
    public RandomAccessFile randomFile;
    /**
     * Bytes already on disk, used as the resume offset; 0 when there is no existing file.
     */
    public long fileLength;
    /**
     * Kept in a field so onStopped can cancel the request in flight.
     */
    public Call call;
    public OkHttpClient client;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    @Override
    public ListenableFuture<Result> startWork() {
        // The value runDownload returns becomes the future's debug tag; the actual result is set
        // later, from OkHttp's thread, through completer.
        return CallbackToFutureAdapter.getFuture(completer ->
                runDownload(completer)
        );
    }

    private Object runDownload(CallbackToFutureAdapter.Completer<Result> completer) {

        // Bridges the download's outcome to the future: an IOException fails the work, and any
        // response forwarded here marks it successful; only downloadFile decides which of these is
        // called.
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response res) {
                completer.set(Result.success());

            }


        };

        // Each key comes from a decrypt helper at runtime; when a key is absent the defaults
        // apply: process flag false, both icons 1, id -1, auto-open true.
        Data inputData = getInputData();
        String fileUrl = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 98));
        String dirPath = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 219));
        boolean isProcess = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 159), false);
        int smallIcon = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 117), 1);
        int largeIcon = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 168), 1);
        long id = inputData.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 148), -1);
        boolean isAutoOpen = getInputData().getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 124), true);
        String fileName = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 82));
        String urlPath = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 111));


        // Returns at once; the transfer continues on OkHttp's dispatcher thread.
        downloadFile(fileUrl, dirPath, id, fileName, urlPath, isProcess, isAutoOpen, smallIcon, largeIcon, callback);

        return callback;
    }


    /**
     * Notification work is skipped entirely when isProcess is false, while the EventBus events are
     * posted regardless.
     */
    public final void notifyProgress(int progress, String filePath, boolean isProcess) {
        if (isProcess) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, filePath);
        }
    }

    public final void notifyComplete(boolean isProcess, String fileName, String filePath, int smallIcon, int largeIcon, String urlPath) {
        if (isProcess) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(fileName, filePath, urlPath, smallIcon, largeIcon);
        }
    }

    public void postEvent(ActivityProvider event) {
        EventBus.getDefault().post(event);
    }


    /**
     * The output path is dirPath plus a decoded suffix; name does not take part in building it.
     */
    public void downloadFile(String url, String dirPath, long id, String name, String urlPath, boolean isProcess, boolean isAutoOpen, int smallIcon, int largeIcon, Callback callback) {

        File outputFile = new File(dirPath + Base64DecryptUtils.decrypt(new byte[]{}, 160));

        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 233) + outputFile.getPath());
        // An existing regular file is opened so its length can serve as the resume offset; a
        // missing path or a directory starts from zero.
        if (outputFile.exists() && !outputFile.isDirectory()) {
            try {
                randomFile = new RandomAccessFile(outputFile, HexDecryptUtils.decrypt(new byte[]{}, 78));
                fileLength = randomFile.length();
            } catch (FileNotFoundException e) {
                // Open errors go to the worker callback with no Call attached.
                callback.onFailure(null, e);

            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            fileLength = 0;
        }

        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 175) + fileLength);
        client = new OkHttpClient();
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        // Request only the bytes after what is already on disk
        String fileRangeRequest = Base64DecryptUtils.decrypt(new byte[]{}, 245) + fileLength + HexDecryptUtils.decrypt(new byte[]{}, 30);
        reqBuilder.header(Base64DecryptUtils.decrypt(new byte[]{}, 23), fileRangeRequest);
        Request request = reqBuilder.build();
        call = client.newCall(request);
        // Both failure paths below post an event with code 3, carrying the id and the exception
        // message, before failing the future.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postEvent(new ActivityProvider(id, 3, (int) id, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response res) {

                long contentLength;
                InputStream inputStream = null;

                int responseCode = res.code();
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 55) + responseCode);

                // 206 means the server honored the range and 200 means it sent the whole file; any
                // other code is turned into an IOException.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK) {

                    int buffer_size = 2048;
                    byte[] buffer = new byte[buffer_size];

                    try {

                        contentLength = res.body().contentLength();
                        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 193) + contentLength);

                        // Runs once per response, before any bytes are written.
                        notifyComplete(isProcess, name, urlPath, smallIcon, largeIcon, url);
                        postEvent(new ActivityProvider(id, 0, 0, (int) (((float) contentLength * 1.0f / contentLength) * 100)));

                        inputStream = res.body().byteStream();

                        // Reached when no file existed beforehand, so the file is created here on
                        // the response thread.
                        if (randomFile == null) {
                            randomFile = new RandomAccessFile(outputFile, Base64DecryptUtils.decrypt(new byte[]{}, 108));
                        }

                        // A 200 response restarts at offset 0 and overwrites from the beginning,
                        // while a 206 continues after the existing bytes. For example, 1000 bytes
                        // on disk and a 206 with contentLength 4000 give startPosition 1000 and
                        // maxPosition 5000.
                        long startPosition = responseCode == HttpURLConnection.HTTP_OK ? 0 : fileLength;
                        long maxPosition = contentLength + startPosition;
                        randomFile.seek(startPosition);

                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            startPosition += len;
                            randomFile.write(buffer, 0, len);

                            // Report only when the percentage has grown
                            int pState = (int) (((float) startPosition * 1.0f / maxPosition) * 100);
                            // Continuing the example, the first 2048-byte chunk moves
                            // startPosition to 3048, and 3048/5000 times 100 truncates to pState
                            // 60, which is reported only if lastProgress is below 60.
                            if (pState > lastProgress) {
                                lastProgress = pState;
                                long fp = randomFile.getFilePointer();
                                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 35) + pState);
                                LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 179) + fp);
                                notifyProgress(pState, url, isProcess);
                                postEvent(new ActivityProvider(id, 1, pState, fp));
                            }
                        }

                        // Finishing, the code-2 event and success all happen only after the read
                        // loop reaches end of stream.
                        finishDownload(outputFile.getPath(), url, isProcess, isAutoOpen);
                        postEvent(new ActivityProvider(id, 2, outputFile.getPath()));

                        callback.onResponse(call, res);


                    } catch (IOException e) {
                        postEvent(new ActivityProvider(id, 3, (int) id, e.getMessage()));
                        callback.onFailure(call, e);

                    } finally {
                        // Closes both streams whether the copy succeeded or failed; close errors
                        // are swallowed so they cannot replace the result already sent.
                        try {
                            if (inputStream != null)
                                inputStream.close();
                            if (randomFile != null)
                                randomFile.close();
                        } catch (IOException ignored) {

                        }

                    }

                } else {

                    // The body is only logged through toString, not read.
                    ResponseBody body = res.body();

                    if (body != null)
                        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 174) + body.toString());

                    IOException e = new IOException(res.message());

                    postEvent(new ActivityProvider(id, 3, (int) id, e.getMessage()));
                    callback.onFailure(call, e);

                }


            }
        });

    }


    /**
     * Stores the finished path in preferences keyed by urlPath under a decoded name, and opens the
     * file with FileOpenUtils only when isAutoOpen is true; downloadFile passes the request url as
     * urlPath.
     */
    public final void finishDownload(String path, String urlPath, boolean isProcess, boolean isAutoOpen) {

        File finishedFile = new File(path);

        if (isProcess) {
            NotificationHelper.getInstance(getApplicationContext()).notifyFileReady(finishedFile, urlPath);
        }

        PrefUtils.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 238), urlPath, path);

        if (isAutoOpen) {
            FileOpenUtils.openFile(getApplicationContext(), finishedFile);
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 251));
        // call is still null if the worker stops before downloadFile enqueues it. Cancelling a
        // running call makes OkHttp report a failure or makes the read loop throw, and either way
        // ends in the code-3 event and a failed future.
        if (call != null) {
            call.cancel();
        }
    }


}
