// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner as wide as given, with the standard banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp, unlike the SDK.
        return new AdSize(width, 50);
    }
}
