/*
 * Holds the chosen hue, saturation, value, alpha, size and style in fields and builds a fresh
 * brush from them after each change. Touches on the square, the hue bar and the alpha strip, the
 * size bar and the three icon rows each set one field and then call choose. choose refreshes the
 * swatch and preview, passes the brush to the style listener and passes the colour to the popup
 * listener. The caller must add getView to a layout before show. Done and cancel both detach the
 * view, but only cancel reports onDismiss.
 */
package com.km.drawonphotolib;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.km.drawonphotolib.a.BrushSettings;
import com.km.drawonphotolib.brush.BlurBrush;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.brush.DashPathBrush;
import com.km.drawonphotolib.brush.DashedBrush;
import com.km.drawonphotolib.brush.GlowBrush;
import com.km.drawonphotolib.brush.GradientBrush;
import com.km.drawonphotolib.brush.GradientBrush2;
import com.km.drawonphotolib.brush.InnerBlurBrush;
import com.km.drawonphotolib.brush.LineBrush;
import com.km.drawonphotolib.brush.MultiStrokeBrush;
import com.km.drawonphotolib.brush.NormalBlurBrush;
import com.km.drawonphotolib.brush.OuterBlurBrush;
import com.km.drawonphotolib.brush.SketchBrush;
import com.km.drawonphotolib.brush.SolidBrush;
import com.km.drawonphotolib.brush.SparkleBrush;
import com.km.drawonphotolib.brush.SprayBrush;
import com.km.drawonphotolib.brush.SprayBrush2;
import com.km.drawonphotolib.brush.SprayBrush3;
import com.km.drawonphotolib.brush.StampBrush;
import com.km.drawonphotolib.brushstyles.BrushStyleGrid;
import com.km.drawonphotolib.brushstyles.BrushStyleIds;
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.drawonphotolib.brushstyles.BrushStylePrefs;
import com.km.drawonphotolib.brushstyles.BrushStyles;
import com.km.drawonphotolib.brushstyles.SelectionListener;

/**
 * Popup panel to choose the colour, the size and the style of the free-hand brush, with a preview of the brush.
 */
public class BrushColorPopup implements SelectionListener {

	public interface OnPopupListener {
		void onDismiss(BrushColorPopup brushColorPopup);

		void onColorChanged(BrushColorPopup brushColorPopup, int color);
	}

	private final Activity activity;
	private final OnPopupListener popupListener;
	private final BrushStyleListener styleListener;
	private final View view;
	private final View satBriView;
	private final View newColorView;
	private final ImageView previewView;
	/**
	 * The current choice. createBrush reads all of these, so a change takes effect only once
	 * choose or showColor runs.
	 */
	private final float[] hsv = new float[3];
	private int alpha;
	private int size;
	private int style;
	private boolean showing;

	public BrushColorPopup(Activity activity, int color, boolean supportsAlpha, OnPopupListener popupListener,
			BrushStyleListener styleListener, BrushSettings settings) {
		this.activity = activity;
		this.popupListener = popupListener;
		this.styleListener = styleListener;
		Color.colorToHSV(color, hsv);
		// Without alpha support the colour's own alpha is dropped and the brush stays opaque at
		// 255.
		alpha = supportsAlpha ? Color.alpha(color) : 255;
		size = settings != null ? settings.getSize() : 10;
		// The preference holds a selected-state icon id, so it is matched against the selected
		// arrays; an unknown id gives the solid style.
		style = styleOfIcon(BrushStylePrefs.getSelectedStyle(activity), BrushStyleIds.firstRowSelectedIcons,
				BrushStyleIds.secondRowSelectedIcons, BrushStyleIds.thirdRowSelectedIcons);

		view = activity.getLayoutInflater().inflate(ResourceIds.Layout.draw_on_photo_lib_ambilwarna_dialog, null);
		satBriView = view.findViewById(ResourceIds.ViewId.ambilwarna_viewSatBri);
		newColorView = view.findViewById(ResourceIds.ViewId.ambilwarna_newColor);
		previewView = (ImageView) view.findViewById(ResourceIds.ViewId.preview);
		view.findViewById(ResourceIds.ViewId.ambilwarna_oldColor).setBackgroundColor(color);

		satBriView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// x sets saturation from left to right; y sets value, full at the top and 0 at the
				// bottom.
				hsv[1] = fraction(event.getX(), v.getWidth());
				hsv[2] = 1f - fraction(event.getY(), v.getHeight());
				choose();
				return true;
			}
		});
		view.findViewById(ResourceIds.ViewId.ambilwarna_viewHue).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top gives hue 360 and the bottom 0; e.g. a touch at a quarter of the height
				// gives 270.
				hsv[0] = 360f - 360f * fraction(event.getY(), v.getHeight());
				choose();
				return true;
			}
		});
		View alphaView = view.findViewById(ResourceIds.ViewId.ambilwarna_alphaCheckered);
		alphaView.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
		alphaView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top is opaque and the bottom transparent; halfway gives round(127.5) = 128.
				alpha = Math.round(255 - 255 * fraction(event.getY(), v.getHeight()));
				choose();
				return true;
			}
		});

		SeekBar sizeBar = (SeekBar) view.findViewById(ResourceIds.ViewId.seekbar_size);
		// Set before the listener is attached, so the initial value does not fire choose.
		sizeBar.setProgress(size);
		sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 is raised to 1, so the brush never gets size 0.
				size = Math.max(progress, 1);
				choose();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Each row reports taps to onStyleSelected with a normal-state icon id; its names come
		// from one comma-separated string.
		BrushStyleGrid.populateFirstRow(activity, (LinearLayout) view.findViewById(ResourceIds.ViewId.linearLayout_natural1),
				this, BrushStyleIds.firstRowNormalIcons, rowNames(ResourceIds.StringRes.brush_effect_name_1));
		BrushStyleGrid.populateSecondRow(activity, (LinearLayout) view.findViewById(ResourceIds.ViewId.linearLayout_natural2),
				this, BrushStyleIds.secondRowNormalIcons, rowNames(ResourceIds.StringRes.brush_effect_name_2));
		BrushStyleGrid.populateThirdRow(activity, (LinearLayout) view.findViewById(ResourceIds.ViewId.linearLayout_natural3),
				this, BrushStyleIds.thirdRowNormalIcons, rowNames(ResourceIds.StringRes.brush_effect_name_3));

		// done keeps the choice and closes the panel; cancel dismisses it
		view.findViewById(ResourceIds.ViewId.imageYes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the final brush and colour to both listeners before closing; onDismiss is
				// not called.
				choose();
				close();
			}
		});
		view.findViewById(ResourceIds.ViewId.imageNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Calls showColor rather than choose, so neither listener hears of the initial state.
		showColor();
	}

	private static float fraction(float position, int length) {
		// Clamps to 0..1 and raises the length to at least 1, so a zero-size view cannot divide by
		// zero; e.g. 150 of 300 gives 0.5 and -20 gives 0.
		return Math.max(0f, Math.min(1f, position / Math.max(length, 1)));
	}

	private String[] rowNames(int stringId) {
		return activity.getString(stringId).split(",");
	}

	// Icon n of the three rows stands for brush style n.
	private static int styleOfIcon(int iconId, int[]... rows) {
		// Counts from 1 across all rows in order; e.g. the third icon of the second row is style
		// 9, DASH_PATH, and an id found nowhere gives SOLID.
		int style = 1;
		for (int[] row : rows) {
			for (int icon : row) {
				if (icon == iconId) {
					return style;
				}
				style++;
			}
		}
		return BrushStyles.SOLID;
	}

	@Override
	public void onStyleSelected(int iconId) {
		// Tapped ids come from the grid's normal icons, so they are matched against the normal
		// arrays.
		style = styleOfIcon(iconId, BrushStyleIds.firstRowNormalIcons, BrushStyleIds.secondRowNormalIcons,
				BrushStyleIds.thirdRowNormalIcons);
		choose();
	}

	private int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	// Shows the colour and a preview of the brush so configured, and returns the brush.
	private Brush showColor() {
		// The square's background shows the current hue at full saturation and value.
		satBriView.setBackgroundColor(Color.HSVToColor(new float[]{hsv[0], 1f, 1f}));
		newColorView.setBackgroundColor(getColor());
		// A new brush is built on every call, and the preview is rendered from it.
		Brush brush = createBrush();
		previewView.setImageBitmap(brush.renderPreview());
		return brush;
	}

	// Shows the choice and hands the brush on.
	private void choose() {
		// The style listener gets the brush before the popup listener gets the colour.
		styleListener.onBrushStyleSelected(showColor());
		popupListener.onColorChanged(this, getColor());
	}

	private Brush createBrush() {
		// The decor view size in pixels, passed to the two brushes that take a size; it is 0
		// before the window has been laid out.
		int width = activity.getWindow().getDecorView().getWidth();
		int height = activity.getWindow().getDecorView().getHeight();
		Brush brush;
		switch (style) {
			case BrushStyles.LINE: brush = new LineBrush(); break;
			case BrushStyles.DASHED: brush = new DashedBrush(); break;
			case BrushStyles.MULTI_STROKE: brush = new MultiStrokeBrush(); break;
			case BrushStyles.SKETCH: brush = new SketchBrush(); break;
			case BrushStyles.GRADIENT: brush = new GradientBrush(); break;
			case BrushStyles.GRADIENT_2: brush = new GradientBrush2(); break;
			case BrushStyles.GLOW: brush = new GlowBrush(); break;
			case BrushStyles.DASH_PATH: brush = new DashPathBrush(activity); break;
			case BrushStyles.BLUR: brush = new BlurBrush(); break;
			case BrushStyles.NORMAL_BLUR: brush = new NormalBlurBrush(); break;
			case BrushStyles.INNER_BLUR: brush = new InnerBlurBrush(); break;
			case BrushStyles.OUTER_BLUR: brush = new OuterBlurBrush(); break;
			case BrushStyles.SPRAY: brush = new SprayBrush(); break;
			case BrushStyles.SPRAY_2: brush = new SprayBrush2(width, height); break;
			case BrushStyles.SPRAY_3: brush = new SprayBrush3(); break;
			case BrushStyles.SPARKLE: brush = new SparkleBrush(width, height); break;
			case BrushStyles.STAMP: brush = new StampBrush(); break;
			// SOLID and any unrecognised style number both give the solid brush.
			default: brush = new SolidBrush(); break;
		}
		brush.setColor(getColor());
		brush.setSize(size);
		brush.setAlpha(alpha);
		brush.setSpread(style);
		return brush;
	}

	public View getView() {
		return view;
	}

	public void show() {
		// Only makes the view visible; after close has detached it, the caller must add it again.
		view.setVisibility(View.VISIBLE);
		showing = true;
	}

	public boolean isShowing() {
		return showing;
	}

	private void close() {
		showing = false;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public void dismiss() {
		close();
		popupListener.onDismiss(this);
	}
}
