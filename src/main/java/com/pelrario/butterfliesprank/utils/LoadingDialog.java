/*
 * Shows a full-screen, translucent dialog that cannot be cancelled, with a looping frame
 * animation, as soon as the object is built; it stays until dismiss is called. SaveCollageTask
 * creates one in onPreExecute and dismisses it in onPostExecute.
 */
package com.pelrario.butterfliesprank.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelrario.butterfliesprank.R;

/**
 * A class to handle the progress dialog when doing operations that takes some time
 */
public class LoadingDialog {

    private Dialog dialog;
    private Activity activity;
    AnimationDrawable animation;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        show();
    }

    private void show() {
        dialog = new Dialog(activity,
                android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(
                R.layout.process_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageViewProcess);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.setCallback(imageView);
        animation.setVisible(true, true);
        animation.start();
        dialog.show();
    }

    public void dismiss() {
        if (animation != null) {
            // The animation is stopped first so its frame callbacks end before the dialog closes.
            animation.stop();
        }
        dialog.dismiss();
    }
}
