/*
 * Builds and posts an ongoing playback notification for a service. It uses custom small and large
 * RemoteViews whose buttons fire broadcast intents. showNotification starts a Glide load of the
 * cover art through LoadIcon, and either Glide callback calls createNotification, with the bitmap
 * or with null. createNotification chooses live/review layouts and program text for media type 2
 * or 3, and music layouts with title and artist otherwise. It then posts with startForeground and
 * notify under id 3, so each call replaces the previous notification. The public fields keep the
 * last built notification, its views and the manager.
 */
package com.eltevik.ddfm.utils;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.pansoft.dingdongfm3.R;

public class LivingNotification {

    public NotificationManager mNotificationManager;
    public Notification mNotificationTemp;
    public Media mMedia;
    public final PansoftAudioServiceController mPansoftAudioServiceController;
    public Service mService;
    public RemoteViews mContentView;
    public RemoteViews mBigContentView;

    /**
     * Media may be null; both showNotification and createNotification then return without posting
     * anything.
     */
    public LivingNotification(Service service, Media media) {
        mMedia = media;
        mService = service;
        mPansoftAudioServiceController = PansoftAudioServiceController.getInstance();
    }

    private String getNotificationArtist() {
        return mMedia.getArtist();
    }

    private String getNotificationTitle() {
        return mMedia.getTitle();
    }

    private String getNotificationAlbum() {
        return mMedia.getAlbum();
    }

    public void createNotification(Bitmap bitmap) {
        // Only NoSuchMethodError is caught by this outer try, and silently; any other exception
        // propagates to the caller.
        try {
            if (mMedia == null) {
                return;
            }
            // The type decides both the text and the layouts below. For example, type 2 uses the
            // fm layouts with the current program and station name, while type 1 uses the media
            // layouts with title and artist.
            int type = mMedia.getType();
            // type 2 is a live program, type 3 a review program
            String programName = type == 2 || 3 == type ? mMedia.getCurrentProgram() : getNotificationTitle();
            String fmName = type == 2 || 3 == type ? mMedia.getMediaFM() : getNotificationArtist();
            getNotificationAlbum();
            // Channel creation runs only on Android O and later. Creating a channel with an id
            // that already exists does not add a second channel.
            String channelId = "com.dingdongfm3.com";
            String channelName = "Channel One";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // Configure the notification channel.
                mChannel.setLightColor(Color.WHITE);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // Ongoing and not auto-cancelled, so the user cannot swipe it away. Only-alert-once
            // keeps rebuilt notifications with id 3 from sounding again.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mService)
                    .setOnlyAlertOnce(true)
                    .setChannelId(channelId)
                    .setAutoCancel(false)
                    .setOngoing(true);
            notificationBuilder.setSmallIcon(R.mipmap.status_dingdong_5);

            // Other media types pass an empty program_type alongside from_notification = true.
            String fromNotification = "";
            if (2 == type) {
                fromNotification = "type_live";
            } else if (3 == type) {
                fromNotification = "type_review";
            }
            Intent intent = new Intent(mService, NewMainActivity.class);// 点击状态栏的intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_notification", true);
            intent.putExtra("program_type", fromNotification);
            // CLEAR_TOP with NEW_TASK reuses an existing NewMainActivity instance in the task
            // rather than stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(mService, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            // Priority affects only devices below Android O; on newer ones the channel's
            // IMPORTANCE_DEFAULT governs.
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            Intent intentPrevious = new Intent("org.pansoft.remote.Backward");

            Intent intentPlay = new Intent("org.pansoft.remote.PlayPause");

            Intent intentNext = new Intent("org.pansoft.remote.Forward");

            Intent intentStop = new Intent("org.pansoft.remote.Stop");

            Intent intent_remove = new Intent("org.pansoft.remote.PauseRemoveNotification");

            // All broadcast PendingIntents share request code 0. They stay distinct only because
            // each intent has its own action string.
            PendingIntent pendingIntentBackward = PendingIntent.getBroadcast(mService, 0, intentPrevious, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntentPlayPause = PendingIntent.getBroadcast(mService, 0, intentPlay, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntentForward = PendingIntent.getBroadcast(mService, 0, intentNext, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntentStop = PendingIntent.getBroadcast(mService, 0, intentStop, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent pendingIntent_remove = PendingIntent.getBroadcast(mService, 0, intent_remove, PendingIntent.FLAG_IMMUTABLE);
            if (2 == type || 3 == type) {
                mContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_fm_small);
                mBigContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_fm_big);
            } else {
                mContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_media_small);
                mBigContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_media_big);
            }
            // A null bitmap, which comes from a failed cover load, shows the default music image
            // on both views.
            if (bitmap == null) {
                mContentView.setImageViewResource(R.id.music_img, R.mipmap.default_music);
                mBigContentView.setImageViewResource(R.id.music_img, R.mipmap.default_music);
            } else {
                mContentView.setImageViewBitmap(R.id.music_img, bitmap);
                mBigContentView.setImageViewBitmap(R.id.music_img, bitmap);
            }
            mContentView.setTextViewText(R.id.tv_title, programName);
            mContentView.setTextViewText(R.id.tv_person, fmName);
            // The play/pause icon reflects the controller's state when the notification is built.
            // The notification must be rebuilt for the icon to change.
            mContentView.setImageViewResource(R.id.pause_play, mPansoftAudioServiceController.isPlaying() ? R.mipmap.icon_status_pause : R.mipmap.icon_notification_play);
            mContentView.setOnClickPendingIntent(R.id.pause_play, pendingIntentPlayPause);
            mContentView.setOnClickPendingIntent(R.id.back, pendingIntentBackward);
            mContentView.setOnClickPendingIntent(R.id.forward, pendingIntentForward);
            // The stop button on both views sends the PauseRemoveNotification action.
            mContentView.setOnClickPendingIntent(R.id.stop, pendingIntent_remove);
            mBigContentView.setOnClickPendingIntent(R.id.stop, pendingIntent_remove);
            mContentView.setOnClickPendingIntent(R.id.content, pendingIntent);
            mBigContentView.setTextViewText(R.id.tv_title, programName);
            mBigContentView.setTextViewText(R.id.tv_person, fmName);

            mBigContentView .setImageViewResource(R.id.pause_play, mPansoftAudioServiceController.isPlaying() ? R.mipmap.icon_status_pause : R.mipmap.icon_notification_play);
            mBigContentView.setOnClickPendingIntent(R.id.pause_play, pendingIntentPlayPause);
            mBigContentView.setOnClickPendingIntent(R.id.back, pendingIntentBackward);
            mBigContentView.setOnClickPendingIntent(R.id.forward, pendingIntentForward);
            mBigContentView.setOnClickPendingIntent(R.id.stop, pendingIntent_remove);
            mBigContentView.setOnClickPendingIntent(R.id.content, pendingIntent);
            // The custom views are assigned directly on the built Notification, not through the
            // builder.
            mNotificationTemp = notificationBuilder.build();
            mNotificationTemp.bigContentView = mBigContentView;
            mNotificationTemp.contentView = mContentView;

            mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            // startForeground can throw ForegroundServiceStartNotAllowedException when the service
            // may not go foreground. That is logged, and notify below still posts the same
            // notification under id 3.
            try {
                mService.startForeground(3, mNotificationTemp);
            } catch (ForegroundServiceStartNotAllowedException e) {
                e.printStackTrace();
            }
            mNotificationManager.notify(3, mNotificationTemp);
        } catch (NoSuchMethodError e) {

        }
    }

    /**
     * Without media it returns before any image load, so createNotification never runs with a null
     * mMedia from this path.
     */
    public void showNotification() {
        if (mMedia == null) {
            return;
        }
        String url = Dynamic.getPhotoUrl(mMedia.getPictureUrl(), "150");
        LoadIcon(url);
    }

    /**
     * Glide uses the application context, so the load is not tied to an activity's lifecycle.
     * SimpleTarget requests the original size, and the notification is built only when a callback
     * fires.
     */
    public void LoadIcon(String url) {
        Glide.with(Utils.getApp()).asBitmap()
                .load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        createNotification(resource);
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure a null bitmap is passed, so the notification still appears
                        // with the default art.
                        super.onLoadFailed(errorDrawable);
                        createNotification(null);
                    }
                });
    }
}
