package com.google.android.gms.ads;

/**
 * Stand-in for Google's mobile ads SDK (an ad service, not served here): the events an ad reports.
 * Each does nothing unless the app overrides it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
