/*
 * Robolectric tests of the search screen, run against the local back end from startBackend. setUp
 * starts MainActivity with a "query" extra of "menu" and waits until the search screen is shown
 * and every request it sent has been answered. The tests then check the expandable result list, a
 * query that matches nothing, tapping a result, and recreating the activity. Each test gets a
 * fresh backend and controller from setUp, and tearDown closes the activity before the server.
 */
package com.lannoren.appmakerstorenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.idleUntil;
import static stubs.host.AppStart.shownScreen;
import static stubs.host.AppStart.startApp;
import static stubs.host.AppStart.startBackend;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.gadgets.links.LinksContentFragment;
import com.lannoren.appmakerstorenative.gadgets.search.SearchMainFragment;
import com.octo.android.robospice.SpiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // startBackend sets the server-URL property and registers the bound RoboSpice service. It
        // runs before startApp so both are in place when the activity starts and sends its search.
        backend = startBackend();
        controller = startApp(new Intent().putExtra("query", "menu"));
        // idleUntil runs the main looper until the condition holds and throws an AssertionError
        // after 10 s.
        idleUntil(() -> searchAnswered(controller.get()));
        assertEquals(View.VISIBLE, results().getVisibility());
    }

    /**
     * Whether the search screen is shown with every request it sent answered: started from an
     * intent, it sends the query twice (the SearchView's submit, then its own start). RoboSpice
     * moves a request out of these counts on the main looper after posting its answer there.
     */
    static boolean searchAnswered(MainActivity activity) {
        Fragment screen = shownScreen(activity);
        // This is false both while another screen is shown and while no fragment is in the
        // container, because instanceof is false for null.
        if (!(screen instanceof SearchMainFragment)) {
            return false;
        }
        SpiceManager requests = ((SearchMainFragment) screen).getSpiceManager();
        // Both counts must be zero. A request still waiting to be launched is not yet pending, so
        // checking only the pending count could report the search as answered too early.
        return requests.getRequestToLaunchCount() == 0 && requests.getPendingRequestCount() == 0;
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private ExpandableListView results() {
        return controller.get().findViewById(R.id.list_view_search_results);
    }

    @Test
    public void showsOneOpenGroupPerWidgetWithPlainTexts() {
        ExpandableListView list = results();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups means two widgets each held a match for "menu". The arrays below give their
        // expected order.
        assertEquals(2, adapter.getGroupCount());
        String[] groups = {"Useful links", "Partners"};
        String[] texts = {"Our menu & prices", "Fresh bread for our menu"};
        for (int group = 0; group < 2; group++) {
            // Passing null as convertView makes the adapter build a fresh row, with the list as
            // its parent.
            TextView title = adapter.getGroupView(group, false, null, list).findViewById(R.id.text_view_title);
            assertEquals(groups[group], title.getText().toString());
            // Each group is already expanded without any tap.
            assertTrue(list.isGroupExpanded(group));
            // Only the first child of each group is checked. Its description must come through as
            // literal text, with the "&" kept as it is.
            TextView text = adapter.getChildView(group, 0, true, null, list).findViewById(R.id.text_view_description);
            assertEquals(texts[group], text.getText().toString());
        }
    }

    @Test
    public void aQueryWithoutMatchKeepsTheListHiddenAndTellsTheUser() throws Exception {
        SearchView searchView = controller.get().findViewById(R.id.search_view);
        // With submit set to true, the query is sent at once, as if the user had pressed search.
        searchView.setQuery("nowhere", true);
        // The list is hidden as soon as the new query goes out, before any answer arrives.
        assertEquals(View.GONE, results().getVisibility());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(controller.get().getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
        // After the empty answer and its toast, the list stays hidden.
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void tappingAResultOpensThatItemOfItsGadget() throws Exception {
        MainActivity activity = controller.get();
        // Flat positions: group 0, its child, group 1, its child.
        results().performItemClick(null, 3, 0);
        // Flat position 3 is the child of group 1, "Fresh bread for our menu", so its links screen
        // should open.
        idleUntil(() -> shownScreen(activity) instanceof LinksContentFragment);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://example.org/bakery", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.btnGoToBrowser).getVisibility());
    }

    @Test
    public void resultsSurviveRecreationWithoutANewRequest() throws Exception {
        // The server is closed before recreation, so a new search could not be answered. Finding
        // two groups afterwards shows the results came from the saved state.
        backend.close();
        controller.recreate();
        idleUntil(() -> shownScreen(controller.get()) instanceof SearchMainFragment);
        assertEquals(2, results().getExpandableListAdapter().getGroupCount());
    }
}
