/*
 * Robolectric tests of MainActivity's start-up against the stub back end: which gadget it opens,
 * how it handles a search query in the intent, what a failed load shows, and how back moves
 * through page history. Each test holds its activity in try-with-resources, so the controller is
 * closed even when an assertion fails.
 */
package com.lannoren.appmakerstorenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.idleUntil;
import static stubs.host.AppStart.shownScreen;
import static stubs.host.AppStart.startApp;
import static stubs.host.AppStart.startBackend;
import static stubs.host.AppStart.startOnFirstGadget;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.gadgets.links.LinksContentFragment;
import com.lannoren.appmakerstorenative.gadgets.links.LinksMainFragment;
import com.lannoren.appmakerstorenative.utils.CustomAppVerifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void opensTheFirstGadgetOfTheLoadedContent() throws Exception {
        try (ActivityController<MainActivity> controller = startOnFirstGadget()) {
            MainActivity activity = controller.get();
            // The first gadget's title and its two items show that the loaded content reached the
            // screen.
            assertEquals("Useful links", activity.getSupportActionBar().getTitle());
            ListView list = activity.findViewById(R.id.listView);
            assertEquals(2, list.getCount());
            assertEquals("Opening hours", list.getItemAtPosition(0).toString());
        }
    }

    @Test
    public void opensSearchWhenTheIntentCarriesAQuery() throws Exception {
        try (ActivityController<MainActivity> controller = startApp(new Intent().putExtra("query", "menu"))) {
            // A query extra alone makes the activity open search; the test waits until
            // SearchTest's helper sees an answer.
            idleUntil(() -> SearchTest.searchAnswered(controller.get()));
        }
    }

    @Test
    public void failedLoadShowsTheError() throws Exception {
        // Closing the back end before start makes the content request fail, so a toast shows the
        // request_failed text and no screen is shown.
        backend.close();
        try (ActivityController<MainActivity> controller = startApp(new Intent())) {
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(controller.get().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shownScreen(controller.get()));
        }
    }

    @Test
    public void backGoesThroughThePageHistoryFirst() throws Exception {
        try (ActivityController<MainActivity> controller = startOnFirstGadget()) {
            MainActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.listView);
            list.performItemClick(null, 1, 0);
            idleUntil(() -> shownScreen(activity) instanceof LinksContentFragment);
            WebView webView = activity.findViewById(R.id.webView);
            shadowOf(webView).setCanGoBack(true);

            // While the web view can go back, back steps its history once and the link page stays.
            activity.onBackPressed();
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertTrue(shownScreen(activity) instanceof LinksContentFragment);

            shadowOf(webView).setCanGoBack(false);
            // With no history left, back leaves the page and the gadget list returns.
            activity.onBackPressed();
            idleUntil(() -> shownScreen(activity) instanceof LinksMainFragment);
        }
    }

    @Test
    public void customAppCheckKeepsItsFixedAnswer() {
        // Pins isWeGou's current answer, false.
        assertFalse(CustomAppVerifier.Companion.isWeGou());
    }
}
