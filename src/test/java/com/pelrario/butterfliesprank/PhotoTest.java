/*
 * Tests the butterflies-on-photo flow in Robolectric, playing the user's and the system's parts.
 * Static helpers are shared with DrawingTest. takePhoto writes a solid PNG into the camera folder,
 * openPhoto starts the photo screen for it, and tap clicks only views actually shown. The tests
 * follow the options screen through the storage request, the rationale snackbar and the gallery
 * into the photo screen. They then check its butterfly, its sticker bar and stickers returned from
 * the sticker library.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoView;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Butterflies on photo: from the options screen through the storage permission and the gallery to the photo
 * screen, its sticker bar and the sticker library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * Both permissions are granted together, matching the two results passed back at 609.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A plain picture of the given colour in the camera folder. */
    static File takePhoto(int color) throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // The nanosecond time keeps each written photo's file name distinct.
        File photo = new File(camera, "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality value, so pixels read back with exactly the
            // written colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The photo screen as the options screen opens it for a picked picture. */
    static ButterfliesOverPhotoActivity openPhoto(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ButterfliesOverPhotoActivity.class);
        // The photo screen gets the file path as a plain string under this key.
        intent.putExtra("imguri", photo.getPath());
        ButterfliesOverPhotoActivity activity = Robolectric.buildActivity(ButterfliesOverPhotoActivity.class, intent).setup().get();
        // Runs posted main-thread work so the view is ready before callers inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a view as a user can: only where it lies on the screen. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Fails unless the view is visible on screen and laid out with some width, so clicks on
        // hidden views are caught.
        assertTrue(view.getGlobalVisibleRect(new Rect()) && view.getWidth() > 0);
        view.performClick();
    }

    static ButterfliesOverPhotoView photoView(Activity activity) {
        return (ButterfliesOverPhotoView) activity.findViewById(R.id.butterflies_on_photo_view);
    }

    private ButterfliesPrankNotificationActivity openOptions() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button_options).performClick();
        // Builds the options screen from the intent the main screen recorded, as the system would.
        return Robolectric.buildActivity(ButterfliesPrankNotificationActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aPickedPictureShowsWithAButterflyAndTheStickerBarAddsMore() throws IOException {
        File photo = takePhoto(Color.RED);
        ButterfliesPrankNotificationActivity options = openOptions();
        options.findViewById(R.id.button_photo).performClick();
        // Without the permissions, the photo button asks for them with request code 200 instead of
        // opening the gallery.
        assertEquals(200, shadowOf(options).getLastRequestedPermission().requestCode);

        // the system's part: the user grants the permissions
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Hands the grant to the screen directly, as the system would after the user answers.
        options.onRequestPermissionsResult(200, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(GalleryTabActivity.class.getName(), gallery.intent.getComponent().getClassName());

        GalleryTabActivity galleryActivity = Robolectric.buildActivity(GalleryTabActivity.class, gallery.intent).setup().get();
        assertEquals(options.getString(R.string.select_an_image),
                ((TextView) galleryActivity.findViewById(com.km.gallerywithstickerlibrary.R2.Id.gallery_lib_txtTitle)).getText());
        GridView grid = (GridView) galleryActivity.findViewById(com.km.gallerywithstickerlibrary.R2.Id.gridGallery);
        // Clicks the first grid item; the next line shows it is the photo written at the start of
        // this test.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(photo.getPath(), shadowOf(galleryActivity).getResultIntent().getStringExtra("path"));

        // Returns the gallery's result to the options screen, which then starts the photo screen.
        shadowOf(options).receiveResult(gallery.intent, Activity.RESULT_OK, shadowOf(galleryActivity).getResultIntent());
        Intent photoIntent = shadowOf(options).getNextStartedActivity();
        ButterfliesOverPhotoActivity photoScreen =
                Robolectric.buildActivity(ButterfliesOverPhotoActivity.class, photoIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ButterfliesOverPhotoView view = photoView(photoScreen);
        // A photo opens with a single sticker, centred in the view to within 1 px.
        assertEquals(1, view.getImages().size());
        BitmapSticker butterfly = (BitmapSticker) view.getImages().get(0);
        assertEquals(view.getWidth() / 2f, butterfly.getX(), 1);
        assertEquals(view.getHeight() / 2f, butterfly.getY(), 1);
        Bitmap shown = view.getFinalBitmapForSave();
        // The corner still shows the red photo, while the centre is covered by the butterfly.
        assertEquals(Color.RED, shown.getPixel(2, 2));
        assertTrue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.RED);

        ViewGroup bar = (ViewGroup) photoScreen.findViewById(R.id.linearLayout_filters);
        // Only this bar's child count is known here; child 3's first child adds a second sticker.
        assertEquals(10, bar.getChildCount());
        ((ViewGroup) bar.getChildAt(3)).getChildAt(0).performClick();
        assertEquals(2, view.getImages().size());
    }

    @Test
    public void withTheSystemAskingForAnExplanationTheRationaleLeadsToTheRequest() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ButterfliesPrankNotificationActivity options = openOptions();
        options.findViewById(R.id.button_photo).performClick();
        // When a rationale is wanted, no request is made until the user acts on the snackbar.
        assertEquals(null, shadowOf(options).getLastRequestedPermission());

        ViewGroup content = (ViewGroup) options.findViewById(android.R.id.content);
        // The snackbar is the last child added to the content view; its second child is the action
        // button.
        ViewGroup snackbar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(options.getString(R.string.permission_rationale_rw), ((TextView) snackbar.getChildAt(0)).getText());
        tap(snackbar.getChildAt(1));
        assertEquals(200, shadowOf(options).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withThePermissionsGrantedTheGalleryOpensAtOnce() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ButterfliesPrankNotificationActivity options = openOptions();
        options.findViewById(R.id.button_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(options).getNextStartedActivityForResult();
        // With the permissions already held, the gallery opens at once with request code 100.
        assertEquals(100, gallery.requestCode);

        // the gallery returns without a picture: the options screen stays
        shadowOf(options).getNextStartedActivity();
        // An OK result without a path extra starts nothing and leaves the screen open.
        shadowOf(options).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(options).getNextStartedActivity());
        assertFalse(options.isFinishing());
    }

    @Test
    public void chosenLibraryStickersLandOnThePhoto() throws IOException {
        ButterfliesOverPhotoActivity photoScreen = openPhoto(takePhoto(Color.BLUE));
        photoScreen.findViewById(R.id.button3).performClick();
        ShadowActivity.IntentForResult library = shadowOf(photoScreen).getNextStartedActivityForResult();

        StickerCategoryActivity stickers = Robolectric.buildActivity(StickerCategoryActivity.class, library.intent).setup().get();
        GridView grid = (GridView) stickers.findViewById(com.km.gallerywithstickerlibrary.R2.Id.gridStickersCategory);
        // Items 0 and 2 are picked; no item view is passed.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        stickers.findViewById(com.km.gallerywithstickerlibrary.R2.Id.imageviewDone).performClick();
        ArrayList<String> chosen = shadowOf(stickers).getResultIntent().getStringArrayListExtra("StickerpathList");
        assertEquals(2, chosen.size());
        // Chosen stickers come back as paths that begin with the assets stickers prefix.
        assertTrue(chosen.get(0).startsWith("assets://stickers/"));

        shadowOf(photoScreen).receiveResult(library.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        // The starting butterfly plus the two chosen stickers makes three.
        assertEquals(3, photoView(photoScreen).getImages().size());
    }
}
