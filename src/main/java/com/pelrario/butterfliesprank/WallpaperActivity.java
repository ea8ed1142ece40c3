/*
 * Presents the live wallpaper screen. It shows an interstitial when one is available and sizes a
 * native ad to the screen height. Its buttons either clear the current wallpaper and open the
 * system live wallpaper preview or picker for MyWallpaperService, or open
 * WallpaperSettingActivity. Back and home both go through onBackPressed, which can show an
 * interstitial first.
 */
package com.pelrario.butterfliesprank;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.InterstitialManager;
import com.dexati.adclient.NativeAdLoader;
import com.pelrario.butterfliesprank.service.MyWallpaperService;

import java.io.IOException;

public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterflies_wallpaper);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        if (InterstitialManager.isAdAvailable(getApplication())) {
            InterstitialManager.showAd();
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to density-independent units, truncating; for example, 1920 pixels at
        // density 3.0 gives 640.
        int dpHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
        int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        LinearLayout adViewBottom = (LinearLayout) findViewById(R.id.adViewBottom);

        Log.v("KM", "Loading" + "   w= " + dpWidth + " ,h= " + dpHeight);
        // The ad gets 40% of the height, computed in integers as dpHeight * 4 / 10. A height of
        // 640 gives 256, which is above 250, so a large native ad loads. A height of 400 gives
        // 160, so a medium ad loads. A height of 330 gives exactly 132, which is not above 132, so
        // no ad loads.
        if (dpHeight * 4 / 10 > 250) {
            NativeAdLoader.loadAd(getApplication(), adViewBottom, "nativelarge", dpWidth, dpHeight * 4 / 10);
        } else if (dpHeight * 4 / 10 > 132) {
            NativeAdLoader.loadAd(getApplication(), adViewBottom, "nativemedium", dpWidth, dpHeight * 4 / 10);
        }

    }

    @Override
    public void onBackPressed() {
        if (InterstitialManager.isAdAvailable(getApplication())) {
            InterstitialManager.showAd();
        }

        super.onBackPressed();
    }


    public void onClickEnableWallpaper(View view) {
        WallpaperManager wallpaperManager
                = WallpaperManager.getInstance(this);


        // Clears the current wallpaper first. An IOException is only printed, and the picker still
        // opens.
        try {
            wallpaperManager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = null;
        // From API 16 the intent names MyWallpaperService directly and opens its preview. Older
        // platforms only get the generic live wallpaper chooser.
        if (Build.VERSION.SDK_INT >= 16) {
            intent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, MyWallpaperService.class));
        } else {
            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        startActivity(intent);

    }

    public void onClickSettings(View view) {

        // Opens the wallpaper's own settings screen on top of this one.
        Intent settingsIntent = new Intent(this, WallpaperSettingActivity.class);

        startActivity(settingsIntent);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Home is handled as back, so it can also show an interstitial. The superclass result is
        // still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
