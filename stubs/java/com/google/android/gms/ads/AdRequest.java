package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for Google's mobile ads SDK (an ad service, not served here): a request for an ad. No ad
 * network is reached: the answer is posted to the main thread, a blank fill for a request with an ad
 * unit id and a failure for one without.
 */
public class AdRequest {

    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Posts the answer to the listener that the ad holds once the main thread runs it. */
    void answer(String adUnitId, Runnable filled, Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean fill = adUnitId != null && !adUnitId.isEmpty();
            if (fill) {
                filled.run();
            }
            AdListener adListener = listener.get();
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
