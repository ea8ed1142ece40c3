/*
 * Lists every file of the stickers asset folder as an image-loader URI and shows them in a grid
 * whose cells toggle selection. Done returns the selected list, kept in tap order. The toolbar
 * images come from the int extras back_button, done_button and top_bar.
 */
package com.km.gallerywithstickerlibrary.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.km.gallerywithstickerlibrary.R2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the stickers shipped in the assets' stickers folder; the chosen ones are returned as the image
 * loader URIs of extra "StickerpathList".
 */
public class StickerCategoryActivity extends Activity {

	private static final String STICKER_FOLDER = "stickers";

	/**
	 * All stickers in asset order; both the adapter and the click handler index this list.
	 */
	private final ArrayList<String> stickerPaths = new ArrayList<String>();
	/**
	 * The stickers chosen so far, with no duplicates, since a second tap removes an entry.
	 */
	private final ArrayList<String> selectedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.Layout.gallery_lib_activity_sticker_category);
		// Each image extra defaults to 0 when absent.
		Intent intent = getIntent();
		((ImageView) findViewById(R2.Id.imageviewback)).setImageResource(intent.getIntExtra("back_button", 0));
		((ImageView) findViewById(R2.Id.imageviewDone)).setImageResource(intent.getIntExtra("done_button", 0));
		findViewById(R2.Id.topBar).setBackgroundResource(intent.getIntExtra("top_bar", 0));

		try {
			for (String name : getAssets().list(STICKER_FOLDER)) {
				stickerPaths.add("assets://" + STICKER_FOLDER + "/" + name);
			}
		} catch (IOException e) {
			// A listing failure is only logged, which leaves the grid empty.
			e.printStackTrace();
		}

		final GridView grid = (GridView) findViewById(R2.Id.gridStickersCategory);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, stickerPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
				// Selected stickers are drawn opaque and the rest at 40% opacity.
				imageView.setAlpha(selectedPaths.contains(getItem(position)) ? 1f : 0.4f);
				ImageLoader.getInstance().displayImage(getItem(position), imageView);
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = stickerPaths.get(position);
				// remove returns false when the path was not selected, so one tap selects it and
				// the next deselects it; the adapter is then told to redraw so the opacity
				// updates.
				if (!selectedPaths.remove(path)) {
					selectedPaths.add(path);
				}
				((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
			}
		});

		findViewById(R2.Id.imageviewback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R2.Id.imageviewDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing Done with nothing selected shows a message and keeps the screen open.
				if (selectedPaths.isEmpty()) {
					Toast.makeText(StickerCategoryActivity.this, R2.String.please_select_stickers, Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", selectedPaths));
				finish();
			}
		});
	}
}
