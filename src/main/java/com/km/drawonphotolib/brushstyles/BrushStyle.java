package com.km.drawonphotolib.brushstyles;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * The outline of a brush stamp, read from a vector image.
 */
public class BrushStyle {

	private final Path outline;

	BrushStyle(Path outline) {
		this.outline = outline;
	}

	// Puts the outline, transformed by the matrix, into the given path.
	public void transform(Matrix matrix, Path path) {
		// The outline stays unchanged unless path is null, in which case Path.transform alters it.
		outline.transform(matrix, path);
	}
}
