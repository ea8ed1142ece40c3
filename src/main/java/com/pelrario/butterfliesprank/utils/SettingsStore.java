package com.pelrario.butterfliesprank.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrario.butterfliesprank.R;

/**
 * Class to store all the settings for the app
 */
public class SettingsStore {

    /**
     * Get the butterfly speed
     * @param ctx Context instance
     * @return the butterfly speed
     */
    public static int getSpeed(Context ctx){
        // All settings share the preferences file named by the app_name string, along with
        // ColorPrefs and the service flag. Changing that string loses every saved value.
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        // Defaults to 1 when unset, the same starting value as ButterfliesService.butterflySpeed.
        return pref.getInt("speed",1);
    }

    /**
     * Set the butterfly speed
     * @param ctx Context instance
     * @param val the new value of the butterfly speed
     */
    public static void setSpeed(Context ctx, int val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("speed", val);
        // commit writes synchronously on the calling thread. Each key string must stay identical
        // between its getter and setter.
        editor.commit();
    }

    /**
     * Set whether the butterflies prank will hiss
     * @param ctx Context instance
     * @param val true if the butterfly will hiss, false otherwise
     */
    public static void setHissing(Context ctx, boolean val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("hissing", val);
        editor.commit();
    }

    /**
     * Get the size of the butterfly
     * @param ctx Context instance
     * @return the size of the butterfly
     */
    public static int getSize(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        // Defaults to 2, while ButterfliesService.butterflySize starts at 1 until
        // loadDisplaySettings reads this value.
        return pref.getInt("size",2);
    }

    /**
     * Set the size of the butterfly
     * @param ctx Context instance
     * @param val the new butterfly size
     */
    public static void setSize(Context ctx, int val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("size", val);
        editor.commit();
    }

    /**
     * Set the number of butterflies for the butterflies prank
     * @param ctx Context instance
     * @param val the new number of butterflies
     */
    public static void setButterfliesPrankCount(Context ctx, int val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("numberofbutterfliesinbutterfliesprank", val);
        editor.commit();
    }

    /**
     * Checks whether the butterfly will hiss
     * @param ctx Context instance
     * @return boolean whether the butterfly will hiss
     */
    public static boolean isHissing(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        return pref.getBoolean("hissing",false);
    }

    /**
     * Set the number of butterflies for the live wallpaper prank
     * @param ctx Context instance
     * @param val the new number of butterflies for the live wallpaper prank
     */
    public static void setWallpaperButterflyCount(Context ctx, int val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("numberofbutterfliesinbutterflieswallpaper", val);
        editor.commit();
    }

    /**
     * Get whether the notification for the prank is enabled
     * @param ctx Context instance
     * @return true if the notification for the prank is enabled, false otherwise
     */
    public static boolean isNotificationEnabled(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Activity.MODE_PRIVATE);
        // Defaults to true, so the service posts its notification and goes foreground unless the
        // user turned this off.
        return pref.getBoolean("notification", true);
    }

    /**
     * Get the number of butterflies for the butterflies prank
     * @param ctx Context instance
     * @return the number of butterflies to use for the prank
     */
    public static int getButterfliesPrankCount(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        // Defaults to 4 when unset.
        return pref.getInt("numberofbutterfliesinbutterfliesprank", 4);
    }

    /**
     * Set the type of background to use
     * @param ctx Context instance
     * @param val the type of butterfly background to use
     */
    public static void setWallpaperBackground(Context ctx, int val){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This background key differs from the wallpaper count key only by its suffix. Both are
        // separate keys, and renaming either loses the stored value.
        editor.putInt("numberofbutterfliesinbutterflieswallpaperbackground", val);
        editor.commit();
    }

    /**
     * Get the number of butterflies allowed for the live wallpaper prank
     * @param ctx Context instance
     * @return the number of butterflies for the live wallpaper prank
     */
    public static int getWallpaperButterflyCount(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        // The default of 1 starts only the first swarm in MyWallpaperService. Values other than 1
        // to 3 start all three.
        return pref.getInt("numberofbutterfliesinbutterflieswallpaper", 1);
    }

    /**
     * Get the type of background to load for the live wallpaper prank
     * @param ctx Context instance
     * @return integer dictating the type of background for the live wallpaper prank
     */
    public static int getWallpaperBackground(Context ctx){
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),Activity.MODE_PRIVATE);
        // The default of 1 and any unknown value both load the mountain background.
        return pref.getInt("numberofbutterfliesinbutterflieswallpaperbackground", 1);
    }
}
