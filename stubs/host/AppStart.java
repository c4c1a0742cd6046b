/*
 * The app's host here: Robolectric stands in for the Android device that would run the app. This
 * starts stubs/backend over its data file, points the app at it through the server-URL setting,
 * does the device's part for RoboSpice's service (Robolectric binds no service by itself), starts
 * MainActivity and prints what its first screen shows. The tests start the app through it too.
 *
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.MainActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.LannorenSpiceService;
import com.lannoren.appmakerstorenative.gadgets.links.LinksMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final long TIMEOUT_MS = 10_000;

    /** Starts the back end over stubs/backend/data.json and points the app at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = new BackendServer(Paths.get("stubs/backend/data.json"));
        System.setProperty(LannorenSpiceService.SERVER_URL_PROPERTY, backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LannorenSpiceService.class);
        LannorenSpiceService service = Robolectric.buildService(LannorenSpiceService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LannorenSpiceService.class), service.onBind(intent));
        return backend;
    }

    /** Starts MainActivity as the launcher would, with the intent's extras. */
    public static ActivityController<MainActivity> startApp(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** Starts the app as the launcher does and waits for its first gadget, the links list. */
    public static ActivityController<MainActivity> startOnFirstGadget() throws InterruptedException {
        ActivityController<MainActivity> controller = startApp(new Intent());
        idleUntil(() -> shownScreen(controller.get()) instanceof LinksMainFragment);
        return controller;
    }

    /** Runs the main looper, where requests deliver their results, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + TIMEOUT_MS + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in MainActivity's container. */
    public static Fragment shownScreen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void start() throws Exception {
        try (BackendServer backend = startBackend();
             ActivityController<MainActivity> controller = startOnFirstGadget()) {
            MainActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.listView);
            System.out.println("MainActivity: " + activity.getSupportActionBar().getTitle());
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("  " + list.getItemAtPosition(i));
            }
        }
    }
}
