/*
 * Stores a main color and a shadow color as ints in one private preferences file. Each color has a
 * static getter and setter; the getters return white or green until a value has been stored.
 */
package com.km.textartlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class ColorPrefs {
	public static int getColor(Context context){
		SharedPreferences pref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		return pref.getInt("KM_TEXT_ART_LIB_setColor", Color.WHITE);
	}

	public static void setColor(Context context, int color){
		SharedPreferences pref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		// commit() writes on the calling thread, so the value is saved once this returns.
		pref.edit().putInt("KM_TEXT_ART_LIB_setColor", color).commit();
	}
	
	public static int getShadowColor(Context context){
		SharedPreferences pref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		return pref.getInt("KM_TEXT_ART_LIB_SHADOW_COLOR", Color.GREEN);
	}

	public static void setShadowColor(Context context, int color){
		SharedPreferences pref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		pref.edit().putInt("KM_TEXT_ART_LIB_SHADOW_COLOR", color).commit();
	}
}
