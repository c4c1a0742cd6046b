/*
 * Each start intent carries either an action (toggle or stop) or a URL to play. play() releases
 * any earlier player and prepares a new one asynchronously, and onPrepared starts it. Every state
 * change goes through showState, which records the state and reposts the foreground notification
 * that RadioLauncherUtils builds.
 */
package com.lannoren.appmakerstorenative.gadgets.radio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder

import com.lannoren.appmakerstorenative.R

/**
 * Plays the radio stream that its start intent names, in the foreground with the playback
 * notification, which pauses, resumes and stops it.
 */
class MediaStreamingService : Service(), MediaPlayer.OnPreparedListener {

    private var player: MediaPlayer? = null
    private var radioTitle: String? = null
    /**
     * Drives togglePlayback: only PLAY and PAUSE toggle, so a toggle while loading or stopped is
     * ignored.
     */
    private var state = RadioLauncherUtils.STATE_STOP

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist from Android O on, and the channel must exist before the
        // first foreground notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_radio), NotificationManager.IMPORTANCE_LOW))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PAUSE_PLAY -> togglePlayback()
            ACTION_STOP -> stopPlayback()
            else -> intent?.getStringExtra(EXTRA_URL)?.let { play(it, intent.getStringExtra(EXTRA_TITLE)) }
        }
        // Not sticky: if the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY
    }

    private fun play(url: String, title: String?) {
        // Switching stations frees the old player first, so only one stream plays at a time.
        player?.release()
        radioTitle = title
        player = MediaPlayer().apply {
            setOnPreparedListener(this@MediaStreamingService)
            setDataSource(url)
            prepareAsync()
        }
        // The notification shows loading until onPrepared moves the state to PLAY.
        showState(RadioLauncherUtils.STATE_LOADING)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        showState(RadioLauncherUtils.STATE_PLAY)
    }

    private fun togglePlayback() {
        val mediaPlayer = player ?: return
        if (state == RadioLauncherUtils.STATE_PLAY) {
            mediaPlayer.pause()
            showState(RadioLauncherUtils.STATE_PAUSE)
        } else if (state == RadioLauncherUtils.STATE_PAUSE) {
            mediaPlayer.start()
            showState(RadioLauncherUtils.STATE_PLAY)
        }
    }

    private fun stopPlayback() {
        player?.release()
        player = null
        showState(RadioLauncherUtils.STATE_STOP)
        // Removes the notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    private fun showState(newState: Int) {
        state = newState
        // Posting with the same id replaces the notification in place and keeps the service in the
        // foreground after each change.
        startForeground(RadioLauncherUtils.PLAY_NOTIFICATION_ID, RadioLauncherUtils.generatePlayNotification(this, newState, radioTitle))
    }

    override fun onDestroy() {
        // Also releases the player when the system destroys the service without a stop action.
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        /** The channel of the playback notification. */
        const val CHANNEL_ID = "com.example.apps.appSamplemuted_notification_channel"
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        private const val ACTION_PAUSE_PLAY = "com.lannoren.appmakerstorenative.radio.PAUSE_PLAY"
        private const val ACTION_STOP = "com.lannoren.appmakerstorenative.radio.STOP"

        fun getPausePlayingIntent(context: Context): Intent =
                Intent(context, MediaStreamingService::class.java).setAction(ACTION_PAUSE_PLAY)

        fun getStopPlayingIntent(context: Context): Intent =
                Intent(context, MediaStreamingService::class.java).setAction(ACTION_STOP)
    }
}
