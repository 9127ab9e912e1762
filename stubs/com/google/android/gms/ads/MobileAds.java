/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves. There is no ad
 * service: only the members that this app calls, and no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** There is nothing to start: the listener is told at once that initialization is done. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() { });
    }

    /** No ad plays sound here, so there is nothing to mute. */
    public static void setAppMuted(boolean muted) {
    }
}
