/*
 * Shows the prank's options screen and sends each button to its flow. Creating the screen stops a
 * running ButterfliesService. The photo button first asks for storage permissions under request
 * code 200; once they are granted it opens the gallery under code 100. The chosen image path is
 * then handed to ButterfliesOverPhotoActivity. The stop button opens SettingActivity under code
 * 500, and an OK result there finishes this screen. Request codes 200, 300 and 400 share
 * onRequestPermissionsResult, so each code must stay unique across these callbacks.
 */
package com.pelrario.butterfliesprank;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.km.gallerywithstickerlibrary.gallery.GalleryConstants;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;
import com.pelrario.butterfliesprank.service.ButterfliesService;
import com.pelrario.butterfliesprank.service.ServiceActions;

import java.util.ArrayList;

/**
 * This activity displays options that user can select.
 */
public class ButterfliesPrankNotificationActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the launching intent's stop extra, which defaults to false. Only when
     * it is true does startStopButterfries open SettingActivity.
     */
    private boolean stopRequested;

    /**
     * Builds a package URI for this app so the system opens its details screen, where permissions
     * can be changed. It is static so the snackbar listener can call it with the outer activity.
     */
    public static void openAppSettings(Activity activity) {
        // open app settings
        final Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private boolean isServiceRunning(Class<?> serviceClass){

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Compares full class names, so only an exact match with serviceClass counts as running.
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){

            if(serviceClass.getName().equals(service.service.getClassName())){
                return true;
            }
        }

        return false;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void requestStoragePermissions(final int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If either permission is missing, both are requested together under the caller's
            // code. The answer arrives in onRequestPermissionsResult.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    // The indefinite snackbar waits until the user taps its action, and only then
                    // is the request made.
                    Snackbar.make(findViewById(R.id.LinearLayout1),
                            R.string.permission_rationale_rw, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.done, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(ButterfliesPrankNotificationActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            requestCode);
                                }
                            }).show();
                } else {
                    // You can directly ask for the permission.
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                }
            }
            else {
                // Both permissions are already granted, so the code is handled here. Only 200 has
                // an action; any other code does nothing.
                switch (requestCode){
                    case 200:
                        openGallery();
                        break;
                }
            }
        }
        else {
            // Runtime permissions are not checked on this path, so code 200 goes straight to the
            // gallery.
            switch (requestCode){
                case 200:
                    openGallery();

                    break;
            }
        }

    }

    /**
     * Both branches call startService, and only the intent action differs. Stopping is therefore a
     * start request carrying the stop action, which the service receives like any other.
     */
    public void toggleService(boolean shouldRun){

        Intent startServiceIntent;

        if(shouldRun){

            startServiceIntent = new Intent(this, ButterfliesService.class);
            startServiceIntent.setAction(ServiceActions.startForegroundAction);
            startService(startServiceIntent);
        }
        else{

            startServiceIntent = new Intent(this, ButterfliesService.class);
            startServiceIntent.setAction(ServiceActions.stopForegroundAction);
            startService(startServiceIntent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow opens MainActivity and closes this screen. The superclass result is
            // still returned afterwards.
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a single image without camera or crop. Code 100 is what onActivityResult matches
     * on.
     */
    public void openGallery(){

        Intent galleryIntent = new Intent(this, GalleryTabActivity.class);

        galleryIntent.putExtra(GalleryConstants.TITLE, getString(R.string.select_an_image));
        galleryIntent.putExtra(GalleryConstants.SHOW_CAMERA, false);
        galleryIntent.putExtra(GalleryConstants.SHOW_CROP, false);
        galleryIntent.putExtra(GalleryConstants.MULTI_SELECT, false);

        startActivityForResult(galleryIntent, 100);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or a cancelled pick falls through both branches and is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            // The gallery may return a single "path" extra or an "image_list". In the list case
            // the first entry is used; with no path at all nothing opens.
            String path = data.getStringExtra("path");
            if (path==null){

                ArrayList<String> result = data.getStringArrayListExtra("image_list");
                if (result != null && !result.isEmpty()) {
                    path = result.get(0);
                }
            }
            if (path == null) return;

            Intent intent = new Intent(this, ButterfliesOverPhotoActivity.class);
            intent.putExtra("imguri", path);
            startActivity(intent);
            // Must follow startActivity directly so the fade applies to that transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if ( requestCode==500 && resultCode==Activity.RESULT_OK) {
            // Code 500 comes from startStopButterfries: an OK from SettingActivity closes this
            // screen as well.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterflies_prank_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_butterflies_in_phone_prank);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The stop extra only sets the flag; the service is stopped by the next call whatever its
        // value.
        stopRequested = getIntent().getBooleanExtra("com.pelrario.butterfliesprank.service.action.stopPrank", false);
        // Runs on every creation, so opening this screen stops a running prank service. The button
        // view is passed only to fit the click signature.
        stopRunningPrank(findViewById(R.id.button_start_anim));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200: {

                // Only the first result, the read permission, is checked. On the two Ice Cream
                // Sandwich levels the request counts as granted whatever the result.
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {

                    openGallery();
                }
            }
            break;

            case 300:{
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {

                    // Same grant test as code 200, but it only reports the outcome instead of
                    // opening the gallery.
                    Snackbar.make(findViewById(R.id.LinearLayout1),
                            R.string.permision_available_rw, Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // On denial, the snackbar's action leads to the app settings screen, where the
                    // user can grant the permission by hand.
                    Snackbar.make(findViewById(R.id.LinearLayout1),
                            R.string.permissions_not_granted_rw, Snackbar.LENGTH_INDEFINITE).
                            setAction(R.string.goToPermissionSetting, new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    openAppSettings(ButterfliesPrankNotificationActivity.this);
                                }
                            }).show();
                }
            }
            break;
            case 400:{
                // Overlay permission exists only from API 23. SettingActivity opens only once
                // drawing over other apps is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        startActivity(new Intent(this, SettingActivity.class));
                    }
                }
                break;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the stop action only when the service is found running, so calling this with nothing
     * running is harmless.
     */
    public void stopRunningPrank(View v){

        if (isServiceRunning(ButterfliesService.class)){
            toggleService(false);
        }

    }


    /**
     * Does nothing unless the screen was opened with the stop extra set.
     */
    public void startStopButterfries(View v){

        if (stopRequested) {
            startActivityForResult(new Intent(this, SettingActivity.class), 500);
        }
    }

    public void startButterfliesInPhoto(View v) {

        // Code 200 ties the permission outcome to openGallery.
        requestStoragePermissions(200);

    }

    public void startButterfliesWallpaper(View v) {
        startActivity(new Intent(this, WallpaperActivity.class));
    }

}
