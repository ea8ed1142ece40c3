/*
 * Fills a horizontal bar with one tappable image per drawable id and keeps those image views in a
 * shared static list. A tap reports the sticker's array index, which is stored as the view tag.
 */
package com.pelrario.butterfliesprank.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrario.butterfliesprank.R;

import java.util.ArrayList;

public class StickerBar {
    public static ArrayList<ImageView> stickerViews = new ArrayList<>();
    public static void populateStickerBar(Context context, LinearLayout bar, final int[] stickerIds, final OnStickerSelectedListener listener){
        // Only the static list is cleared. Views already in the bar stay, so filling the same bar
        // twice shows each sticker twice.
        stickerViews.clear();
        for(int i = 0; i < stickerIds.length; i++){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View chooseSticker = inflater.inflate(R.layout.layout_bottom_bar_for_stickers, null);
            final ImageView imageView = (ImageView)chooseSticker.findViewById(R.id.imageShapes);
            imageView.setImageResource(stickerIds[i]);
            // The view id is set to the drawable id, so callers can also find a sticker view by
            // its resource.
            imageView.setId(stickerIds[i]);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                         listener.onStickerSelected((Integer)imageView.getTag());
                }
            });
            stickerViews.add(imageView);
            bar.addView(chooseSticker);
        }
    }
}
