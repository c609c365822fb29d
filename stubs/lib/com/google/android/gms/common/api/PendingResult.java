// Stand-in for the GoogleApiClient of Google Play services (com.google.android.gms.common.api),
// which needs Play services on the device. Status, Result and ResultCallback are the real ones.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * A result that is worked out when it is asked for: at once by await, or on the main thread for a
 * result callback.
 */
public abstract class PendingResult<R extends Result> {
    public abstract R await();

    /**
     * The same as await(): the stand-in's work has no time limit to keep.
     */
    public R await(long time, TimeUnit unit) {
        return await();
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Here await itself runs on the main thread, unlike Play services.
                callback.onResult(await());
            }
        });
    }
}
