/*
 * Tests the save-and-share flow under Robolectric: a photo from the PhotoTest helpers is saved
 * from its screen's menu, and the intent that comes back builds the sharing screen, whose share
 * buttons and delete menu are then driven. Before each test a LegacyMediaStore instance is
 * registered under the media store authority, so the rows the app writes keep their file path and
 * the tests can read or count them. The save helper polls the main looper, because the sharing
 * screen only starts some time after the save click. The last test drives SaveCollageTask directly
 * to check which folder it picks.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;
import com.pelrario.butterfliesprank.utils.SaveCollageTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saving the photo with its butterflies, and sharing or deleting the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * The system's part: the media store as an app that targets API 25 finds it, keeping the file path of
     * each row (Robolectric's own media store refuses file paths, as for apps of API 29 and later).
     */
    static class LegacyMediaStore extends ContentProvider {
        /**
         * Rows keyed by id in insertion order; tests read the first value as the saved picture's
         * row and expect the map empty after a confirmed delete.
         */
        final Map<Long, ContentValues> rows = new LinkedHashMap<>();
        private long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 because lastId is incremented before use, so the first insert on the
            // images table returns that table's URI with 1 appended.
            rows.put(++lastId, values);
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = rows.size();
            // With no selection the row is found by the id at the end of the URI. Otherwise the
            // first selection argument is compared with each row's DATA path, and every row with
            // that path is removed.
            if (selection == null) {
                rows.remove(ContentUris.parseId(uri));
            } else {
                rows.values().removeIf(row -> selectionArgs[0].equals(row.getAsString(MediaStore.Images.Media.DATA)));
            }
            // The count of rows removed, for example 1 when one path matched and 0 when none did.
            return before - rows.size();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Query, type and update are not backed by the rows: they return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final LegacyMediaStore mediaStore = new LegacyMediaStore();

    @Before
    public void installMediaStore() {
        // A new test instance, and so an empty provider, is made for each test method; registering
        // it here sends that test's media store calls to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /** Saves the photo from the photo screen's menu and returns the intent that opens the sharing screen. */
    private static Intent save(ButterfliesOverPhotoActivity photoScreen) throws InterruptedException {
        shadowOf(photoScreen).clickMenuItem(R.id.action_save);
        Intent sharing = null;
        // Up to 500 rounds of a 10 ms sleep, about five seconds. Each round runs the main looper's
        // pending work and stops once the photo screen has started an activity; if none starts,
        // null is returned.
        for (int i = 0; i < 500 && sharing == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            sharing = shadowOf(photoScreen).getNextStartedActivity();
        }
        return sharing;
    }

    // The app that receives the share reads the saved JPEG through the URI it was handed.
    private static void assertSharesPicture(String path, Intent send) throws IOException {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The bytes read through the content resolver from the shared URI must equal the file on
        // disk byte for byte.
        try (InputStream shared = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), shared.readAllBytes());
        }
    }

    private static SharingActivity savedAndShown(int color) throws Exception {
        // Takes a photo of the given colour, opens it, saves it and sets up the sharing screen
        // from the intent the save produced.
        return Robolectric.buildActivity(SharingActivity.class, save(PhotoTest.openPhoto(PhotoTest.takePhoto(color)))).setup().get();
    }

    @Test
    public void theSavedPictureIsInTheGalleryAndOpensForSharing() throws Exception {
        ButterfliesOverPhotoActivity photoScreen = PhotoTest.openPhoto(PhotoTest.takePhoto(Color.RED));
        Intent sharing = save(photoScreen);
        assertEquals(SharingActivity.class.getName(), sharing.getComponent().getClassName());
        assertEquals(photoScreen.getString(R.string.saved_on_gallery), ShadowToast.getTextOfLatestToast());

        // The "imageUrl" extra carries the saved file's path, which must sit in the Camera folder
        // under DCIM.
        File saved = new File(sharing.getStringExtra("imageUrl"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(PhotoTest.photoView(photoScreen).getFinalBitmapForSave().getWidth(), picture.getWidth());
        // A pixel near the corner of a red photo must stay close to pure red; the margins leave
        // room for JPEG loss.
        int corner = picture.getPixel(2, 2);
        assertTrue(Color.red(corner) > 240 && Color.green(corner) < 15 && Color.blue(corner) < 15);
        // The media store row written by the save records the same file path in its DATA column.
        assertEquals(saved.getPath(), mediaStore.rows.values().iterator().next().getAsString(MediaStore.Images.Media.DATA));

        SharingActivity share = Robolectric.buildActivity(SharingActivity.class, sharing).setup().get();
        assertTrue(shadowOf(((android.widget.ImageView) share.findViewById(R.id.drawingView)).getDrawable()) != null);
        share.findViewById(R.id.imgView_share).performClick();
        // The share button starts a chooser that wraps the send intent; the send intent carries
        // the picture's URI and the share text.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSharesPicture(saved.getPath(), send);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.share_link)));
    }

    @Test
    public void anInstalledAppGetsItsButtonAndTheShare() throws Exception {
        // Installs a package with an activity that accepts a send of any image in the default
        // category, so the package manager resolves it and the sharing screen shows that app's
        // button.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ComponentName receiver = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(receiver, filter);

        SharingActivity share = savedAndShown(Color.BLUE);
        assertEquals(View.VISIBLE, share.findViewById(R.id.layout_whatsapp).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.layout_facebook).getVisibility());

        share.findViewById(R.id.imgView_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // The intent from that button is aimed at the installed package alone and still carries
        // the saved picture.
        assertEquals("com.whatsapp", send.getPackage());
        assertSharesPicture(share.getIntent().getStringExtra("imageUrl"), send);
    }

    private static AlertDialog askToDelete(SharingActivity share) {
        shadowOf(share).clickMenuItem(R.id.action_delete);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deleteRemovesThePictureOnlyWhenConfirmed() throws Exception {
        SharingActivity share = savedAndShown(Color.BLUE);
        File saved = new File(share.getIntent().getStringExtra("imageUrl"));

        // Cancelling leaves the file, its media store row and the screen untouched.
        askToDelete(share).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertEquals(1, mediaStore.rows.size());
        assertFalse(share.isFinishing());

        // Confirming deletes the file and its row, shows the confirmation toast and finishes the
        // screen.
        askToDelete(share).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertEquals(share.getString(R.string.delete_confirmation), ShadowToast.getTextOfLatestToast());
        assertTrue(mediaStore.rows.isEmpty());
        assertTrue(share.isFinishing());
    }

    @Test
    public void thePictureGoesToTheCameraFolderElseTheFullestElsePictures() throws IOException {
        ButterfliesOverPhotoActivity photoScreen = PhotoTest.openPhoto(PhotoTest.takePhoto(Color.RED));
        // Only the folder choice is tested here, so a 4 by 4 bitmap is enough and nothing is
        // saved.
        SaveCollageTask task = new SaveCollageTask(photoScreen, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(new File(dcim, "Camera"), task.getSaveDirectory());

        for (File photo : new File(dcim, "Camera").listFiles()) {
            photo.delete();
        }
        new File(dcim, "Camera").delete();
        // Once the Camera folder and its files are gone, the pick falls back to the public
        // Pictures folder.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), task.getSaveDirectory());

        for (String folder : new String[]{"Screenshots", "Facebook", ".thumbnails"}) {
            new File(dcim, folder).mkdirs();
        }
        new File(dcim, "Screenshots/a.jpg").createNewFile();
        new File(dcim, "Facebook/a.jpg").createNewFile();
        new File(dcim, "Facebook/b.jpg").createNewFile();
        new File(dcim, ".thumbnails/a.jpg").createNewFile();
        new File(dcim, ".thumbnails/b.jpg").createNewFile();
        // With these folders made, the expected pick is Screenshots, which holds one file, over
        // the other two folders, which hold two each.
        assertEquals(new File(dcim, "Screenshots"), task.getSaveDirectory());
    }
}
