// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only what the app calls.
package com.google.ads.mediation.admob;

/** Names the mediation adapter that banner extras are meant for. */
public class AdMobAdapter {
}
