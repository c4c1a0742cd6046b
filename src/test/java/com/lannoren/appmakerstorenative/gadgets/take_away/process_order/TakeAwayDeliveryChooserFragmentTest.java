/*
 * Robolectric tests of the take-away delivery chooser inside MainActivity, run against the local
 * back end. setUp starts the back end and waits for the app's first gadget, the links list.
 * openChooser then pushes the chooser over that list, optionally after storing a session token.
 * The helpers click views, tap list rows after laying them out, read the details text, and run the
 * location editor activity before handing its result back to MainActivity. chosen() waits for the
 * chooser to pop back to the links list and reads the choice MainActivity keeps. The tests cover
 * validation toasts, the missing-field dialog, pick-up pricing, guest locations, back-end edits
 * and removals, and the editor's custom fields.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away.process_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.AppStart.idleUntil;
import static stubs.host.AppStart.shownScreen;
import static stubs.host.AppStart.startOnFirstGadget;
import static stubs.host.AppStart.startBackend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.MainActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.DeliveryLocationActivity;
import com.lannoren.appmakerstorenative.fragments.DeliveryLocationFragment;
import com.lannoren.appmakerstorenative.gadgets.links.LinksMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TakeAwayDeliveryChooserFragmentTest {
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Waiting for the links list here means the chooser replaces that screen. chosen() later
        // relies on the list coming back.
        controller = startOnFirstGadget();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** Opens the chooser as the take-away checkout does. */
    private void openChooser(String type, boolean signedIn) {
        if (signedIn) {
            // Stores "token-ann" as the signed-in user's token. Without it the chooser runs as a
            // guest.
            Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(new UserToken("token-ann")));
        }
        // The chooser is added to the back stack, so leaving it pops back to the links list.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TakeAwayDeliveryChooserFragment.Companion.newInstance(20, type, null))
                .addToBackStack(null)
                .commit();
        // Idling runs the pending commit, so the chooser's views exist when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView locations() {
        return activity.findViewById(R.id.rvDeliveryLocations);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapLocation(int position) {
        RecyclerView list = locations();
        // The RecyclerView creates view holders only after measure and layout. An exact width of
        // 1000 with an unspecified height lets it lay out its rows, so the position below has a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String details() {
        return ((TextView) activity.findViewById(R.id.tvDeliveryDetails)).getText().toString();
    }

    private Intent chosen() throws Exception {
        // The chooser is done once the links list is shown again. Only then is the chosen delivery
        // read.
        idleUntil(() -> shownScreen(activity) instanceof LinksMainFragment);
        return activity.getChosenDelivery();
    }

    /** Fills the editor that the chooser started, saves or removes, and hands its result back. */
    private void edit(int button, String... fieldsAndValues) throws Exception {
        // This takes the record of the editor start out of the queue, so each call handles exactly
        // one start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeliveryLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        try (ActivityController<DeliveryLocationActivity> editor =
                     Robolectric.buildActivity(DeliveryLocationActivity.class, started.intent).setup()) {
            // The varargs come in pairs: a view id written as a string, then its text. For
            // example, (etPhone id, "555-0199") sets the phone field.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                EditText field = editor.get().findViewById(Integer.parseInt(fieldsAndValues[i]));
                field.setText(fieldsAndValues[i + 1]);
            }
            editor.get().findViewById(button).performClick();
            // Saving or removing finishes the editor, possibly after a back-end call. So the test
            // waits rather than reading the result at once.
            idleUntil(() -> editor.get().isFinishing());
            // The result code and intent go back through the intent that started the editor, as
            // its activity result.
            shadowOf(activity).receiveResult(started.intent,
                    shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignedInUserChoosesOneOfTheSavedLocations() throws Exception {
        openChooser(null, true);
        // The back end returns two saved locations for "token-ann". The list fills only once that
        // answer arrives.
        idleUntil(() -> locations().getAdapter().getItemCount() == 2);

        // Validation runs in order: the delivery type is checked before the location.
        click(R.id.btnContinue);
        assertEquals(activity.getString(R.string.delivery_type_is_not_selected), ShadowToast.getTextOfLatestToast());
        click(R.id.btnDeliveryType);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDeliveryCheck).getVisibility());
        click(R.id.btnContinue);
        assertEquals(activity.getString(R.string.delivery_location_is_not_selected), ShadowToast.getTextOfLatestToast());

        // Location 1, "Office", has no phone. Continue therefore shows a dialog listing the
        // missing field, and its positive button opens the editor on that location.
        tapLocation(1);
        click(R.id.btnContinue);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Please fill in:\nPhone", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeliveryLocation edited = shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra(DeliveryLocationFragment.ARG_DELIVERY_LOCATION);
        assertEquals("Office", edited.getTitle());

        tapLocation(0);
        // Details are written as "Label: value" lines joined by newlines.
        assertEquals("Title: Home\nAddress: 1 Main St\nCity: Springfield\nPhone: 555-0100", details());
        click(R.id.btnContinue);
        Intent choice = chosen();
        assertEquals(TakeAwayDeliveryChooserFragment.TYPE_DELIVERY, choice.getIntExtra(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_TYPE, -1));
        // Delivery carries a price of 4.5, and the location is the one with back-end id 1.
        assertEquals(4.5f, choice.getFloatExtra(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_PRICE, -1), 0);
        DeliveryLocation location = choice.getParcelableExtra(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_LOCATION);
        assertEquals(Long.valueOf(1), location.getId());
    }

    @Test
    public void pickUpIsFreeAndChoosingATypeAgainClearsIt() throws Exception {
        openChooser("pick_up", false);
        // The chooser opened with "pick_up" already chosen, so this first tap clears it. The
        // second tap below selects it again.
        click(R.id.btnPickupType);
        click(R.id.btnContinue);
        assertEquals(activity.getString(R.string.delivery_type_is_not_selected), ShadowToast.getTextOfLatestToast());
        click(R.id.btnPickupType);
        click(R.id.btnContinue);
        Intent choice = chosen();
        assertEquals(TakeAwayDeliveryChooserFragment.TYPE_PICKUP, choice.getIntExtra(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_TYPE, -1));
        // The price is read through Number, so it passes whether the extra is stored as an int or
        // a float.
        assertEquals(0, ((Number) choice.getExtras().get(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_PRICE)).intValue());
    }

    @Test
    public void aGuestCreatesALocationThatBecomesTheChoice() throws Exception {
        openChooser("delivery", false);
        click(R.id.btnCreateLocation);
        // A guest has no token, so the editor's result alone puts the location into the list.
        edit(R.id.btnSave, String.valueOf(R.id.etTitle), "Flat", String.valueOf(R.id.etAddress), "3 Elm St",
                String.valueOf(R.id.etPhone), "555-0111");
        assertEquals(1, locations().getAdapter().getItemCount());
        // No city was entered, and the City line is missing from the details, unlike the Home
        // location above.
        assertEquals("Title: Flat\nAddress: 3 Elm St\nPhone: 555-0111", details());
        click(R.id.btnContinue);
        DeliveryLocation location = chosen().getParcelableExtra(TakeAwayDeliveryChooserFragment.ARG_DELIVERY_LOCATION);
        assertEquals("Flat", location.getTitle());
        // The location carries no back-end id.
        assertEquals(null, location.getId());
    }

    @Test
    public void anEditAndARemovalOnTheBackEndComeBackIntoTheList() throws Exception {
        openChooser("delivery", true);
        idleUntil(() -> locations().getAdapter().getItemCount() == 2);
        tapLocation(1);
        // Tapping the details text opens the editor on the selected location.
        click(R.id.tvDeliveryDetails);
        edit(R.id.btnSave, String.valueOf(R.id.etPhone), "555-0199");
        // After saving, the list still holds two locations, and the selected one shows the new
        // phone.
        assertTrue(details(), details().endsWith("Phone: 555-0199"));
        assertEquals(2, locations().getAdapter().getItemCount());

        click(R.id.tvDeliveryDetails);
        // Removing drops the location from the list, and the details move to Home.
        edit(R.id.btnRemove);
        assertEquals(1, locations().getAdapter().getItemCount());
        assertTrue(details(), details().startsWith("Title: Home"));
    }

    @Test
    public void theEditorOffersTheGadgetsCustomFields() throws Exception {
        openChooser("delivery", false);
        click(R.id.btnCreateLocation);
        // Peeking leaves the start record in place, unlike getNextStartedActivityForResult in
        // edit().
        Intent editorIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        try (ActivityController<DeliveryLocationActivity> editor =
                     Robolectric.buildActivity(DeliveryLocationActivity.class, editorIntent).setup()) {
            LinearLayout customFields = editor.get().findViewById(R.id.llCustomFields);
            // The first custom field's hint shows its title, "Floor".
            EditText floor = (EditText) customFields.getChildAt(0);
            assertEquals("Floor", floor.getHint().toString());
            // A new location has nothing to remove, so the Remove button is hidden.
            assertEquals(View.GONE, editor.get().findViewById(R.id.btnRemove).getVisibility());
        }
    }
}
