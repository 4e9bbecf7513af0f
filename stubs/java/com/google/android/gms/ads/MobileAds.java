package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's mobile ads SDK (an ad service, not served here): no ad network is reached,
 * so there is nothing to initialize.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
