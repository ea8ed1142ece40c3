/*
 * Reads and writes one int, a brush icon id, in a private preferences file; setSelectedStyle
 * commits synchronously.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the selected brush icon in the preferences.
 */
public class BrushStylePrefs {

	public static int getSelectedStyle(Context context) {
		SharedPreferences pref = context.getSharedPreferences("KM_DRAW_ON_PHOTO_LIB", Context.MODE_PRIVATE);
		// With nothing saved yet, the first selected icon is returned, which maps to style 1.
		return pref.getInt("selectedStyle", BrushStyleIds.firstRowSelectedIcons[0]);
	}

	public static void setSelectedStyle(Context context, int iconId) {
		SharedPreferences pref = context.getSharedPreferences("KM_DRAW_ON_PHOTO_LIB", Context.MODE_PRIVATE);
		pref.edit().putInt("selectedStyle", iconId).commit();
	}
}
