/*
 * Lazily created singleton that wraps one private SharedPreferences file. Every read and write
 * opens the file through the context passed to that call.
 */
package com.quaralio.djstevens_s.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences.
 */
public class Prefs {

    private static final String PREF_NAME = "djstevens_s";
    private static Prefs prefs;

    public static Prefs getPrefInstance() {
        if (prefs == null) {
            prefs = new Prefs();
        }
        return prefs;
    }

    private SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a getValue right
     * after this call already sees the new value.
     */
    public void setValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public String getValue(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }
}
