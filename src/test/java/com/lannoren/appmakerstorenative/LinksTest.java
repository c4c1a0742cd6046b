/*
 * Robolectric tests of the links gadget, run against a local stub back end with the app opened on
 * its first gadget. setUp starts the back end before the activity so the content load can reach
 * it, and tearDown closes the two in reverse order. Each test opens a page from the list through
 * openPage and then checks the web view, the intents the page starts, or the views it toggles.
 */
package com.lannoren.appmakerstorenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.idleUntil;
import static stubs.host.AppStart.shownScreen;
import static stubs.host.AppStart.startOnFirstGadget;
import static stubs.host.AppStart.startBackend;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.lannoren.appmakerstorenative.gadgets.links.LinksContentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        controller = startOnFirstGadget();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Taps a row by position with no row view, then runs the main looper until the shown screen is
     * the link page, and returns that page's web view.
     */
    private WebView openPage(int position) throws Exception {
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, 0);
        idleUntil(() -> shownScreen(activity) instanceof LinksContentFragment);
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void theFilterNarrowsTheListAndATapOpensTheLinkPage() throws Exception {
        ListView list = activity.findViewById(R.id.listView);
        ((EditText) activity.findViewById(R.id.etFilter)).setText("MEN");
        assertEquals(1, list.getCount());
        assertEquals("Menu", list.getItemAtPosition(0).toString());

        WebView webView = openPage(0);
        // The page's title becomes the action bar title, and the browser button hands the same URL
        // to a viewing app.
        assertEquals("https://example.org/menu", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Menu", activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.btnGoToBrowser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/menu", browser.getDataString());
    }

    @Test
    public void aGadgetWhoseSettingsHideTheButtonShowsNone() throws Exception {
        // Opens another gadget, id 11, whose settings hide the go button, and waits for its title
        // before tapping a row.
        new GadgetTransactionImpl(activity).openGadget("links", 11, 0, false);
        idleUntil(() -> "Partners".equals(activity.getSupportActionBar().getTitle()));
        openPage(0);
        assertEquals(View.GONE, activity.findViewById(R.id.btnGoToBrowser).getVisibility());
    }

    @Test
    public void offlineThePageStaysBlank() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the page loads no URL at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(shadowOf(openPage(0)).getLastLoadedUrl());
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() throws Exception {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, openPage(0).getSettings().getMixedContentMode());
    }

    @Test
    public void phoneAndMailLinksGoToOtherAppsAndCertificateErrorsCancel() throws Exception {
        WebView webView = openPage(0);
        // tel: and mailto: links are taken out of the web view and started as intents carrying the
        // same URI; an https link returns false, so the web view loads it itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertEquals("tel:5550100", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@example.org"));
        assertEquals("mailto:a@example.org", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/x"));

        // SslErrorHandler has no public constructor, so reflection creates one; a null error is
        // passed, and the handler must be cancelled rather than allowed to proceed.
        SslErrorHandler handler = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
    }

    @Test
    public void fullscreenVideoHidesTheActionBarUntilItCloses() throws Exception {
        WebChromeClient chromeClient = shadowOf(openPage(0)).getWebChromeClient();
        View video = new View(activity);
        // A plain view and a callback that does nothing are enough to enter full screen.
        chromeClient.onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flFullscreenContainer).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        chromeClient.onHideCustomView();
        assertEquals(View.GONE, activity.findViewById(R.id.flFullscreenContainer).getVisibility());
        // The action bar comes back only after pending main-looper work runs, so the clock is
        // advanced by a second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void aDownloadGoesToAViewerAppElseToDownloadManager() throws Exception {
        openPage(0);
        LinksContentFragment page = (LinksContentFragment) shownScreen(activity);
        String url = "https://example.org/menu.pdf";
        // With the default shadow every started activity resolves, so the PDF first goes to a
        // viewer intent carrying the URL and MIME type.
        page.onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        // checkActivities makes starting an unresolved intent throw ActivityNotFoundException.
        // With storage permission granted, the page then queues one download and shows the
        // downloading toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onDownloadStart(url, "agent", "", "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(activity.getString(R.string.downloading_file), ShadowToast.getTextOfLatestToast());
    }
}
