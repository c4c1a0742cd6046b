/*
 * Drives MediaStreamingService through start commands while Robolectric's ShadowMediaPlayer stands
 * in for the player. It starts with URL and title extras, sends the pause/play intent twice, then
 * sends the stop intent. After each step it reads the last foreground notification and checks its
 * text, title, channel, actions and content intent. The media info must be registered before the
 * service is created, so the player finds the stream when it prepares.
 */
package com.lannoren.appmakerstorenative.gadgets.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.lannoren.appmakerstorenative.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaStreamingServiceTest {
    private static final String STREAM = "https://example.org/radio.mp3";

    private static Notification shown(MediaStreamingService service) {
        // The notification is fetched again after every step, since each state change posts a new
        // foreground notification.
        return shadowOf(service).getLastForegroundNotification();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void assertActions(Notification notification, Intent playPause, String... titles) {
        assertEquals(titles.length, notification.actions.length);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], notification.actions[i].title.toString());
        }
        // The first action's PendingIntent must wrap an intent with the pause/play action, whether
        // its title reads Pause or Play.
        assertEquals(playPause.getAction(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
    }

    @Test
    public void playsTheStreamAndItsNotificationPausesAndStopsIt() {
        // MediaInfo takes a duration of 60,000 ms and a preparation delay of 500 ms. Until that
        // delay passes on the main looper, the notification reads "Loading…".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60_000, 500));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MediaStreamingService.class)
                .putExtra(MediaStreamingService.EXTRA_URL, STREAM)
                .putExtra(MediaStreamingService.EXTRA_TITLE, "Jazz FM");
        ServiceController<MediaStreamingService> controller = Robolectric.buildService(MediaStreamingService.class, start)
                .create().startCommand(0, 1);
        MediaStreamingService service = controller.get();
        assertEquals("Loading…", text(shown(service)));
        assertEquals(MediaStreamingService.CHANNEL_ID, shown(service).getChannelId());

        // Idling 1 s passes the 500 ms preparation delay, so the player is prepared and the text
        // turns to "Playing".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification playing = shown(service);
        assertEquals("Playing", text(playing));
        assertEquals("Jazz FM", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent playPause = MediaStreamingService.Companion.getPausePlayingIntent(service);
        assertActions(playing, playPause, "Pause", "Stop");
        assertEquals(MainActivity.class.getName(),
                shadowOf(playing.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same intent toggles the state. From Playing it pauses, and the first action becomes
        // Play.
        controller.withIntent(playPause).startCommand(0, 2);
        assertEquals("Paused", text(shown(service)));
        assertActions(shown(service), playPause, "Play", "Stop");

        controller.withIntent(playPause).startCommand(0, 3);
        assertEquals("Playing", text(shown(service)));

        controller.withIntent(MediaStreamingService.Companion.getStopPlayingIntent(service)).startCommand(0, 4);
        // The stop intent both leaves the foreground and makes the service stop itself.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
