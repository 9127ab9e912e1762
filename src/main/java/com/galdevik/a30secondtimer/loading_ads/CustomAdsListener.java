package com.galdevik.a30secondtimer.loading_ads;

/**
 * Told once when an interstitial ad's turn is over, whether it was shown, failed or skipped.
 */
public interface CustomAdsListener {
    void onFinish();
}
