/*
 * Keeps one static SharedPreferences handle over a private preferences file and writes the
 * first-launch flag through it.
 */
package com.meltarex.banglakeyboard;

import android.content.Context;
import android.content.SharedPreferences;

public class Maya_Globals {
    private static final String FILE_NAME = "maya.prefs";
    private static final String IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch";

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Call init first: until then mPreferences is null and this throws.
     */
    public static void saveFirstTimeLaunch(boolean isFirstTime) {
        mPreferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
