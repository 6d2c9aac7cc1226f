/*
 * Stand-in for Google Play services' InterstitialAd (com.google.android.gms.ads), which needs the
 * Play services app and Google's ad servers: it never loads an ad, so nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
