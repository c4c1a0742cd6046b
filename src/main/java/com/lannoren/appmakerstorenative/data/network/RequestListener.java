/*
 * Forwards RoboSpice's SpiceException failure to a Throwable overload, so implementers write one
 * failure handler.
 */
package com.lannoren.appmakerstorenative.data.network;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * A RoboSpice listener whose failure carries the plain Throwable.
 */
public interface RequestListener<T> extends com.octo.android.robospice.request.listener.RequestListener<T> {

    void onRequestFailure(Throwable throwable);

    @Override
    default void onRequestFailure(SpiceException spiceException) {
        // The cast selects the Throwable overload; without it the call would recurse into this
        // default.
        onRequestFailure((Throwable) spiceException);
    }
}
