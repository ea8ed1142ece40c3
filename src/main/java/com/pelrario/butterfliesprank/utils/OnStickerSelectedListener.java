/*
 * Receives the array index of the sticker that was tapped in StickerBar.
 */
package com.pelrario.butterfliesprank.utils;

public interface OnStickerSelectedListener {
    public void onStickerSelected(int index);
}
