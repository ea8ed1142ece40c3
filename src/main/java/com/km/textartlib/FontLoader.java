/*
 * Turns a font path into a Typeface and builds a map from installed font names to file paths. The
 * name of each candidate file comes from TtfNameReader, and files it cannot name are left out.
 */
package com.km.textartlib;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

public class FontLoader {
	/**
	 * Tries the path as a file on disk first, then as an asset path, and returns null when both
	 * throw.
	 */
	public static Typeface loadTypeface(Context context, String fontPath){
		Typeface tf = null;
		try {
			tf = Typeface.createFromFile(fontPath);
		} catch (Exception e) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), fontPath);
			} catch (Exception e1) {
			}
			
		}
		
		return tf;
	}
	
	public static HashMap<String, String> listSystemFonts(){
		String[] fontDirectories = new String[] {"/system/fonts", "/system/font", "/data/fonts"};
        HashMap<String, String> fontMap = new HashMap<String,String>();
        TtfNameReader reader = new TtfNameReader();
        for (String fontDirectory : fontDirectories) {
        	File fontsDirectory = new File(fontDirectory);
        	if(fontsDirectory.exists()){
        		File fontFiles[] = fontsDirectory.listFiles();
        		if(fontFiles != null){
        			for (File fontFile : fontFiles) {
						String name = reader.readFontName(fontFile.getAbsolutePath());
						if(name != null){
							// If a later file reports the same name, it replaces the earlier path.
							fontMap.put(name,  fontFile.getAbsolutePath());
						}
					}
        		}
        		
        	}
        }
        // Callers get null rather than an empty map when no file yielded a name.
        if(fontMap.isEmpty())
        	return null;
        return fontMap;
	}
}
