/*
 * Holds an android.graphics.Path with an int width and alpha, set through the constructor; only
 * alpha can be changed afterwards.
 */
package com.km.drawonphotolib.a;

import android.graphics.Path;

public class BrushStroke {

    private Path path;
    private int width;
    private int alpha;

    /**
     * The caller's Path object itself is stored, not a copy, so later edits to that Path show up
     * here.
     */
    public BrushStroke(Path path, int width, int alpha){
        this.path = path;
        this.width = width;
        this.setAlpha(alpha);
    }

    public void setAlpha(int alpha){
        this.alpha = alpha;
    }
}
