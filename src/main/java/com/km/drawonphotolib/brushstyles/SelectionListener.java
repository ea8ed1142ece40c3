package com.km.drawonphotolib.brushstyles;

/**
 * Told which brush icon of the grid was tapped.
 */
public interface SelectionListener {
    /**
     * Receives the tapped icon's normal drawable id, not a style number.
     */
    public void onStyleSelected(int iconId);
}
