/*
 * Reads the gadget id from the arguments and opens a Realm instance in onCreate, then closes the
 * instance in onDestroy. Subclasses run their queries through that instance between those two
 * calls.
 */
package com.lannoren.appmakerstorenative.gadgets;

import android.os.Bundle;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetTransactionImpl;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmGadgetSettings;
import com.lannoren.appmakerstorenative.utils.Toaster;

import io.realm.Realm;

/**
 * A screen of one stored gadget, named by the argument "gadget_id".
 */
public class BaseRealmGadgetFragment extends BaseAppFragment {
    protected long gadgetId;
    protected Realm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id is 0, and getGadget() then finds a gadget only if one is stored
        // with id 0.
        gadgetId = getArguments() == null ? 0 : getArguments().getLong("gadget_id");
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each getDefaultInstance call must be matched by a close, or the instance stays open.
        realm.close();
    }

    public RealmGadget getGadget() {
        return realm.where(RealmGadget.class).equalTo("id", gadgetId).findFirst();
    }

    /**
     * Null when no gadget with this id is stored.
     */
    public RealmGadgetSettings getGadgetSettings() {
        RealmGadget gadget = getGadget();
        return gadget == null ? null : gadget.getSettings();
    }

    public boolean isPoppingBackStack() {
        return GadgetTransactionImpl.isPoppingBackStack();
    }

    public void showError(int resId) {
        Toaster.INSTANCE.showShort(getActivity(), resId);
    }
}
