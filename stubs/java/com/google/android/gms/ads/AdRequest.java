/*
 * Stand-in for Google Play services' AdRequest (com.google.android.gms.ads): an empty request that
 * the ad stand-ins accept and never serve.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
