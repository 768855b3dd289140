// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only what the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /** Extras for a mediation adapter; the stand-in has no adapter to hand them to. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
