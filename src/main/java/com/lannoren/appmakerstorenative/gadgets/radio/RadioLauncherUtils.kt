/*
 * Builds the ongoing notification for radio playback from a state constant and a station title.
 * Play/pause and stop buttons send intents from MediaStreamingService in two places: in the custom
 * RemoteViews layout, and also as standard notification actions in the play and pause states.
 * Tapping the notification body opens the intent from getLaunchIntent. The loading state shows an
 * indeterminate progress bar and leaves out the custom layout.
 */
package com.lannoren.appmakerstorenative.gadgets.radio

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews

import com.lannoren.appmakerstorenative.R
import com.lannoren.appmakerstorenative.utils.LauncherUtils

object RadioLauncherUtils : LauncherUtils() {
    const val PLAY_NOTIFICATION_ID = 10
    /**
     * These are the state values generatePlayNotification reads. STATE_STOP matches no branch of
     * the when, so it gets the default play icon, the "playing" text and no action buttons.
     */
    const val STATE_LOADING = 1
    const val STATE_PLAY = 2
    const val STATE_PAUSE = 3
    const val STATE_STOP = 4


    fun generatePlayNotification(context: Service, state: Int, radioTitle: String?): Notification {
        val builder = NotificationCompat.Builder(context, MediaStreamingService.CHANNEL_ID)
        var icon = android.R.drawable.ic_media_play
        var msgId = R.string.notification_playing

        // Request codes 0 and 1 keep the two service PendingIntents distinct. FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with the same code and intent.
        val pendingPlayPause = PendingIntent.getService(context, 0, MediaStreamingService.getPausePlayingIntent(context), PendingIntent.FLAG_CANCEL_CURRENT)
        val pendingStop = PendingIntent.getService(context, 1, MediaStreamingService.getStopPlayingIntent(context), PendingIntent.FLAG_CANCEL_CURRENT)

        val remoteViews = RemoteViews(context.getPackageName(), R.layout.notification_radio_gadget)
        remoteViews.setOnClickPendingIntent(R.id.play, pendingPlayPause)
        remoteViews.setOnClickPendingIntent(R.id.stop, pendingStop)

        // Each state picks the status bar icon, the status text and the image on the custom play
        // button. The play button image is the opposite action: pause while playing, play while
        // paused.
        when (state) {
            STATE_LOADING -> {
                icon = android.R.drawable.stat_sys_download
                msgId = R.string.notification_loading
                builder.setProgress(0, 0, true)
            }

            STATE_PLAY -> {
                icon = R.drawable.ic_media_play
                remoteViews.setImageViewResource(R.id.play, R.drawable.ic_media_pause)
                msgId = R.string.notification_playing
                builder.addAction(R.drawable.ic_media_pause, context.getText(R.string.notification_radio_button_pause), pendingPlayPause)
                        .addAction(R.drawable.ic_media_stop, context.getText(R.string.notification_radio_button_stop), pendingStop)
            }

            STATE_PAUSE -> {
                icon = R.drawable.ic_media_pause
                remoteViews.setImageViewResource(R.id.play, R.drawable.ic_media_play)
                msgId = R.string.notification_paused
                builder.addAction(R.drawable.ic_media_play, context.getText(R.string.notification_radio_button_play), pendingPlayPause)
                        .addAction(R.drawable.ic_media_stop, context.getText(R.string.notification_radio_button_stop), pendingStop)
            }
        }

        // The title and status text go into both the custom layout and the standard content
        // fields, so either presentation shows the same text.
        remoteViews.setTextViewText(R.id.tvTitle, radioTitle)
        remoteViews.setTextViewText(R.id.tvDescription, context.getString(msgId))

        val title = context.getString(msgId)
        builder.setTicker(title)
                .setContentText(title)
                .setContentTitle(radioTitle)
                .setSmallIcon(icon)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, getLaunchIntent(context), PendingIntent.FLAG_UPDATE_CURRENT))

        // While loading, the custom view is not set, so the standard layout with its progress bar
        // is shown instead.
        if (state != STATE_LOADING) {
            builder.setContent(remoteViews)
        }

        return builder.build()
    }
}
