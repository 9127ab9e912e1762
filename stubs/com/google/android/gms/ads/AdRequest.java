/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service: only the members that this app calls, and no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
