/*
 * Lists the drawable ids of the eighteen brush icons in arrays of six per row, once for the normal
 * state and once for the selected state. Style numbers are counted across the rows in order: the
 * first row holds styles 1 to 6, the second 7 to 12 and the third 13 to 18. Each selected array
 * must keep the same order as its normal array.
 */
package com.km.drawonphotolib.brushstyles;

import com.km.drawonphotolib.ResourceIds.Drawable;

/**
 * The brush icons of the three rows of the brush grid, normal and selected; icon n draws brush style n.
 */
public class BrushStyleIds {

	/**
	 * Shown in the grid; tapped icons are matched against the three normal arrays.
	 */
	public static final int[] firstRowNormalIcons = {
			Drawable.draw_on_photo_lib_btn_brush_1_normal,
			Drawable.draw_on_photo_lib_btn_brush_2_normal,
			Drawable.draw_on_photo_lib_btn_brush_3_normal,
			Drawable.draw_on_photo_lib_btn_brush_4_normal,
			Drawable.draw_on_photo_lib_btn_brush_5_normal,
			Drawable.draw_on_photo_lib_btn_brush_6_normal};

	/**
	 * Matched against the id saved in the preferences; its first entry is the preference default.
	 */
	public static final int[] firstRowSelectedIcons = {
			Drawable.draw_on_photo_lib_btn_brush_1_selected,
			Drawable.draw_on_photo_lib_btn_brush_2_selected,
			Drawable.draw_on_photo_lib_btn_brush_3_selected,
			Drawable.draw_on_photo_lib_btn_brush_4_selected,
			Drawable.draw_on_photo_lib_btn_brush_5_selected,
			Drawable.draw_on_photo_lib_btn_brush_6_selected};

	/**
	 * Styles 7 to 12, in the same order as the selected array below.
	 */
	public static final int[] secondRowNormalIcons = {
			Drawable.draw_on_photo_lib_btn_brush_7_normal,
			Drawable.draw_on_photo_lib_btn_brush_8_normal,
			Drawable.draw_on_photo_lib_btn_brush_9_normal,
			Drawable.draw_on_photo_lib_btn_brush_10_normal,
			Drawable.draw_on_photo_lib_btn_brush_11_normal,
			Drawable.draw_on_photo_lib_btn_brush_12_normal};

	public static final int[] secondRowSelectedIcons = {
			Drawable.draw_on_photo_lib_btn_brush_7_selected,
			Drawable.draw_on_photo_lib_btn_brush_8_selected,
			Drawable.draw_on_photo_lib_btn_brush_9_selected,
			Drawable.draw_on_photo_lib_btn_brush_10_selected,
			Drawable.draw_on_photo_lib_btn_brush_11_selected,
			Drawable.draw_on_photo_lib_btn_brush_12_selected};

	/**
	 * Styles 13 to 18, the last being the stamp brush.
	 */
	public static final int[] thirdRowNormalIcons = {
			Drawable.draw_on_photo_lib_btn_brush_13_normal,
			Drawable.draw_on_photo_lib_btn_brush_14_normal,
			Drawable.draw_on_photo_lib_btn_brush_15_normal,
			Drawable.draw_on_photo_lib_btn_brush_16_normal,
			Drawable.draw_on_photo_lib_btn_brush_17_normal,
			Drawable.draw_on_photo_lib_btn_brush_18_normal};

	public static final int[] thirdRowSelectedIcons = {
			Drawable.draw_on_photo_lib_btn_brush_13_selected,
			Drawable.draw_on_photo_lib_btn_brush_14_selected,
			Drawable.draw_on_photo_lib_btn_brush_15_selected,
			Drawable.draw_on_photo_lib_btn_brush_16_selected,
			Drawable.draw_on_photo_lib_btn_brush_17_selected,
			Drawable.draw_on_photo_lib_btn_brush_18_selected};
}
