/*
 * Posts and updates progress notifications for downloads, keyed by download URL. showNotification
 * turns the URL into a numeric id with computeId, records it in notificationIds, then builds and
 * posts either a custom RemoteViews layout or a standard progress notification. updateProgress and
 * notifyFileReady look the id up by URL and repost the stored builder, so showNotification must
 * run first for a URL. builder and remoteViews hold only the most recently shown notification.
 * notifyFileReady also keeps the finished File for getDownloadedFile, and cancelByKey drops both
 * the notification and that file.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mig.R;
import com.app.receiver.FileActionReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Set by getInstance; null until its first call.
     */
    public static NotificationHelper instance;
    public Context context;
    public NotificationManager notificationManager;
    /**
     * Maps a download URL to the decimal string of its notification id. showNotification fills it,
     * and updateProgress, notifyFileReady and cancelByKey read it.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Maps a download URL to its finished file. notifyFileReady fills it and cancelByKey clears it
     * per URL.
     */
    public HashMap<String, File> downloadedFiles;
    public int smallIcon = R.drawable.ic_notification;
    /**
     * Builder of the most recently shown notification. A style 3 call sets it to null, and then
     * updateProgress and notifyFileReady do nothing.
     */
    public NotificationCompat.Builder builder;
    /**
     * Custom layout of the latest style 2 notification. Other styles set it to null, which makes
     * updates use the builder's own progress bar instead.
     */
    public RemoteViews remoteViews;
    public Notification notification;

    public NotificationHelper(Context ctx) {
        // The system service is cast to NotificationManager, so the name passed must resolve to
        // that service. Methods that check notificationManager for null skip their work when it is
        // missing.
        notificationManager = (NotificationManager) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 247));
        context = ctx;
        notificationIds = new HashMap<>();
        downloadedFiles = new HashMap<>();
    }

    /**
     * Creates the shared helper on first use. Only the Context passed on the first call is kept;
     * later ctx arguments are ignored.
     */
    public static NotificationHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new NotificationHelper(ctx);
        }
        return instance;
    }

    public final NotificationCompat.Builder buildCustomNotification(Context ctx,
                                                                    int notifyId,
                                                                    String title,
                                                                    String body,
                                                                    String fileUrl,
                                                                    int icon,
                                                                    int type) {
        // Stored in the remoteViews field so later progress and finished updates edit this same
        // layout.
        remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notification_download);
        remoteViews.setImageViewResource(R.id.notification_icon, icon);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_text, body);

        // Tapping the notification broadcasts to FileActionReceiver, with the dismiss type, the id
        // and the URL as extras.
        Intent notifyIntent = new Intent(ctx, FileActionReceiver.class);
        notifyIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 41));
        notifyIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 185), type);
        notifyIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 211), notifyId);
        notifyIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 133), fileUrl);
        // Using notifyId as the request code gives each download its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        PendingIntent pendingNotify = PendingIntent.getBroadcast(ctx,
                notifyId,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only from API 26. Each id gets its own channel, named after the title, at
        // minimum importance with sound and vibration turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notifyId),
                    title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(body);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        // The channel id and the notification id are the same decimal string, so the builder
        // targets the channel created above. The layout is set both as the custom content view and
        // through setContent.
        return new NotificationCompat.Builder(ctx, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notifyId))
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), icon))
                .setContentIntent(pendingNotify)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Cancels the URL's notification and forgets its id mapping. The stored file is removed even
     * when no id was recorded.
     */
    public void cancelByKey(String key) {
        if (notificationManager != null) {
            String idStr = notificationIds.get(key);
            if (!TextUtils.isEmpty(idStr)) {
                notificationManager.cancel(Integer.parseInt(idStr));
                notificationIds.remove(key);
            }
            downloadedFiles.remove(key);
        }
    }

    /**
     * The map removal uses the id's string as its key, while showNotification keys by URL. So the
     * URL entry stays, and updateProgress can still find the id.
     */
    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            notificationIds.remove(String.valueOf(id));
        }
    }

    /**
     * Uses the same intent, PendingIntent and channel setup as buildCustomNotification but no
     * custom layout, so progress goes through the builder's own bar. setOnlyAlertOnce keeps
     * repeated updates from alerting again.
     */
    public final NotificationCompat.Builder buildDefaultNotification(Context ctx,
                                                                     int notificationId,
                                                                     String title,
                                                                     String body,
                                                                     String fileUrl,
                                                                     int icon,
                                                                     int type) {
        Intent notifyIntent = new Intent(ctx, FileActionReceiver.class);
        notifyIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        notifyIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 189), type);
        notifyIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 25), notificationId);
        notifyIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 21), fileUrl);
        PendingIntent pendingNotify = PendingIntent.getBroadcast(ctx, notificationId, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId),
                    title,
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(body);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }

        return new NotificationCompat.Builder(ctx, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), icon))
                .setContentIntent(pendingNotify)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * Shows the finished state and stores the file for the given key.
     */
    public void notifyFileReady(File file, String downloadUrl) {
        // Does nothing until showNotification has built a notification.
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                // With the custom layout, the bar is hidden, the finished title is set and the
                // text line is shown again. Otherwise the builder gets a finished text and a full
                // 100 of 100 bar.
                remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
                remoteViews.setTextViewText(R.id.notification_title, Base64DecryptUtils.decrypt(new byte[]{}, 32));
                remoteViews.setViewVisibility(R.id.notification_text, View.VISIBLE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
            } else {
                builder.setContentText(HexDecryptUtils.decrypt(new byte[]{}, 156));
                builder.setProgress(100, 100, false);
            }

            // Fallback id string for a URL with no recorded id. The notification is reposted only
            // when the chosen string is non-empty, and that string must parse as an int.
            String existingId = Base64DecryptUtils.decrypt(new byte[]{}, 249);
            if (notificationIds != null && !TextUtils.isEmpty(downloadUrl)) {
                if (notificationIds.containsKey(downloadUrl)) {
                    existingId = notificationIds.get(downloadUrl);
                }
            }
            if (!TextUtils.isEmpty(existingId)) {
                notificationManager.notify(Integer.parseInt(existingId), builder.build());
            }
            // Stored even when nothing was reposted, so getDownloadedFile can return it. A null
            // URL becomes a null key.
            downloadedFiles.put(downloadUrl, file);
        }
    }

    /**
     * Folds bytes into a value below 2^28. Each step shifts left by 4 and adds the unsigned byte.
     * gVal keeps bits 28 and up; when any are set, they are XORed back in shifted right by 24, and
     * the second XOR clears them. Example with bytes {1, 2}: the hash is 1, then 16 + 2 = 18, so
     * the result is 18.
     */
    public long hashBytes(byte[] data) {
        long hash = 0;
        for (byte datum : data) {
            hash = (hash << 4) + (datum & 0xFF);
            long gVal = ~0xFFFFFFFL & hash;
            if (gVal != 0) {
                hash = hash ^ gVal >> 24 ^ gVal;
            }
        }
        return hash;
    }

    /**
     * Uses the string's bytes in the platform default charset. Because hashBytes stays below 2^28,
     * the int cast keeps the value non-negative. Different URLs can collide and then share one
     * notification id.
     */
    public final int computeId(String downloadUrl) {
        return (int) (hashBytes(downloadUrl.getBytes()) & 0xFFFFFFFF);
    }

    /**
     * Show a notification based on the given type.
     */
    public void showNotification(String title,
                                 String body,
                                 String downloadUrl,
                                 int dismissType,
                                 int style) {
        // An empty or null URL posts nothing and records nothing.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        int notifyId = computeId(downloadUrl);
        notificationIds.put(downloadUrl, String.valueOf(notifyId));

        // Style 2 uses the custom layout. Style 3 clears builder and returns without posting. Any
        // other value, for example 0 or 1, uses the default builder.
        if (style == 2) {
            builder = buildCustomNotification(context, notifyId, title, body, downloadUrl, smallIcon, dismissType);
        } else if (style != 3) {
            // Cleared so later updates use the builder's progress and not a previous custom
            // layout.
            remoteViews = null;
            builder = buildDefaultNotification(context, notifyId, title, body, downloadUrl, smallIcon, dismissType);
        } else {
            builder = null;
            return;
        }

        notification = builder.build();
        // Cancels any notification already shown under this id before posting the new one.
        cancelNotification(notifyId);
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Null until notifyFileReady has stored a file for this URL, and again after cancelByKey
     * removes it.
     */
    public File getDownloadedFile(String downloadUrl) {
        return downloadedFiles.get(downloadUrl);
    }

    /**
     * Progress is drawn against a maximum of 100. For example, at 40 the custom layout shows the
     * bar at 40 and hides the text line, while the default builder shows 40 followed by a suffix
     * string and a 40 of 100 bar.
     */
    public void updateProgress(int progress, String downloadUrl) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_text, View.GONE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false);

            } else {
                builder.setContentText(progress + Base64DecryptUtils.decrypt(new byte[]{}, 200));
                builder.setProgress(100, progress, false);
                // At 100 or more, the percentage text is replaced by a finished text.
                if (progress >= 100) {
                    builder.setContentText(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                }
            }

            // The builder always reflects the latest shown notification, but it is posted under
            // this URL's id. An unknown URL posts nothing.
            String notificationId = notificationIds.get(downloadUrl);
            if (!TextUtils.isEmpty(notificationId)) {
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
        }
    }
}
