/*
 * Drawable ids of the ten butterfly stickers, in display order. An index that StickerBar reports
 * from this array selects the same sticker here.
 */
package com.pelrario.butterfliesprank.utils;

import com.pelrario.butterfliesprank.R;

/**
 * Drawable resource ids of the stickers used in the app
 */
public class StickerResources {
    public static final int [] stickerIds = new int [] { R.drawable.butterfly_sticker_1, R.drawable.butterfly_sticker_2, R.drawable.butterfly_sticker_3, R.drawable.butterfly_sticker_4, R.drawable.butterfly_sticker_5,
                                                        R.drawable.butterfly_sticker_6, R.drawable.butterfly_sticker_7, R.drawable.butterfly_sticker_8, R.drawable.butterfly_sticker_9, R.drawable.butterfly_sticker_10};
}
