/*
 * Stand-in for Google Play services' AdListener (com.google.android.gms.ads): the callbacks an ad
 * view or interstitial may call; the stand-ins never call them, as no ad is served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
