package com.galdevik.a30secondtimer.loading_ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the stored ads setting. sharedPreferences stays null until getInstance has run once.
 */
public class Ads_Handler {

    private static final String PREF_NAME = "ads_handler";
    private static final String KEY_ADS_ON = "ads_on";

    public static SharedPreferences sharedPreferences;
    private static Ads_Handler instance;

    private Ads_Handler(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Ads_Handler getInstance(Context context) {
        if (instance == null) {
            instance = new Ads_Handler(context);
        }
        return instance;
    }

    /**
     * Ads are on unless a stored setting says otherwise.
     */
    public static boolean isAdsOn() {
        return sharedPreferences.getBoolean(KEY_ADS_ON, true);
    }
}
