package com.pelrario.butterfliesprank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrario.butterfliesprank.R;

/**
 * Preference store manager for the color picker of the butterflies prank
 */
public class ColorPrefs {

    /**
     * Gets the selected buterfly color
     * @param context Context instance
     * @return the saved color, red if none was saved
     */
    public static int getColor(Context context){
        // Uses the same preferences file, named by the app_name string, as SettingsStore and the
        // service. Changing that string leaves saved values unreadable.
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Activity.MODE_PRIVATE);
        // 0xffff0000 is opaque red in ARGB.
        return preferences.getInt("setColor",0xffff0000);
    }

    /**
     * Sets the butterfly color
     * @param context Context instance
     * @param color the new color we want to set
     */
    public static void setColor(Context context, int color){
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Activity.MODE_PRIVATE);
        // commit writes synchronously on the calling thread.
        preferences.edit().putInt("setColor", color).commit();
    }
}
