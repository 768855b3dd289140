// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only what the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /** Extras for a mediation adapter; the stand-in has no adapter to hand them to. */
        public Builder b(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest g() {
            return new AdRequest();
        }
    }
}
