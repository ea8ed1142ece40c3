package com.pelrario.butterfliesprank.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.pelrario.butterfliesprank.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Task that saves a bitmap as a JPEG image and adds it to the gallery
 */
public class SaveCollageTask extends AsyncTask<Void, Void, Void> {

    /**
     * Dimensions are read at construction. doInBackground skips saving when either one is 0.
     */
    private int width;
    private int height;
    private Bitmap bitmap;
    private boolean saved;
    private Context context;
    private LoadingDialog loadingDialog;
    private File savedFile;
    private OnFileSavedListener listener;


    /**
     * context must be an Activity, because onPreExecute casts it to build the LoadingDialog.
     */
    public SaveCollageTask(Context context, Bitmap bitmap, OnFileSavedListener callback) {
        this.context = context;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        listener = callback;
        this.bitmap = bitmap;
    }

    /**
     * Saves the collage to the storage
     *
     * @param bitmap to save
     * @return true if saved or false otherwise
     */
    private boolean saveBitmap(Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        File file = getSaveDirectory();
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is app_name, then the current milliseconds, then ".jpg", for example
        // app_name123456789.jpg.
        String fileName = context.getString(R.string.app_name) +System.currentTimeMillis() + ".jpg";
        savedFile = new File(file, fileName);
        try {
            fileOutputStream = new FileOutputStream(savedFile);
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // The stream is closed before the MediaStore insert, so the gallery entry points to a
            // complete file.
            fileOutputStream.close();

            // add to gallery
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, savedFile.getPath());
            // lastModified and DATE_TAKEN are both in milliseconds since the epoch.
            values.put(MediaStore.Images.Media.DATE_TAKEN, savedFile.lastModified());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // notify observers of the new file
            context.getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()), null);
            return true;
        } catch (Exception e) {
            Log.v("KM", "Error saving collage", e);
            // Any failure, including in the MediaStore insert, returns false. The JPEG may still
            // exist on disk while the failure toast shows.
            return false; //returning false so we know there was an error
        }
    }

    /**
     * Prefers DCIM/Camera. Otherwise it picks the DCIM subfolder with the most entries, skipping
     * .thumbnails and Facebook, and falls back to Pictures if none qualifies. Example: A with 3
     * entries and B with 7 gives B. Ties keep the first folder found.
     */
    public File getSaveDirectory() {
        File mediaStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDirectory = new File(mediaStorage, "Camera");
        if (!cameraDirectory.exists() || !cameraDirectory.isDirectory()) {
            File[] files = mediaStorage.listFiles();
            File dir = null;
            int max = 0;

            if (files != null && files.length > 0) {
                // pick the folder with the most entries, skipping thumbnails and Facebook
                for (File file : files) {
                    if (file.isDirectory() && file.listFiles().length > max && !file.getName().equalsIgnoreCase(".thumbnails") && !file.getName().equalsIgnoreCase("Facebook")) {
                        dir = file;
                        max = file.listFiles().length;
                    }
                }
            }

            if (dir == null) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }

            return dir;
        } else {
            return cameraDirectory;
        }
    }

    /**
     * Perform operation in the background
     *
     * @param params params for the background task
     * @return Void
     */
    @Override
    protected Void doInBackground(Void... params) {
        // only save when the image has a width and a height
        if (width != 0 && height != 0) {
            // saved stays false when width or height is 0, so the failure toast shows.
            saved = saveBitmap(bitmap);
        }
        return null;
    }

    /**
     * Handles when the doInBackground method is finished running
     *
     * @param result Void
     */
    @Override
    protected void onPostExecute(final Void result) {
        // dismiss the progress dialog if it is showing
        if (loadingDialog != null) {
            // The dialog is dismissed before the result toast appears.
            loadingDialog.dismiss();
        }
        // saving the image was successful
        if (saved) {
            // notify the listener that a file has been saved
            if (listener != null) {
                listener.onFileSaved(savedFile);
            }
            Toast.makeText(context, R.string.saved_on_gallery, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.saving_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // show a progress dialog
        loadingDialog = new LoadingDialog((Activity) context);
        // Runs on the UI thread before doInBackground, so the dialog is already visible while
        // saving.
        super.onPreExecute();
    }
}
