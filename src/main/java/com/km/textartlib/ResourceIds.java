/*
 * Gathers fixed int identifiers into static nested holder classes, one per resource kind: strings,
 * styles, layouts, view ids, dimensions, drawables, colors and arrays. No method or state lives
 * here, so callers read a constant directly, such as ResourceIds.IdRes.editText. Every field is a
 * static final int with a literal initializer, so Java treats it as a compile-time constant and
 * copies its value into each caller when that caller is compiled. A changed value therefore
 * reaches only code that is recompiled against this class.
 */
package com.km.textartlib;

/**
 * The outer class only scopes the nested holders and has no fields or methods of its own. Some
 * names repeat across kinds with different values, such as outer_shadow in StringRes and StyleRes,
 * so references should keep the nested class qualifier to make the kind explicit.
 */
public final class ResourceIds {

	/**
	 * String identifiers. Declaration order carries no meaning: app_name is 2131296279, while
	 * h_offset_title, declared next, is 2131296308, and later entries jump back and forth in
	 * value. An entry can be added anywhere in the class without affecting the others.
	 */
	public static final class StringRes {

		public static final int app_name = 2131296279;

		public static final int h_offset_title = 2131296308;

		public static final int curve_title = 2131296302;

		public static final int blur_title = 2131296280;

		public static final int outer_shadow = 2131296328;

		public static final int soft_shadow = 2131296341;

		public static final int shadow_title = 2131296340;

		public static final int spooky_text_1 = 2131296344;

		public static final int soft_shadow_below = 2131296342;

		public static final int glowing_text_1 = 2131296306;

		public static final int space_title = 2131296343;

		public static final int title_text = 2131296461;

		public static final int y_offset_title = 2131296363;

		public static final int hint_enter_text = 2131296309;

		public static final int pick_a_color = 2131296333;

		public static final int text_cut_paste = 2131296448;

		public static final int ta_shader = 2131296354;

		public static final int ta_style = 2131296355;

		public static final int ta_hot_metal = 2131296353;

		public static final int ta_candy = 2131296348;

		public static final int ta_add_text = 2131296347;

		public static final int ta_text = 2131296356;

		public static final int ta_color = 2131296349;

		public static final int text_dummy = 2131296358;

		public static final int ta_format = 2131296352;

		public static final int ta_font = 2131296350;

		public static final int ta_font_size = 2131296351;

		public static final int text_download_now = 2131296451;
		public static final int text_end_ad = 2131296452;
		public static final int text_full_screen_ad = 2131296454;
		public static final int text_dexati_top_apps = 2131296450;
		public static final int text_about_ads = 2131296441;

		public static final int text_cancel = 2131296445;

		public static final int text_exit = 2131296453;

		public static final int text_loading = 2131296455;

		public static final int text_saving = 2131296457;

		public static final int text_please_wait = 2131296456;

		public static final int text_check_internet_connection = 2131296446;

		public static final int text_demo_app_name = 2131296449;
		public static final int text_are_you_sure = 2131296442;
		public static final int text_are_you_sure_nine_two = 2131296443;
		public static final int text_are_you_sure_want_to_exit = 2131296444;

		public static final int text_confirmation_nine_two = 2131296447;

		public static final int text_you_want_to_exit = 2131296458;

		public static final int msg_enter_some_txt = 2131296319;
		public static final int msg_low_memory_on_TextArtActivity = 2131296320;
		public static final int common_google_play_services_unknown_issue = 2131296275;
		/**
		 * Each of these pairs with its _1 partner declared earlier and holds the next value. For
		 * example, glowing_text_1 is 2131296306 and glowing_text_2 is 2131296307, and
		 * spooky_text_1 and spooky_text_2 follow the same pattern with 2131296344 and 2131296345.
		 */
		public static final int glowing_text_2 = 2131296307;
		public static final int spooky_text_2 = 2131296345;
	}

	/**
	 * Style identifiers, written in hexadecimal for the theme entries and in decimal for the text
	 * effect entries. The notation changes neither type nor value: 0x7f0b000d is the int
	 * 2131427341, and glowing_text1 at 2131427718 is 0x7f0b0186, so both forms fall in one numeric
	 * range.
	 */
	public static final class StyleRes {

		public static final int AppBaseTheme = 0x7f0b000d;

		public static final int AppTheme = 0x7f0b000e;

		public static final int Theme_IAPTheme = 0x7f0b012c;

		public static final int Theme_Transparent = 0x7f0b012d;

		public static final int dialog_color_pciker_view_portrait = 0x7f0b0002;

		/**
		 * These text effect styles reuse the names of StringRes entries, some with small changes.
		 * glowing_text1 here corresponds to glowing_text_1 there, while outer_shadow, soft_shadow
		 * and soft_shadow_below match exactly. The values differ in every such pair:
		 * StyleRes.soft_shadow is 2131427721 but StringRes.soft_shadow is 2131296341. Because both
		 * are plain ints, passing a style id where a string id is expected compiles without any
		 * error.
		 */
		public static final int glowing_text1 = 2131427718;

		public static final int glowing_text2 = 2131427719;

		public static final int outer_shadow = 2131427720;

		public static final int soft_shadow = 2131427721;

		public static final int soft_shadow_below = 2131427722;

		public static final int spooky_text1 = 2131427723;

		public static final int spooky_text2 = 2131427724;
	}

	/**
	 * Layout identifiers. The lib_ entries run consecutively from 2130968657 to 2130968661. The ad
	 * and dialog layouts sit at scattered values below that run, and preference_preview_layout
	 * sits above it at 2130968677.
	 */
	public static final class LayoutRes {

		public static final int lib_activity_text_art = 2130968657;

		public static final int lib_color_options_layout = 2130968658;

		public static final int lib_fragment_format = 2130968659;

		public static final int lib_page = 2130968660;

		public static final int lib_spinner_row = 2130968661;
		public static final int adlibbottom3 = 2130968610;
		public static final int adlibbottom6 = 2130968611;
		/**
		 * The layout_ads_ entries form two families of three, with suffixes 4_1 to 4_3 and 9_1 to
		 * 9_3. Together they hold the six consecutive values 2130968649 to 2130968654, in suffix
		 * order.
		 */
		public static final int layout_ads_4_1 = 2130968649;
		public static final int layout_ads_4_2 = 2130968650;
		public static final int layout_ads_4_3 = 2130968651;
		public static final int layout_ads_9_1 = 2130968652;
		public static final int layout_ads_9_2 = 2130968653;
		public static final int layout_ads_9_3 = 2130968654;
		public static final int dexcrossadlayout = 2130968626;
		public static final int dialog_color_picker = 2130968627;
		public static final int preference_preview_layout = 2130968677;
	}

	/**
	 * View identifiers. Most names follow the view they refer to, such as seekbar_radius or
	 * btnColor. Values are unrelated to declaration order: tabhost is 2131755351, but
	 * listView_style, declared next, is 2131755350.
	 */
	public static final class IdRes {

		public static final int tabhost = 2131755351;

		public static final int listView_style = 2131755350;

		public static final int linearLayout_style = 2131755349;

		public static final int preference_preview_color_panel = 2131755020;

		public static final int linearLayout_color = 2131755358;

		public static final int dialog_color_picker_extra_layout_landscape = 2131755015;
		public static final int color_panel_old = 2131755013;
		public static final int color_panel_new = 2131755012;
		public static final int color_picker_view = 2131755014;

		public static final int horizontalScrollView_color = 2131755357;
		public static final int container = 2131755260;
		public static final int curve = 2131755361;

		public static final int seekbar_radius = 2131755363;

		public static final int seekbar_spacing = 2131755360;

		public static final int textView_spacing_title = 2131755359;

		public static final int seekbar_distance_x = 2131755364;

		public static final int seekbar_distance_y = 2131755365;

		public static final int gridShader = 2131755366;

		public static final int textViewFont = 2131755367;

		public static final int fontcheckbox = 2131755368;

		public static final int gridview_color = 2131755348;

		public static final int hotMetalTab = 2131755354;

		public static final int candyTab = 2131755353;

		public static final int textTab = 2131755355;

		public static final int btnStyle = 2131755344;

		public static final int btnColor = 2131755343;

		public static final int btnShader = 2131755342;

		public static final int btnFonts = 2131755341;

		public static final int btnFormat = 2131755340;

		public static final int tabBar = 2131755352;

		public static final int lib_btn_save = 2131755332;

		public static final int lib_btn_back = 2131755331;

		public static final int layout_title = 2131755330;

		public static final int imageview_photo = 2131755333;

		public static final int txtPreview = 2131755334;

		public static final int text_art_lib_layout_font_size = 2131755335;

		public static final int seekBartxtsize = 2131755336;

		public static final int editText = 2131755337;

		public static final int text_art_layout_main = 2131755329;

		public static final int layout1 = 2131755213;
		public static final int layout2 = 2131755338;

		public static final int layoutArt = 2131755339;

		public static final int layoutOptions = 2131755345;

		public static final int lstFonts = 2131755347;

		public static final int layout_format = 2131755346;

		public static final int layout_color = 2131755356;

		public static final int seekbar_curve = 2131755362;

		public static final int imageview_ad = 2131755210;
		public static final int adcloser = 2131755211;
		public static final int about_ads = 2131755212;
		public static final int relfulladlayout = 2131755209;

		public static final int adstitle = 2131755172;
		public static final int top_label = 2131755173;
		public static final int bottom_label = 2131755175;
		public static final int adsbottom = 2131755174;
		public static final int lowads = 2131755176;

		/**
		 * Within each trio, ad1 to ad3 and ad4 to ad6, consecutive ads are spaced three apart.
		 * Each textLabelN and imageLabelN holds the two values just after adN. For example, ad1 is
		 * 2131755177, textLabel1 is 2131755178 and imageLabel1 is 2131755179, and ad6 is
		 * 2131755194, followed by textLabel6 and imageLabel6 at 2131755195 and 2131755196.
		 */
		public static final int ad1 = 2131755177;
		public static final int ad2 = 2131755180;
		public static final int ad3 = 2131755183;
		public static final int allads = 2131755186;
		public static final int highads = 2131755187;

		/**
		 * For N from 1 to 9, each app_name_N equals app_icon_N plus one; for example, app_icon_1
		 * is 2131755307 and app_name_1 is 2131755308. The run breaks once: after app_name_4 at
		 * 2131755314, btn_exit and btn_cancel (declared below) hold 2131755315 and 2131755316, so
		 * app_icon_5 starts at 2131755317.
		 */
		public static final int app_icon_1 = 2131755307;
		public static final int app_icon_2 = 2131755309;
		public static final int app_icon_3 = 2131755311;
		public static final int ad4 = 2131755188;
		public static final int ad5 = 2131755191;
		public static final int ad6 = 2131755194;
		public static final int textLabel1 = 2131755178;
		public static final int imageLabel1 = 2131755179;
		public static final int imageLabel2 = 2131755182;
		public static final int imageLabel3 = 2131755185;
		public static final int imageLabel4 = 2131755190;
		public static final int imageLabel5 = 2131755193;
		public static final int imageLabel6 = 2131755196;
		public static final int textLabel2 = 2131755181;
		public static final int textLabel3 = 2131755184;
		public static final int textLabel4 = 2131755189;
		public static final int textLabel5 = 2131755192;
		public static final int textLabel6 = 2131755195;
		public static final int app_icon_4 = 2131755313;
		public static final int app_icon_5 = 2131755317;
		public static final int app_icon_6 = 2131755319;
		public static final int app_icon_7 = 2131755321;
		public static final int app_icon_8 = 2131755323;
		public static final int app_icon_9 = 2131755325;
		public static final int app_name_1 = 2131755308;
		public static final int app_name_2 = 2131755310;
		public static final int app_name_3 = 2131755312;
		public static final int app_name_4 = 2131755314;
		public static final int app_name_5 = 2131755318;
		public static final int app_name_6 = 2131755320;
		public static final int app_name_7 = 2131755322;
		public static final int app_name_8 = 2131755324;
		public static final int app_name_9 = 2131755326;

		public static final int btn_exit = 2131755315;
		public static final int btn_cancel = 2131755316;
	}

	/**
	 * Dimension identifiers. The first ten entries fill the consecutive block from
	 * activity_horizontal_margin at 2131361806 to text_size_nine_two at 2131361815, though they
	 * are declared out of value order. The remaining entries are scattered higher values.
	 */
	public static final class DimenRes {

		public static final int layout_ads_4_1_bottom_layout_bottom_padding = 2131361808;

		public static final int layout_ads_4_1_bottom_layout_text_bottom_padding = 2131361809;

		public static final int activity_horizontal_margin = 2131361806;

		public static final int text_size_app_name = 2131361812;

		public static final int text_size_nine_two = 2131361815;

		public static final int text_size_bottom_are_you_sure = 2131361814;

		public static final int text_size = 2131361811;

		public static final int layout_ads_4_1_bottom_layout_top_padding = 2131361810;

		public static final int activity_vertical_margin = 2131361807;

		public static final int text_size_are_you_sure_big = 2131361813;

		public static final int gridview_padding_bottom = 2131361947;

		public static final int color_view_size = 2131361901;

		public static final int title_bar_height = 2131361975;

		public static final int main_tab_width = 2131361959;

		public static final int shader_tab_width = 2131361973;

		public static final int font_seekbar_bg_height = 2131361945;

		public static final int listview_item_width = 2131361958;

		public static final int edit_text_width = 2131361934;
	}

	/**
	 * Drawable identifiers. In each of the candy, metal and text families, value order runs 1, 10,
	 * 2, 3 and so on up to 9. For example, candy1 is 2130837625, candy10 is 2130837626 and candy2
	 * is 2130837627, and the metal and text families follow the same pattern from 2130837776 and
	 * 2130837824. Deriving an id by adding a suffix-based offset to the first value would
	 * therefore land on the wrong drawable.
	 */
	public static final class DrawableRes {

		public static final int text_art_lib_thumb = 2130837855;

		public static final int text_art_lib_sub_tab_selected_background = 2130837854;

		public static final int text_art_lib_listview_normal = 2130837847;

		public static final int text_art_lib_bg_fontsize_txtart = 2130837835;

		public static final int text_art_lib_bg_bottomicons = 2130837834;

		public static final int text_art_lib_listview_selected = 2130837848;

		public static final int text_art_lib_selector_back = 2130837852;

		public static final int text_art_lib_ic_tickmark = 2130837843;

		public static final int candy10 = 2130837626;

		public static final int candy9 = 2130837634;

		public static final int candy8 = 2130837633;

		public static final int text_art_lib_progress = 2130837849;

		public static final int candy7 = 2130837632;

		public static final int candy6 = 2130837631;

		public static final int text2 = 2130837826;

		public static final int text3 = 2130837827;

		public static final int text4 = 2130837828;

		public static final int text5 = 2130837829;

		public static final int text6 = 2130837830;

		public static final int text7 = 2130837831;

		public static final int text8 = 2130837832;

		public static final int text9 = 2130837833;

		public static final int text10 = 2130837825;

		public static final int candy1 = 2130837625;

		public static final int text_art_lib_btn_back_selected = 2130837837;

		public static final int text_art_lib_upper_tab = 2130837856;

		public static final int text_art_lib_list_divider = 2130837845;

		public static final int text_art_lib_btn_back_normal = 2130837836;

		public static final int metal4 = 2130837780;

		public static final int metal5 = 2130837781;

		public static final int metal6 = 2130837782;

		public static final int metal7 = 2130837783;

		public static final int metal8 = 2130837784;

		public static final int candy5 = 2130837630;

		public static final int metal9 = 2130837785;

		public static final int candy4 = 2130837629;

		public static final int text_art_lib_progress_fill = 2130837851;

		public static final int metal10 = 2130837777;

		public static final int candy3 = 2130837628;

		public static final int candy2 = 2130837627;

		public static final int text_art_lib_progress_background = 2130837850;

		public static final int metal3 = 2130837779;

		public static final int metal2 = 2130837778;

		public static final int metal1 = 2130837776;

		public static final int text_art_lib_btn_color_palette_selected = 2130837839;

		public static final int text_art_lib_btn_color_palette_normal = 2130837838;

		public static final int text_art_lib_btn_done_selected = 2130837841;

		public static final int text_art_lib_buttondone = 2130837842;

		public static final int text_art_lib_inputtextfield = 2130837844;

		public static final int text_art_lib_selector_color_pallete = 2130837853;

		public static final int text_art_lib_btn_done_normal = 2130837840;

		public static final int text1 = 2130837824;

		public static final int dexatiicon = 2130837646;

		public static final int text_art_lib_list_selector = 2130837846;
		public static final int bg_ads_addwatermarkbottomlib = 2130837591;
		public static final int closedexad = 2130837636;
		public static final int icon = 2130837771;
		public static final int exit_button_selction = 2130837722;
		public static final int exit_button_bg = 2130837721;
		public static final int cancel_button_selection = 2130837624;
		public static final int selector_cancel_button = 2130837804;
		public static final int cancel_button_bg = 2130837623;
		public static final int selector_exit_button = 2130837807;
	}

	/**
	 * Color identifiers. color1 to color8 hold the consecutive values 2131623968 to 2131623975 in
	 * suffix order, even though color2 is declared after color8.
	 */
	public static final class ColorRes {

		public static final int category_textcolor = 2131623967;

		public static final int color1 = 2131623968;

		public static final int color3 = 2131623970;

		public static final int color4 = 2131623971;

		public static final int color5 = 2131623972;

		public static final int color6 = 2131623973;

		public static final int color7 = 2131623974;

		public static final int color8 = 2131623975;

		public static final int color2 = 2131623969;

		public static final int Green = 2131623937;

		public static final int pale_yellow = 2131624040;
		public static final int colorPrimary = 2131623977;
		public static final int colorPrimaryDark = 2131623978;
		public static final int colorAccent = 2131623976;
		public static final int color_app4_theme1_text_color = 2131623979;
		public static final int color_app9_theme1_text_color = 2131623982;
		public static final int nine_one_button_color = 2131624031;
		public static final int nine_one_bg_color = 2131624029;
		public static final int nine_one_title_color = 2131624032;
		public static final int nine_one_bottom_color = 2131624030;
		public static final int nine_two_button_color = 2131624036;
		public static final int nine_two_color = 2131624037;
		public static final int color_app4_theme2_text_color = 2131623980;
		public static final int color_app9_theme2_text_color = 2131623983;
		public static final int nine_three_bg_button = 2131624033;
		public static final int nine_three_bg_top = 2131624035;
		public static final int nine_three_bg_main = 2131624034;
		public static final int color_background_theme3 = 2131623986;
		public static final int color_app4_theme3_text_color = 2131623981;
		public static final int color_app9_theme3_text_color = 2131623984;
		public static final int color_background = 2131623985;
		public static final int color_bottom_line_theme_one = 2131623987;
		public static final int color_bottom_line_theme_three = 2131623988;
		public static final int color_bottom_line_theme_two = 2131623989;
		public static final int gray = 2131624011;
		public static final int color_text_app_color = 2131623990;
		public static final int white = 2131624066;
		public static final int color_top = 2131623991;
		public static final int transparent = 2131624064;
		public static final int text_color = 2131624061;
	}

	/**
	 * Array identifiers. The two font_ entries and the three image_ids_ entries together fill the
	 * five consecutive values 2131689476 to 2131689480, with font_names lowest and image_ids_text
	 * highest.
	 */
	public static final class ArrayRes {

		public static final int image_ids_text = 2131689480;

		public static final int image_ids_hot_metal = 2131689479;

		public static final int font_path = 2131689477;

		public static final int image_ids_candy = 2131689478;

		public static final int font_names = 2131689476;
	}

}
