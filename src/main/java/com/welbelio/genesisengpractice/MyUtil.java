/*
 * Reads and writes int values in the single private SharedPreferences file named by PREF_NAME, and
 * holds the ad constants. Both helpers look that file up again on every call.
 */
package com.welbelio.genesisengpractice;

import android.content.Context;

/**
 * Integer settings kept in the app's SharedPreferences, and the ad constants.
 */
public class MyUtil {

    public static final String AD_UNIT_ID = "genesis-banner";
    public static final boolean TESTING = true;
    public static final String testDeviceId = "genesis-test-device";

    static final String PREF_NAME = "genesisengpractice";

    public static int getPreferenceInteger(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    public static void savePreferenceInteger(Context context, String key, int value) {
        // commit() writes before returning, so a value saved here is seen by the next read, even
        // from a newly started activity. Its boolean result is not checked.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }
}
