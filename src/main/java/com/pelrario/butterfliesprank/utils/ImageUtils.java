/*
 * Decodes an image file into a smaller, upright bitmap. decodeSampledBitmap finds the file path,
 * reads the image bounds and EXIF orientation, and asks calculateInSampleSize for a power-of-two
 * reduction. It then decodes at that reduction and passes the result to rotateImage, which turns
 * it by the EXIF angle.
 */
package com.pelrario.butterfliesprank.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int orientation) {
// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int sampleSize;
        // For 90 and 270 degree orientations, the stored height is compared with the requested
        // width and the stored width with the requested height, because the image is turned after
        // decoding.
        if ((height > reqWidth || width > reqHeight) && (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
            sampleSize = Math.round((float) height / (float) reqWidth);
            int widthSampleSize = Math.round((float) width / (float) reqHeight);
            // The smaller of the two rounded ratios is kept. Example: a 4000x3000 stored image
            // with a 1080x1920 request and normal orientation gives 3000/1920, which rounds to 2,
            // and 4000/1080, which rounds to 4, so the result is 2.
            sampleSize = sampleSize < widthSampleSize ? sampleSize : widthSampleSize;
        } else {
            if (height > reqHeight || width > reqWidth) {
                sampleSize = Math.round((float) height / (float) reqHeight);
                int widthSampleSize = Math.round((float) width / (float) reqWidth);
                sampleSize = sampleSize < widthSampleSize ? sampleSize : widthSampleSize;
            } else
                sampleSize = 1;
        }
        // Snaps down to 16, 8, 4 or 2, and a ratio of 2 or less passes through unchanged, so 5
        // becomes 4 and 2 stays 2. BitmapFactory treats a result of 0 or 1 as no reduction.
        if (sampleSize > 16)
            inSampleSize = 16;
        else if (sampleSize > 8)
            inSampleSize = 8;
        else if (sampleSize > 4)
            inSampleSize = 4;
        else if (sampleSize > 2)
            inSampleSize = 2;
        else
            inSampleSize = sampleSize;
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight, boolean contentUri, Uri uri, String realPath) {
        Cursor cursor = null;

        String filePath = realPath;

        // An explicit realPath wins. Otherwise a content URI is looked up through the media
        // store's DATA column, and any other URI uses its own path.
        if (filePath == null) {
            if (contentUri) {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(columnIndex);
                }
                if (cursor != null)
                    cursor.close();
            } else {
                filePath = uri.getPath();
            }

        }
// First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so the size is read cheaply.
        BitmapFactory.decodeFile(filePath, options);

        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // If EXIF cannot be read, orientation stays UNDEFINED, and calculateInSampleSize
            // compares sides without swapping them.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }


// Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight, orientation);

// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return rotateImage(BitmapFactory.decodeFile(filePath, options), filePath);
    }

    /**
     * Reads EXIF again from the path. When a rotation applies, the turned copy replaces the input,
     * which is recycled, so callers must not reuse the bitmap they passed in. Any exception
     * returns the bitmap unchanged.
     */
    public static Bitmap rotateImage(Bitmap b, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix m = new Matrix();
            float rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
            if (rotate != 0) {
                m.postRotate(rotate);
                Bitmap rotatedImage = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                b.recycle();
                b = rotatedImage;
            }
        } catch (Exception e) {
        }

        return b;
    }
}
