/*
 * Builds three rows of brush-style buttons from parallel arrays of image resource ids and labels,
 * and keeps one style highlighted across all rows. Each populate method inflates one item view per
 * id, appends it to the given container, and records its icons in a static per-row list so that a
 * click in any row can reset the icons in every row through refreshIcons. A click notifies the
 * listener, swaps the clicked icon to its selected image, and stores that selected image id in
 * BrushStylePrefs. After the row is built, the stored id is read back to highlight the matching
 * icon.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.drawonphotolib.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BrushStyleGrid {

	/**
	 * These static lists are shared by all three rows. Position i in each list must line up with
	 * index i of the matching normal and selected arrays in BrushStyleIds, because refreshIcons
	 * and the click handlers look those arrays up by list position.
	 */
	private static List<ImageView> firstRowIcons = new ArrayList<ImageView>();
	private static List<ImageView> secondRowIcons = new ArrayList<ImageView>();
	private static List<ImageView> thirdRowIcons = new ArrayList<ImageView>();

	public static void populateFirstRow(final Context context,
			LinearLayout container, final SelectionListener listener,
			int[] imgIds, String[] imgNames) {
		// Repopulating a row replaces its list, so refreshIcons only resets icons from the latest
		// call for that row. imgNames needs at least as many entries as imgIds.
		firstRowIcons = new ArrayList<ImageView>();
		final List<ImageView> icons = new ArrayList<ImageView>();

		for (int i = 0; i < imgIds.length; i++) {
			// This holds the row length as a final local so the anonymous click listener below can
			// capture it.
			final int count = imgIds.length;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(
					ResourceIds.Layout.draw_on_photo_lib_layout_effect_item,
					null);
			final ImageView img = (ImageView) itemView
					.findViewById(ResourceIds.ViewId.imageViewCategoryIcon);
			TextView textViewCatName = (TextView) itemView
					.findViewById(ResourceIds.ViewId.textView_cat_name);

			img.setImageResource(imgIds[i]);
			textViewCatName.setText(imgNames[i]);

			// The view id is set to the image resource id, so the listener receives that resource
			// id as the style id. The click loop also finds the clicked icon by comparing these
			// ids.
			img.setId(imgIds[i]);
			icons.add(img);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onStyleSelected(img.getId());
					// All rows are reset first, and then the loop below re-highlights only within
					// this row. As a result, one icon stays selected across all three rows.
					refreshIcons(context);
					// For example, with three icons and the second one clicked, index 1 gets
					// firstRowSelectedIcons[1] and that value is saved to prefs. Indices 0 and 2
					// get their normal icons. If two icons share an id, both are highlighted, and
					// the last one's value is the one stored.
					for (int i = 0; i < count; i++) {
						if (icons.get(i).getId() == img.getId()) {
							icons.get(i).setImageResource(
									BrushStyleIds.firstRowSelectedIcons[i]);
							BrushStylePrefs.setSelectedStyle(context,
									BrushStyleIds.firstRowSelectedIcons[i]);
							Log.e("set", ""+BrushStyleIds.firstRowSelectedIcons[i]);
						} else {
							icons.get(i)
									.setImageResource(BrushStyleIds.firstRowNormalIcons[i]);
						}
					}
				}
			});

			container.addView(itemView);
		}
		// The static list is filled only after the loop, but the listeners use the local list,
		// which already holds every icon by the time any click can run.
		firstRowIcons.addAll(icons);

		// The stored value is a selected-icon resource id, not an imgIds entry, so the restore
		// compares it against firstRowSelectedIcons. Icons that don't match keep the imgIds image
		// set while building the row.
		int selectedStyle = BrushStylePrefs.getSelectedStyle(context);

		for (int i = 0; i < imgIds.length; i++) {
			if (selectedStyle==BrushStyleIds.firstRowSelectedIcons[i]) {
				icons.get(i).setImageResource(
						BrushStyleIds.firstRowSelectedIcons[i]);
				Log.e("get", ""+BrushStyleIds.firstRowSelectedIcons[i]);
			}
		}
	}

	// Resets every row to its unselected icons.
	private static void refreshIcons(Context context) {
		// This uses the list position as the index into the normal-icon array, so each
		// BrushStyleIds array must be at least as long as its row.
		for (int i = 0; i < firstRowIcons.size(); i++) {
			firstRowIcons.get(i).setImageResource(BrushStyleIds.firstRowNormalIcons[i]);
		}

		for (int i = 0; i < secondRowIcons.size(); i++) {
			secondRowIcons.get(i).setImageResource(BrushStyleIds.secondRowNormalIcons[i]);
		}

		for (int i = 0; i < thirdRowIcons.size(); i++) {
			thirdRowIcons.get(i).setImageResource(BrushStyleIds.thirdRowNormalIcons[i]);
		}
	}

	public static void populateSecondRow(final Context context,
			LinearLayout container, final SelectionListener listener,
			int[] imgIds, String[] imgNames) {
		// This works the same as the first row, but uses the secondRow arrays and the second
		// static list.
		secondRowIcons = new ArrayList<ImageView>();
		final List<ImageView> icons = new ArrayList<ImageView>();

		for (int i = 0; i < imgIds.length; i++) {
			final int count = imgIds.length;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(
					ResourceIds.Layout.draw_on_photo_lib_layout_effect_item,
					null);
			final ImageView img = (ImageView) itemView
					.findViewById(ResourceIds.ViewId.imageViewCategoryIcon);
			TextView textViewCatName = (TextView) itemView
					.findViewById(ResourceIds.ViewId.textView_cat_name);

			img.setImageResource(imgIds[i]);
			textViewCatName.setText(imgNames[i]);

			img.setId(imgIds[i]);
			icons.add(img);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onStyleSelected(img.getId());
					refreshIcons(context);
					for (int i = 0; i < count; i++) {
						if (icons.get(i).getId() == img.getId()) {
							icons.get(i).setImageResource(
									BrushStyleIds.secondRowSelectedIcons[i]);
							BrushStylePrefs.setSelectedStyle(context,
									BrushStyleIds.secondRowSelectedIcons[i]);
						} else {
							icons.get(i).setImageResource(
									BrushStyleIds.secondRowNormalIcons[i]);
						}
					}
				}
			});

			container.addView(itemView);
		}
		secondRowIcons.addAll(icons);

		int selectedStyle = BrushStylePrefs.getSelectedStyle(context);

		for (int i = 0; i < imgIds.length; i++) {
			if (selectedStyle==BrushStyleIds.secondRowSelectedIcons[i]) {
				icons.get(i)
						.setImageResource(BrushStyleIds.secondRowSelectedIcons[i]);
				Log.e("get", ""+BrushStyleIds.secondRowSelectedIcons[i]);
			}
		}
	}

	public static void populateThirdRow(final Context context,
			LinearLayout container, final SelectionListener listener,
			int[] imgIds, String[] imgNames) {
		// This works the same as the first row, but uses the thirdRow arrays and the third static
		// list.
		thirdRowIcons = new ArrayList<ImageView>();
		final List<ImageView> icons = new ArrayList<ImageView>();

		for (int i = 0; i < imgIds.length; i++) {
			final int count = imgIds.length;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(
					ResourceIds.Layout.draw_on_photo_lib_layout_effect_item,
					null);
			final ImageView img = (ImageView) itemView
					.findViewById(ResourceIds.ViewId.imageViewCategoryIcon);
			TextView textViewCatName = (TextView) itemView
					.findViewById(ResourceIds.ViewId.textView_cat_name);

			img.setImageResource(imgIds[i]);
			textViewCatName.setText(imgNames[i]);

			img.setId(imgIds[i]);
			icons.add(img);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onStyleSelected(img.getId());
					refreshIcons(context);
					for (int i = 0; i < count; i++) {
						if (icons.get(i).getId() == img.getId()) {
							icons.get(i).setImageResource(
									BrushStyleIds.thirdRowSelectedIcons[i]);
							BrushStylePrefs.setSelectedStyle(context,
									BrushStyleIds.thirdRowSelectedIcons[i]);

						} else {
							icons.get(i).setImageResource(
									BrushStyleIds.thirdRowNormalIcons[i]);
						}
					}
				}
			});

			container.addView(itemView);
		}
		thirdRowIcons.addAll(icons);
		int selectedStyle = BrushStylePrefs.getSelectedStyle(context);
		for (int i = 0; i < imgIds.length; i++) {
			if (selectedStyle==BrushStyleIds.thirdRowSelectedIcons[i]) {
				icons.get(i)
						.setImageResource(BrushStyleIds.thirdRowSelectedIcons[i]);
				Log.e("get", ""+BrushStyleIds.thirdRowSelectedIcons[i]);
			}
		}
	}
}
