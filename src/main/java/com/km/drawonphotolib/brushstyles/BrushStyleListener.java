package com.km.drawonphotolib.brushstyles;

/**
 * Receives the brush, configured with its colour, size and style, that the user chose.
 */
public interface BrushStyleListener {
    /**
     * Receives the Brush built for the current choice, once per change.
     */
    public void onBrushStyleSelected(Object drawingObject);
}
