/*
 * Scans the public DCIM and Pictures folders recursively for image files once in onCreate, sorts
 * them newest first and shows them in a grid. Tapping a cell returns that path to the caller and
 * finishes the activity. photoPaths is the one list that both the adapter and the click handler
 * index.
 */
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.gallerywithstickerlibrary.R2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the pictures of the device's camera and picture folders; the tapped one is returned as extra "path".
 */
public class GalleryTabActivity extends Activity {

	private final List<String> photoPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.Layout.gallery_lib_activity_gallery_tab);
		((TextView) findViewById(R2.Id.gallery_lib_txtTitle)).setText(getIntent().getStringExtra(GalleryConstants.TITLE));

		List<File> photos = new ArrayList<File>();
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photos);
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photos);
		Collections.sort(photos, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// The arguments are swapped so the files sort by modification time in descending
				// order.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File photo : photos) {
			photoPaths.add(photo.getPath());
		}
		// The no-image message shows only when both scans found nothing.
		findViewById(R2.Id.textview_no_gallery_image).setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);

		GridView grid = (GridView) findViewById(R2.Id.gridGallery);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, photoPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid supplies one; each cell is a 200-pixel-high
				// image cropped to fill.
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage("file://" + getItem(position), imageView);
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("path", photoPaths.get(position)));
				finish();
			}
		});
	}

	private static void findPhotos(File folder, List<File> photos) {
		File[] files = folder.listFiles();
		// listFiles gives null for a folder that is missing or unreadable, so that folder is
		// skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			// Hidden folders are not entered. Names are lowercased so the extension check ignores
			// case, e.g. IMG.JPG matches.
			if (file.isDirectory() && !name.startsWith(".")) {
				findPhotos(file, photos);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
				photos.add(file);
			}
		}
	}
}
