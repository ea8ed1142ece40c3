/*
 * Maps the library's resource names to the int ids in the generated R class, in nested classes by
 * resource kind: layouts, drawables, view ids, strings and raw files. Each constant is set from
 * the R field with the same name in the matching R category, so it always holds the same int as
 * that R id, and nothing is looked up or converted here. A caller can pass ResourceIds.Drawable.x
 * wherever R.drawable.x is accepted, because both are the same value. The outer and nested classes
 * hold only these constants, with no state and no methods.
 */
package com.km.drawonphotolib;

/**
 * Storage of resource Ids that are utilized within this library.
 */
public final class ResourceIds {

    /**
     * Every initializer here reads from R.layout, so a constant compiles only if a layout resource
     * with exactly that name exists in the build.
     */
    public static final class Layout {

        /**
         * Each constant name matches its R field name character for character, including the
         * draw_on_photo_lib_ prefix, so renaming a resource means changing both sides of the
         * assignment.
         */
        public static final int draw_on_photo_lib_ambilwarna_dialog = R.layout.draw_on_photo_lib_ambilwarna_dialog;
        public static final int draw_on_photo_lib_ambilwarna_pref_widget = R.layout.draw_on_photo_lib_ambilwarna_pref_widget;
        /**
         * Nothing in this class ties a layout to the ViewId entries below; which view ids a layout
         * contains is set in the layout resource itself.
         */
        public static final int draw_on_photo_lib_layout_natural_brush = R.layout.draw_on_photo_lib_layout_natural_brush;
        public static final int draw_on_photo_lib_layout_effect_item = R.layout.draw_on_photo_lib_layout_effect_item;

    }

    /**
     * Drawable ids read from R.drawable; most names carry the draw_on_photo_lib_ prefix, but
     * ambilwarna_alphacheckered, ambilwarna_hue and seekbar_line do not, and each keeps its
     * resource name unchanged.
     */
    public static final class Drawable {

        /**
         * ambilwarna_alphacheckered and draw_on_photo_lib_ambilwarna_alphacheckered_tiled further
         * down are two separate R fields with their own ids; the shorter name does not alias the
         * tiled one.
         */
        public static final int ambilwarna_alphacheckered = R.drawable.ambilwarna_alphacheckered;
        public static final int ambilwarna_hue = R.drawable.ambilwarna_hue;
        public static final int seekbar_line= R.drawable.seekbar_line;
        /**
         * Brush buttons come in numbered pairs from 1 to 18, with one _normal and one _selected
         * drawable each, for 36 constants in all; a new number needs both entries to keep the
         * pairing.
         */
        public static final int draw_on_photo_lib_btn_brush_1_normal = R.drawable.draw_on_photo_lib_btn_brush_1_normal;
        public static final int draw_on_photo_lib_btn_brush_1_selected = R.drawable.draw_on_photo_lib_btn_brush_1_selected;
        public static final int draw_on_photo_lib_btn_brush_2_normal = R.drawable.draw_on_photo_lib_btn_brush_2_normal;
        public static final int draw_on_photo_lib_btn_brush_2_selected = R.drawable.draw_on_photo_lib_btn_brush_2_selected;
        public static final int draw_on_photo_lib_btn_brush_3_normal = R.drawable.draw_on_photo_lib_btn_brush_3_normal;
        public static final int draw_on_photo_lib_btn_brush_3_selected = R.drawable.draw_on_photo_lib_btn_brush_3_selected;
        public static final int draw_on_photo_lib_btn_brush_4_normal = R.drawable.draw_on_photo_lib_btn_brush_4_normal;
        public static final int draw_on_photo_lib_btn_brush_4_selected = R.drawable.draw_on_photo_lib_btn_brush_4_selected;
        public static final int draw_on_photo_lib_btn_brush_5_normal = R.drawable.draw_on_photo_lib_btn_brush_5_normal;
        public static final int draw_on_photo_lib_btn_brush_5_selected = R.drawable.draw_on_photo_lib_btn_brush_5_selected;
        public static final int draw_on_photo_lib_btn_brush_6_normal = R.drawable.draw_on_photo_lib_btn_brush_6_normal;
        public static final int draw_on_photo_lib_btn_brush_6_selected = R.drawable.draw_on_photo_lib_btn_brush_6_selected;
        public static final int draw_on_photo_lib_btn_brush_7_normal = R.drawable.draw_on_photo_lib_btn_brush_7_normal;
        public static final int draw_on_photo_lib_btn_brush_7_selected = R.drawable.draw_on_photo_lib_btn_brush_7_selected;
        public static final int draw_on_photo_lib_btn_brush_8_normal = R.drawable.draw_on_photo_lib_btn_brush_8_normal;
        public static final int draw_on_photo_lib_btn_brush_8_selected = R.drawable.draw_on_photo_lib_btn_brush_8_selected;
        public static final int draw_on_photo_lib_btn_brush_9_normal = R.drawable.draw_on_photo_lib_btn_brush_9_normal;
        public static final int draw_on_photo_lib_btn_brush_9_selected = R.drawable.draw_on_photo_lib_btn_brush_9_selected;
        public static final int draw_on_photo_lib_btn_brush_10_normal = R.drawable.draw_on_photo_lib_btn_brush_10_normal;
        public static final int draw_on_photo_lib_btn_brush_10_selected = R.drawable.draw_on_photo_lib_btn_brush_10_selected;
        public static final int draw_on_photo_lib_btn_brush_11_normal = R.drawable.draw_on_photo_lib_btn_brush_11_normal;
        public static final int draw_on_photo_lib_btn_brush_11_selected = R.drawable.draw_on_photo_lib_btn_brush_11_selected;
        public static final int draw_on_photo_lib_btn_brush_12_normal = R.drawable.draw_on_photo_lib_btn_brush_12_normal;
        public static final int draw_on_photo_lib_btn_brush_12_selected = R.drawable.draw_on_photo_lib_btn_brush_12_selected;
        public static final int draw_on_photo_lib_btn_brush_13_normal = R.drawable.draw_on_photo_lib_btn_brush_13_normal;
        public static final int draw_on_photo_lib_btn_brush_13_selected = R.drawable.draw_on_photo_lib_btn_brush_13_selected;
        public static final int draw_on_photo_lib_btn_brush_14_normal = R.drawable.draw_on_photo_lib_btn_brush_14_normal;
        public static final int draw_on_photo_lib_btn_brush_14_selected = R.drawable.draw_on_photo_lib_btn_brush_14_selected;
        public static final int draw_on_photo_lib_btn_brush_15_normal = R.drawable.draw_on_photo_lib_btn_brush_15_normal;
        public static final int draw_on_photo_lib_btn_brush_15_selected = R.drawable.draw_on_photo_lib_btn_brush_15_selected;
        public static final int draw_on_photo_lib_btn_brush_16_normal = R.drawable.draw_on_photo_lib_btn_brush_16_normal;
        public static final int draw_on_photo_lib_btn_brush_16_selected = R.drawable.draw_on_photo_lib_btn_brush_16_selected;
        public static final int draw_on_photo_lib_btn_brush_17_normal = R.drawable.draw_on_photo_lib_btn_brush_17_normal;
        public static final int draw_on_photo_lib_btn_brush_17_selected = R.drawable.draw_on_photo_lib_btn_brush_17_selected;
        public static final int draw_on_photo_lib_btn_brush_18_normal = R.drawable.draw_on_photo_lib_btn_brush_18_normal;
        public static final int draw_on_photo_lib_btn_brush_18_selected = R.drawable.draw_on_photo_lib_btn_brush_18_selected;
        /**
         * From here on, names are single resources rather than numbered pairs, except for the
         * _normal/_selected pairs of seekbar_btn, button_cancle, button_done and btn_eraser.
         */
        public static final int draw_on_photo_lib_bg_brush_style_btn = R.drawable.draw_on_photo_lib_bg_brush_style_btn;
        public static final int draw_on_photo_lib_bg_brush_style_preview = R.drawable.draw_on_photo_lib_bg_brush_style_preview;
        public static final int draw_on_photo_lib_bg_pop_up = R.drawable.draw_on_photo_lib_bg_pop_up;
        public static final int draw_on_photo_lib_bg_preview_phone = R.drawable.draw_on_photo_lib_bg_preview_phone;
        public static final int draw_on_photo_lib_bg_photo = R.drawable.draw_on_photo_lib_bg_photo;
        public static final int draw_on_photo_lib_fade_out_color = R.drawable.draw_on_photo_lib_fade_out_color;
        public static final int draw_on_photo_lib_fade_out_seekbar = R.drawable.draw_on_photo_lib_fade_out_seekbar;
        public static final int draw_on_photo_lib_seekbar_btn_normal = R.drawable.draw_on_photo_lib_seekbar_btn_normal;
        public static final int draw_on_photo_lib_seekbar_btn_selected = R.drawable.draw_on_photo_lib_seekbar_btn_selected;
        /**
         * button_cancle here and selector_cancel below are spelled differently and are separate R
         * fields; each constant has to match its own resource's spelling, or it refers to a field
         * that does not exist and fails to compile.
         */
        public static final int draw_on_photo_lib_button_cancle_normal = R.drawable.draw_on_photo_lib_button_cancle_normal;
        public static final int draw_on_photo_lib_button_cancle_selected = R.drawable.draw_on_photo_lib_button_cancle_selected;
        public static final int draw_on_photo_lib_button_done_normal = R.drawable.draw_on_photo_lib_button_done_normal;
        public static final int draw_on_photo_lib_button_done_selected = R.drawable.draw_on_photo_lib_button_done_selected;
        /**
         * progress_background, progress_fill and plain progress are three separate R fields, so
         * each has its own id even though the names overlap.
         */
        public static final int draw_on_photo_lib_progress_background = R.drawable.draw_on_photo_lib_progress_background;
        public static final int draw_on_photo_lib_progress_fill = R.drawable.draw_on_photo_lib_progress_fill;
        public static final int draw_on_photo_lib_progress = R.drawable.draw_on_photo_lib_progress;
        /**
         * These selectors are numbered with words from one to six, while the btn_brush pairs above
         * use digits from 1 to 18; both styles follow the resource names as they are.
         */
        public static final int draw_on_photo_lib_brush_one_selector = R.drawable.draw_on_photo_lib_brush_one_selector;
        public static final int draw_on_photo_lib_brush_two_selector = R.drawable.draw_on_photo_lib_brush_two_selector;
        public static final int draw_on_photo_lib_brush_three_selector = R.drawable.draw_on_photo_lib_brush_three_selector;
        public static final int draw_on_photo_lib_brush_four_selector = R.drawable.draw_on_photo_lib_brush_four_selector;
        public static final int draw_on_photo_lib_brush_five_selector = R.drawable.draw_on_photo_lib_brush_five_selector;
        public static final int draw_on_photo_lib_brush_six_selector = R.drawable.draw_on_photo_lib_brush_six_selector;
        public static final int draw_on_photo_lib_btn_eraser_normal = R.drawable.draw_on_photo_lib_btn_eraser_normal;
        public static final int draw_on_photo_lib_btn_eraser_selected = R.drawable.draw_on_photo_lib_btn_eraser_selected;
        public static final int draw_on_photo_lib_selector_cancel = R.drawable.draw_on_photo_lib_selector_cancel;
        public static final int draw_on_photo_lib_selector_done = R.drawable.draw_on_photo_lib_selector_done;
        public static final int draw_on_photo_lib_ic_folder = R.drawable.draw_on_photo_lib_ic_folder;
        /**
         * The five draw_on_photo_lib_ambilwarna_* drawables here and the two unprefixed
         * ambilwarna_* drawables at the top of this class are seven distinct ids.
         */
        public static final int draw_on_photo_lib_ambilwarna_arrow_down = R.drawable.draw_on_photo_lib_ambilwarna_arrow_down;
        public static final int draw_on_photo_lib_ambilwarna_arrow_right = R.drawable.draw_on_photo_lib_ambilwarna_arrow_right;
        public static final int draw_on_photo_lib_ambilwarna_cursor = R.drawable.draw_on_photo_lib_ambilwarna_cursor;
        public static final int draw_on_photo_lib_ambilwarna_target = R.drawable.draw_on_photo_lib_ambilwarna_target;
        public static final int draw_on_photo_lib_ambilwarna_alphacheckered_tiled = R.drawable.draw_on_photo_lib_ambilwarna_alphacheckered_tiled;
        public static final int draw_on_photo_lib_ic_color_picker = R.drawable.draw_on_photo_lib_ic_color_picker;
        /**
         * This drawable and the Raw entry share the base name
         * draw_on_photo_lib_ic_special_effect_brush_9; the raw one adds _svg and sits in R.raw, so
         * the two ids stay separate.
         */
        public static final int draw_on_photo_lib_ic_special_effect_brush_9 = R.drawable.draw_on_photo_lib_ic_special_effect_brush_9;
        /**
         * heart, star and triangle are plain drawable ids like the rest; nothing in this class
         * orders or indexes them.
         */
        public static final int draw_on_photo_lib_heart = R.drawable.draw_on_photo_lib_heart;
        public static final int draw_on_photo_lib_star = R.drawable.draw_on_photo_lib_star;
        public static final int draw_on_photo_lib_triangle = R.drawable.draw_on_photo_lib_triangle;
    }

    /**
     * View ids from R.id; Android lets one id be declared in several layouts, so a constant here
     * can match views in more than one inflated layout.
     */
    public static final class ViewId {

        /**
         * Layout_color_lock (capital L) and layout_lockcolor further down are two separate ids,
         * and each constant keeps its exact casing and word order.
         */
        public static final int Layout_color_lock = R.id.Layout_color_lock;
        public static final int ambilwarna_brushWidth = R.id.ambilwarna_brushWidth;
        /**
         * preview and ambilwarna_preview are different ids; passing the wrong one to findViewById
         * finds a different view, or null if the inflated layout has no view with that id.
         */
        public static final int ambilwarna_preview = R.id.ambilwarna_preview;
        public static final int preview = R.id.preview;
        /**
         * seekbar_size and seekbar_lock are view ids, not the seekbar drawables in Drawable;
         * because every constant is a plain int, passing an id from the wrong category still
         * compiles.
         */
        public static final int seekbar_size = R.id.seekbar_size;
        public static final int seekbar_lock = R.id.seekbar_lock;
        /**
         * Thirteen ambilwarna_ ids follow in a row; with ambilwarna_brushWidth, ambilwarna_preview
         * and ambilwarna_pref_widget_box there are sixteen ambilwarna_ view ids in all.
         */
        public static final int ambilwarna_viewContainer = R.id.ambilwarna_viewContainer;
        public static final int ambilwarna_dialogView = R.id.ambilwarna_dialogView;
        public static final int ambilwarna_viewSatBri = R.id.ambilwarna_viewSatBri;
        public static final int ambilwarna_viewHue = R.id.ambilwarna_viewHue;
        public static final int ambilwarna_alphaCheckered = R.id.ambilwarna_alphaCheckered;
        public static final int ambilwarna_overlay = R.id.ambilwarna_overlay;
        public static final int ambilwarna_alphaCursor = R.id.ambilwarna_alphaCursor;
        public static final int ambilwarna_cursor = R.id.ambilwarna_cursor;
        public static final int ambilwarna_target = R.id.ambilwarna_target;
        public static final int ambilwarna_oldColor = R.id.ambilwarna_oldColor;
        public static final int ambilwarna_newColor = R.id.ambilwarna_newColor;
        public static final int ambilwarna_state = R.id.ambilwarna_state;
        public static final int ambilwarna_color_tile = R.id.ambilwarna_color_tile;
        /**
         * Only brush_style_1 to brush_style_3 exist, so code that picks one by number has no
         * constant here for any number above 3.
         */
        public static final int brush_style_1 = R.id.brush_style_1;
        public static final int brush_style_2 = R.id.brush_style_2;
        public static final int brush_style_3 = R.id.brush_style_3;
        public static final int relativeLayoutIcon = R.id.relativeLayoutIcon;
        public static final int imageViewCategoryIcon = R.id.imageViewCategoryIcon;
        public static final int textView_cat_name = R.id.textView_cat_name;
        public static final int ambilwarna_pref_widget_box = R.id.ambilwarna_pref_widget_box;
        public static final int imageYes = R.id.imageYes;
        public static final int imageNo = R.id.imageNo;
        public static final int layout_lockcolor = R.id.layout_lockcolor;
        /**
         * linearLayout_natural1 to 3 append the digit with no underscore, unlike brush_style_1;
         * the constants copy each spelling exactly.
         */
        public static final int linearLayout_natural1 = R.id.linearLayout_natural1;
        public static final int linearLayout_natural2 = R.id.linearLayout_natural2;
        public static final int linearLayout_natural3 = R.id.linearLayout_natural3;
    }

    /**
     * These hold string resource ids, not text; the actual names have to be read through
     * Resources.getString or a similar call.
     */
    public static final class StringRes {
        public static final int brush_effect_name_1 = R.string.brush_effect_name_1;
        public static final int brush_effect_name_2 = R.string.brush_effect_name_2;
        public static final int brush_effect_name_3 = R.string.brush_effect_name_3;
    }


    /**
     * Raw resource ids from R.raw; raw files are read as streams, for example through
     * Resources.openRawResource, instead of being loaded by id as drawables are.
     */
    public static final class Raw {

        public static final int draw_on_photo_lib_ic_special_effect_brush_9_svg =
                R.raw.draw_on_photo_lib_ic_special_effect_brush_9_svg;

    }
}
