/*
 * Bundles a context with its default shared preferences so one object can be handed to the quiz;
 * both fields are public and set once in the constructor.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The context and the default shared preferences that decide whether ads are shown.
 */
public class AdsSettings {

    public Context context;
    public SharedPreferences preferences;

    public AdsSettings(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
