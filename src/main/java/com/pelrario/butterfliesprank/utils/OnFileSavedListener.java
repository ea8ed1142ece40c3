/*
 * Notified by SaveCollageTask with the JPEG file after a successful save.
 */
package com.pelrario.butterfliesprank.utils;

import java.io.File;

public interface OnFileSavedListener {
    public void onFileSaved(File file);
}
