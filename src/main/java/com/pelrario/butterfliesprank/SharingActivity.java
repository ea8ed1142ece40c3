/*
 * Shows a saved image and lets the user share it, delete it or close the screen. onCreate reads
 * the image's file path from the "imageUrl" extra, decodes a preview bitmap and hides each share
 * button whose target app is not installed; onResume repeats that check. Each share method builds
 * an ACTION_SEND intent with a URI for the image and a text message containing a store link. For
 * the named apps, it then pins the intent to the first matching activity. The path in imageUrl is
 * shared by the preview, the share methods and deletion. Closing and deleting can show an
 * interstitial ad first.
 */
package com.pelrario.butterfliesprank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dexati.adclient.InterstitialManager;
import com.pelrario.butterfliesprank.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

public class SharingActivity extends AppCompatActivity  {


    /**
     * Display size in pixels, filled in onCreate; half of each side is used as the requested
     * preview size.
     */
    private Point screenSize;
    private Bitmap tempBitmap;
    private FloatingActionButton facebookButton;
    private LinearLayout facebookLayout;
    private LinearLayout instagramLayout;
    private LinearLayout twitterLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout snapchatLayout;
    ImageView drawingView;
    /**
     * Preview decoded in onCreate and shown in drawingView. Several share methods also insert it
     * into MediaStore. It is recycled in onDestroy.
     */
    Bitmap shareBitmap;
    private Bitmap extraBitmap;
    private FloatingActionButton instagramButton;
    private FloatingActionButton twitterButton;
    private FloatingActionButton whatsappButton;
    private FloatingActionButton snapchatButton;
    /**
     * File system path of the image, taken from the launching intent. It is read as a File for
     * FileProvider and deletion, and parsed as a URI on older platforms.
     */
    private String imageUrl;
    private Toolbar toolbar;
    /**
     * Appended to the store link together with a channel suffix such as "facebook" or
     * "genericshare", so each share path sends its own tag.
     */
    final String referrerQuery = "&referrer=utm_source%3Dsocialshare%26utm_medium%3D";

    /**
     * @param display display to measure
     * @return screen size
     */
    @SuppressLint("NewApi")
    @Deprecated
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        // Display.getSize does not exist on the oldest platforms. There the call throws
        // NoSuchMethodError, and the deprecated width and height getters fill the point instead.
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }


    private Bitmap getShareBitmap() {

        return shareBitmap;
    }





    /**
     * Shows an interstitial only when the ad client reports one as available, then finishes either
     * way. Back, close and home all come here.
     */
    private void closeSharing() {

        if (InterstitialManager.isAdAvailable(getApplication())) {
            InterstitialManager.showAd();
        }

        finish();
    }

    /**
     * Only wraps imageUrl in a File; nothing is created or written, so the path must already point
     * at the saved picture.
     */
    private File createImageFile() throws IOException {
        // the picture to share is the one that was saved
        return new File(imageUrl);
    }

    /**
     * Each call first inserts the preview bitmap into MediaStore as a new image under a fixed
     * title. The returned URI string is used only on API 23 and below. On newer platforms the URI
     * is built by FileProvider from the file at imageUrl instead.
     */
    private void shareGeneric() {
        Bitmap bitmap = getShareBitmap();
        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "SnappyPhotoStickers", null);

        Uri bitmapUri = null;
        // Above API 23 the file is exposed through FileProvider with the app's authority string,
        // which must match a provider registered for the app. An IOException here leaves bitmapUri
        // null.
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(bitmapPath);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        // Gives the receiving app read access to the content URI, which the FileProvider case
        // needs.
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();

        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");
        // The second setType replaces the first, so the intent's type ends up as image/jpeg.
        shareintent.setType("image/jpeg");
        String msg = getString(R.string.shared_by_dexati);


        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        // The text is built from the message, a space, the share link text, this package name,
        // referrerQuery and then "genericshare".
        String description = msg + " " + getString(R.string.share_link) + pkgname + referrerQuery + "generic" + "share";

        shareintent.putExtra(Intent.EXTRA_TEXT, " " + description);

        // Wrapping the intent in a chooser asks the user to pick a target even if a default app
        // was set.
        startActivity(Intent.createChooser(shareintent, getString(R.string.lbl_share_img)));


    }

    /**
     * Only when File.delete succeeds does it remove the MediaStore row whose DATA column equals
     * the path, notify observers of the file URI, show a toast and finish. If the delete fails,
     * the dialog closes with no message.
     */
    public void showDeleteDialog() {

        new AlertDialog.Builder(SharingActivity.this)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(getString(R.string.delete_title))
                .setMessage(getString(R.string.delete_confirm_msg))

                // Set up the buttons
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File savedPhoto = new File(imageUrl);
                        if (savedPhoto.delete()) {
                            getApplicationContext()
                                    .getContentResolver()
                                    .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{imageUrl});
                            getApplicationContext().getContentResolver().notifyChange(Uri.parse("file://" + imageUrl), null);
                            Toast.makeText(SharingActivity.this, getString(R.string.delete_confirmation), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }


    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the only "not installed" signal. The result is returned as a boxed Boolean.
     */
    public Boolean isFacebookInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            Log.v("KM", "Facebook app installed");
            app_installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
            app_installed = false;

        }
        return app_installed;


    }

    /**
     * Gets the image URI the same way as shareGeneric, but then aims the intent at one app instead
     * of showing a chooser.
     */
    public void shareToFacebook() {
        Bitmap bitmap = getShareBitmap();
        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "SnappyPhotoStickers", null);

        Uri bitmapUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(bitmapPath);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");
        String msg = getString(R.string.shared_by_dexati) + " " + getString(R.string.share_link) + pkgname + referrerQuery + "facebook";
        shareintent.putExtra(Intent.EXTRA_TEXT, " " + msg);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        // Lists the activities that can handle the intent and pins it to the first one whose
        // lowercased package name starts with the target prefix. If none matches, the intent stays
        // implicit and the system resolves it as usual.
        java.util.List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.facebook.katana")) {
                shareintent.setPackage(ri.activityInfo.packageName);
                break;
            }
        }

        startActivity(shareintent);


    }


    /**
     * Same installation check as isFacebookInstalled, with a different package name.
     */
    public Boolean isTwitterInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.twitter.android", PackageManager.GET_ACTIVITIES);

            app_installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Unlike the bitmap-based methods, this one inserts nothing into MediaStore; on API 23 and
     * below it parses imageUrl itself as the URI. Its EXTRA_TEXT holds only the link and referrer,
     * without the leading message.
     */
    public void shareToTwitter() {

        Uri bitmapUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(imageUrl);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");

        String msg = getString(R.string.shared_by_dexati) + " " + getString(R.string.share_link) + pkgname;
        shareintent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link) + pkgname + referrerQuery + "twitter");
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);


        // Uses the same first-prefix-match targeting as shareToFacebook, with the Twitter package
        // prefix.
        java.util.List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.twitter.android")) {
                shareintent.setPackage(ri.activityInfo.packageName);
                break;
            }
        }

        startActivity(shareintent);
    }








    /**
     * Same installation check as isFacebookInstalled, with a different package name.
     */
    public Boolean isInstagramInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);

            app_installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
            app_installed = false;
        }
        return app_installed;


    }

    /**
     * Follows the same steps as shareToFacebook, matched on the Instagram package prefix and
     * tagged "instagram".
     */
    public void shareToInstagram() {
        Bitmap bitmap = getShareBitmap();
        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "SnappyPhotoStickers", null);

        Uri bitmapUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(bitmapPath);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");
        String msg = getString(R.string.shared_by_dexati) + " " + getString(R.string.share_link) + pkgname + referrerQuery + "instagram";
        shareintent.putExtra(Intent.EXTRA_TEXT, " " + msg);
        shareintent.setType("image/jpeg");


        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        java.util.List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.instagram.android")) {
                shareintent.setPackage(ri.activityInfo.packageName);
                break;
            }
        }

        startActivity(shareintent);
    }

    /**
     * Back goes through closeSharing, so an available interstitial is shown before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        closeSharing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        drawingView = (ImageView) findViewById(R.id.drawingView);
        // Needed before the decode below, which takes half of each side.
        screenSize = getDisplaySize(wm.getDefaultDisplay());

        toolbar = (Toolbar) findViewById(R.id.sticker_action_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        String title = getString(R.string.share);
        // Wraps the title text in an HTML font tag to colour it white.
        setTitle(Html.fromHtml("<font color='#ffffff'>" + title + "</font>"));


        Intent imgIntent = getIntent();
        // The extra should hold a file path, since Uri.parse, File and the MediaStore delete all
        // read it.
        imageUrl = imgIntent.getStringExtra("imageUrl");

        // Passes half the screen in each dimension as the requested size, for example 540 by 960
        // on a 1080 by 1920 screen. The resulting bitmap is both displayed and later inserted by
        // the share methods.
        shareBitmap = ImageUtils.decodeSampledBitmap(this, screenSize.x / 2, screenSize.y / 2, false, Uri.parse(imageUrl), null);
        drawingView.setImageBitmap(shareBitmap);

        facebookButton = (FloatingActionButton) findViewById(R.id.imgView_facebook);
        facebookLayout = (LinearLayout) findViewById(R.id.layout_facebook);
        instagramButton = (FloatingActionButton) findViewById(R.id.imgView_instagram);
        instagramLayout = (LinearLayout) findViewById(R.id.layout_instagram);
        twitterButton = (FloatingActionButton) findViewById(R.id.imgView_twitter);
        twitterLayout = (LinearLayout) findViewById(R.id.layout_twitter);
        whatsappButton = (FloatingActionButton) findViewById(R.id.imgView_whatsapp);
        whatsappLayout = (LinearLayout) findViewById(R.id.layout_whatsapp);
        snapchatButton = (FloatingActionButton) findViewById(R.id.imgView_snapchat);
        snapchatLayout = (LinearLayout) findViewById(R.id.layout_snapchat);

        // Must run after all the layouts above have been looked up, because it sets their
        // visibility.
        updateShareButtons();


        // An interstitial can show as soon as the screen opens, if one is available.
        if (InterstitialManager.isAdAvailable(getApplication())) {
            InterstitialManager.showAd();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Recycles each bitmap that is still set and clears its field before the superclass
        // teardown, including the preview shown in drawingView.
        if (extraBitmap != null) {
            extraBitmap.recycle();
            extraBitmap = null;
        }
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each id is tested on its own rather than in an exclusive chain. The method always
        // returns false, leaving the event unconsumed.
        if (id == R.id.action_close) {
            closeSharing();
        }

        if (id == R.id.action_delete) {

            // Delete can show an interstitial before the confirmation dialog.
            if (InterstitialManager.isAdAvailable(getApplication())) {
                InterstitialManager.showAd();
            }
            showDeleteDialog();
        }

        if (id == android.R.id.home) {
            closeSharing();
        }


        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the installed apps each time the screen comes back, so an app added or removed
        // in the meantime shows or hides its button.
        updateShareButtons();
    }

    /**
     * Click handler keyed by view id: imgView_share uses the chooser, and the other ids call their
     * app-specific share method. Any other id does nothing.
     */
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_share:
                shareGeneric();
                break;
            case R.id.imgView_facebook:
                shareToFacebook();

                break;
            case R.id.imgView_twitter:
                shareToTwitter();
                break;

            case R.id.imgView_snapchat:
                shareToSnapchat();
                break;
            case R.id.imgView_whatsapp:
                shareToWhatsapp();
                break;
            case R.id.imgView_instagram:
                shareToInstagram();
                break;

        }

    }





    /**
     * Same installation check as isFacebookInstalled, with a different package name.
     */
    public Boolean isWhatsappInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

            app_installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Like shareToTwitter, this builds the URI from imageUrl without a MediaStore insert. Unlike
     * it, it sends the full message with the "whatsapp" tag.
     */
    public void shareToWhatsapp() {
        Uri bitmapUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(imageUrl);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");
        String msg = getString(R.string.shared_by_dexati) + " " + getString(R.string.share_link) + pkgname + referrerQuery + "whatsapp";
        shareintent.putExtra(Intent.EXTRA_TEXT, " " + msg);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        java.util.List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.whatsapp")) {
                shareintent.setPackage(ri.activityInfo.packageName);
                break;
            }
        }

        startActivity(shareintent);
    }








    /**
     * Same installation check as isFacebookInstalled, with a different package name.
     */
    public Boolean isSnapchatInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo("com.snapchat.android", PackageManager.GET_ACTIVITIES);

            app_installed = true;
        } catch (PackageManager.NameNotFoundException ex) {
            app_installed = false;
        }
        return app_installed;


    }

    /**
     * Follows the same steps as shareToFacebook, including the MediaStore insert, matched on the
     * Snapchat prefix and tagged "snapchat".
     */
    public void shareToSnapchat() {

        Bitmap bitmap = getShareBitmap();
        String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                "SnappyPhotoStickers", null);

        Uri bitmapUri = null;
        if (Build.VERSION.SDK_INT > 23) {
            try {
                bitmapUri = FileProvider.getUriForFile(this,
                        "com.pelrario.butterfliesprank.fileprovider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmapUri = Uri.parse(bitmapPath);
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String pkgname = getPackageName();
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        shareintent.setType("text/plain");
        String msg = getString(R.string.shared_by_dexati) + " " + getString(R.string.share_link) + pkgname + referrerQuery + "snapchat";
        shareintent.putExtra(Intent.EXTRA_TEXT, " " + msg);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
        java.util.List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareintent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.toLowerCase().startsWith("com.snapchat.android")) {
                shareintent.setPackage(ri.activityInfo.packageName);
                break;
            }
        }

        startActivity(shareintent);
    }


    /**
     * Shows each app's layout only when its package is installed, and hides it with GONE otherwise
     * so the row collapses without leaving a gap. Each check asks PackageManager again, with no
     * caching.
     */
    public void updateShareButtons() {


        if (isFacebookInstalled()) {
            facebookLayout.setVisibility(View.VISIBLE);
        }
        else {
            facebookLayout.setVisibility(View.GONE);
        }

        if (isInstagramInstalled()) {
            instagramLayout.setVisibility(View.VISIBLE);
        } else {
            instagramLayout.setVisibility(View.GONE);
        }

        if (isTwitterInstalled()) {

            twitterLayout.setVisibility(View.VISIBLE);
        } else {
            twitterLayout.setVisibility(View.GONE);
        }

        if (isWhatsappInstalled()) {
            whatsappLayout.setVisibility(View.VISIBLE);
        } else {
            whatsappLayout.setVisibility(View.GONE);
        }

        if (isSnapchatInstalled()) {
            snapchatLayout.setVisibility(View.VISIBLE);
        } else {
            snapchatLayout.setVisibility(View.GONE);
        }

    }
}
