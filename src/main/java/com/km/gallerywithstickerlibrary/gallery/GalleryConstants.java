package com.km.gallerywithstickerlibrary.gallery;

/**
 * Keys of the extras that configure the gallery screen.
 */
public class GalleryConstants {
	/**
	 * TITLE is the text of the gallery screen's title bar.
	 */
	public static final String TITLE = "title";
	public static final String SHOW_CAMERA = "show_camera";
	public static final String SHOW_CROP = "show_crop";
	public static final String MULTI_SELECT = "multi_select";
}
