package com.google.android.gms.ads;

/**
 * Stand-in for Google's mobile ads SDK (an ad service, not served here): a banner's size in dp.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
