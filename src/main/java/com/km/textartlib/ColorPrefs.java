package com.km.textartlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class ColorPrefs {
	public static int getColor(Context context){
		SharedPreferences mPref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		return mPref.getInt("KM_TEXT_ART_LIB_setColor", Color.WHITE);
	}

	public static void setColor(Context context, int color){
		SharedPreferences mPref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		mPref.edit().putInt("KM_TEXT_ART_LIB_setColor", color).commit();
	}
	
	public static int getShadowColor(Context context){
		SharedPreferences mPref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		return mPref.getInt("KM_TEXT_ART_LIB_SHADOW_COLOR", Color.GREEN);
	}

	public static void setShadowColor(Context context, int color){
		SharedPreferences mPref = context.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", Context.MODE_PRIVATE);
		mPref.edit().putInt("KM_TEXT_ART_LIB_SHADOW_COLOR", color).commit();
	}
}
