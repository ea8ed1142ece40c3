/*
 * Holds string values used as key names, with one public static field per key. No code here reads
 * or writes them.
 */
package com.km.textartlib;

/**
 * Keys used by the text art library.
 */
public class TextArtKeys {

	/**
	 * The fields are static but not final, so any code can reassign a key at run time. They are
	 * also not compile-time constants, so callers read the current value rather than a copy fixed
	 * when the caller was compiled.
	 */
	public static String isFromEdit = "IS_FROM_EDIT";
	public static String isListItemSelected = "IS_LIST_ITEM_SELECTED";
	public static String textArtBackButton = "TEXT_ART_BACK_BUTTON";
	public static String textArtSaveButton = "TEXT_ART_SAVE_BUTTON";
	public static String textArtSelectedTabBgImage = "TEXT_ART_SELECTED_TAB_BG_IMAGE";
	public static String textArtSelectedSubTabBg = "TEXT_ART_SELECTED_SUB_TAB_BG";
	public static String textArtTextureId = "TEXT_ART_TEXTURE_ID";
	public static String textArtScreenOrientation = "TEXT_ART_SCREEN_ORIENTATION";
	/**
	 * Several elements have both an image key and a color key, such as textArtTabNormalImage and
	 * textArtTabNormalColor. Most values are the upper-case, underscore-separated form of the
	 * field name, for example "TEXT_ART_TAB_NORMAL_IMAGE".
	 */
	public static String textArtTabNormalImage = "TEXT_ART_TAB_NORMAL_IMAGE";
	public static String textArtBgFontSizeImage = "TEXT_ART_BG_FONT_SIZE_IMAGE";
	public static String textArtFontCheckbox = "TEXT_ART_FONT_CHECKBOX";
	public static String textArtEditTextInputFieldImage = "TEXT_ART_EDIT_TEXT_INPUT_FIELD_IMAGE";
	public static String textArtListviewItemNormalImage = "TEXT_ART_LISTVIEW_ITEM_NORMAL_IMAGE";
	public static String textArtListviewItemSelectedImage = "TEXT_ART_LISTVIEW_ITEM_SELECTED_IMAGE";
	public static String textArtSeekbarThumb = "TEXT_ART_SEEKBAR_THUMB";
	public static String textArtSeekbarBg = "TEXT_ART_SEEKBAR_BG";
	public static String textArtBgMain = "TEXT_ART_BG_MAIN";
	public static String textArtTitleBarColor = "TEXT_ART_TITLE_BAR_COLOR";
	public static String textArtTitleBarImage = "TEXT_ART_TITLE_BAR_IMAGE";
	public static String textArtPreviewBgColor = "TEXT_ART_PREVIEW_BG_COLOR";
	public static String textArtPreviewTextColor = "TEXT_ART_PREVIEW_TEXT_COLOR";
	public static String textArtBgFontSizeColor = "TEXT_ART_BG_FONT_SIZE_COLOR ";
	public static String textArtEditTextInputFieldColor = "TEXT_ART_EDIT_TEXT_INPUT_FIELD_COLOR";
	public static String textArtSelectedTabBgColor = "TEXT_ART_SELECTED_TAB_BG_COLOR";
	public static String textArtTabNormalColor = "TEXT_ART_TAB_NORMAL_COLOR";
	public static String textArtListviewItemNormalColor = "TEXT_ART_LISTVIEW_ITEM_NORMAL_COLOR";
	public static String textArtListviewItemSelectedColor = "TEXT_ART_LISTVIEW_ITEM_SELECTED_COLOR";
    public static String textArtIsQuotes = "TEXT_ART_IS_QUOTES";
    public static String textArtQuotesText = "TEXT_ART_QUOTES_TEXT";
}
