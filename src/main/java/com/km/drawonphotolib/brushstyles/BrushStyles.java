/*
 * Numbers the brush styles 1 to 18 in grid order and builds stamp outlines from SVG resources.
 * load reads the whole resource as text, finds each d attribute with a regex and passes its
 * contents to parsePathData. parsePathData splits the data into tokens and draws every command
 * into one shared Path.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.graphics.Path;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The brush styles of the brush grid, numbered as their icons, and the loader of stamp outlines.
 */
public class BrushStyles {

	public static final int SOLID = 1;
	public static final int LINE = 2;
	public static final int DASHED = 3;
	public static final int MULTI_STROKE = 4;
	public static final int SKETCH = 5;
	public static final int GRADIENT = 6;
	public static final int GRADIENT_2 = 7;
	public static final int GLOW = 8;
	public static final int DASH_PATH = 9;
	public static final int BLUR = 10;
	public static final int NORMAL_BLUR = 11;
	public static final int INNER_BLUR = 12;
	public static final int OUTER_BLUR = 13;
	public static final int SPRAY = 14;
	public static final int SPRAY_2 = 15;
	public static final int SPRAY_3 = 16;
	public static final int SPARKLE = 17;
	public static final int STAMP = 18;

	/**
	 * Matches a d attribute preceded by whitespace and captures its quoted value.
	 */
	private static final Pattern PATH_DATA = Pattern.compile("\\sd=\"([^\"]*)\"");
	/**
	 * A token is a command letter, or a number with optional sign, decimal part and exponent;
	 * separators such as commas and spaces are skipped.
	 */
	private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	// Reads the path data of every <path> of the raw SVG resource into one outline.
	public static BrushStyle load(Context context, int rawSvgId) {
		Path outline = new Path();
		try (InputStream in = context.getResources().openRawResource(rawSvgId)) {
			String svg = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			Matcher data = PATH_DATA.matcher(svg);
			while (data.find()) {
				parsePathData(data.group(1), outline);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new BrushStyle(outline);
	}

	// Follows the moveto, lineto, horizontal, vertical, cubic, quadratic and close commands, absolute and relative.
	private static void parsePathData(String pathData, Path path) {
		Matcher token = TOKEN.matcher(pathData);
		char command = 'M';
		float x = 0, y = 0, startX = 0, startY = 0;
		List<Float> args = new ArrayList<Float>();
		List<String> tokens = new ArrayList<String>();
		while (token.find()) {
			tokens.add(token.group());
		}
		// The extra Z is a sentinel. A command runs only when the next letter arrives, so the
		// sentinel flushes the last real command and is never applied itself.
		tokens.add("Z");
		for (String t : tokens) {
			if (!Character.isLetter(t.charAt(0))) {
				args.add(Float.parseFloat(t));
				continue;
			}
			// Letters sit in pairs, so index / 2 gives a group from 0 to 6. count is the number of
			// arguments per repetition: Z 0, H and V 1, M and L 2, Q 4, C 6.
			int need = "ZzHhVvMmLlQqCc".indexOf(command) / 2;
			int count = new int[]{0, 1, 1, 2, 2, 4, 6}[need];
			boolean relative = Character.isLowerCase(command);
			// Repeats the command for each full group of arguments; a trailing incomplete group is
			// ignored.
			for (int i = 0; count > 0 && i + count <= args.size(); i += count) {
				float dx = relative ? x : 0, dy = relative ? y : 0;
				switch (Character.toUpperCase(command)) {
					case 'M':
						// Only the first pair of M moves; later pairs fall through as line-tos,
						// e.g. m 10 10 5 0 gives moveTo(10,10) then lineTo(15,10).
						if (i == 0) {
							x = startX = args.get(i) + dx;
							y = startY = args.get(i + 1) + dy;
							path.moveTo(x, y);
							break;
						}
					case 'L':
						x = args.get(i) + dx;
						y = args.get(i + 1) + dy;
						path.lineTo(x, y);
						break;
					case 'H':
						x = args.get(i) + dx;
						path.lineTo(x, y);
						break;
					case 'V':
						y = args.get(i) + dy;
						path.lineTo(x, y);
						break;
					case 'Q':
						path.quadTo(args.get(i) + dx, args.get(i + 1) + dy, args.get(i + 2) + dx, args.get(i + 3) + dy);
						x = args.get(i + 2) + dx;
						y = args.get(i + 3) + dy;
						break;
					case 'C':
						path.cubicTo(args.get(i) + dx, args.get(i + 1) + dy, args.get(i + 2) + dx, args.get(i + 3) + dy,
								args.get(i + 4) + dx, args.get(i + 5) + dy);
						x = args.get(i + 4) + dx;
						y = args.get(i + 5) + dy;
						break;
				}
			}
			if (Character.toUpperCase(command) == 'Z') {
				path.close();
				x = startX;
				y = startY;
			}
			command = t.charAt(0);
			args.clear();
		}
	}
}
