package com.pelrario.butterfliesprank.utils;

/**
 * Drawable resource ids of the stickers used in the app
 */
public class StickerResources {
    public static final int [] stickerIds = new int [] { 2130837615, 2130837616, 2130837617, 2130837612, 2130837613,
                                                        2130837614, 2130837610, 2130837611, 2130837618, 2130837619};
}
