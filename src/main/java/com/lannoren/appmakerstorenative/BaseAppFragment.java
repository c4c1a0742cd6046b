package com.lannoren.appmakerstorenative;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lannoren.appmakerstorenative.data.network.LannorenSpiceService;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.octo.android.robospice.SpiceManager;

/**
 * A screen with its own SpiceManager, running while the screen is started, and the host's
 * progress bar.
 */
public class BaseAppFragment extends Fragment {
    private final SpiceManager spiceManager = new SpiceManager(LannorenSpiceService.class);

    public SpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        spiceManager.start(getActivity());
    }

    @Override
    public void onStop() {
        spiceManager.shouldStop();
        super.onStop();
    }

    public void startProgress() {
        setProgressVisibility(View.VISIBLE);
    }

    /** Hides the progress bar and, when nothing was found, tells the user. */
    public void stopProgress(boolean isEmpty) {
        setProgressVisibility(View.GONE);
        if (isEmpty) {
            Toaster.INSTANCE.showShort(getActivity(), R.string.nothing_found);
        }
    }

    private void setProgressVisibility(int visibility) {
        View progress = getActivity() == null ? null : getActivity().findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }
}
