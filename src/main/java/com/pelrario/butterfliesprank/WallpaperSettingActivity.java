/*
 * Lets the user choose a wallpaper background with radio buttons, values 1 to 3, and a butterfly
 * option with four images, values 1 to 4, both stored through SettingsStore. onCreate finds the
 * views, restores the saved choices into them and may show an ad. Taps update selectedButterfly
 * and the image states, and OnClickStart reads the checked radio, saves both values and closes the
 * screen. The back key and the toolbar up button share one path that shows a ready ad before
 * leaving.
 */
package com.pelrario.butterfliesprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dexati.adclient.AdManager;
import com.pelrario.butterfliesprank.utils.SettingsStore;

public class WallpaperSettingActivity extends AppCompatActivity {

    private RadioGroup radioGroup;
    private RadioButton radio1Button;
    private RadioButton radio2Button;
    private RadioButton radio3Button;

    private ImageView butterfly1Image;
    private ImageView butterfly2Image;
    private ImageView butterfly3Image;
    private ImageView butterflyAllImage;

    private int selectedButterfly;

    /**
     * Resets all four images to their unpressed drawables, then shows the pressed drawable for
     * index 1 to 4; any other index leaves all of them unpressed. OnClickStart stores this index.
     */
    private void selectButterfly(int index) {
        selectedButterfly = index;
        butterfly1Image.setImageResource(R.drawable.butterfly_buttonup);
        butterfly2Image.setImageResource(R.drawable.butterfly2_buttonup);
        butterfly3Image.setImageResource(R.drawable.butterfly3_buttonup);
        butterflyAllImage.setImageResource(R.drawable.butterflyall_up);

        switch (index) {
            case 1:
                butterfly1Image.setImageResource(R.drawable.butterfly_buttondown);
                break;
            case 2:
                butterfly2Image.setImageResource(R.drawable.butterfly2_buttondown);
                break;
            case 3:
                butterfly3Image.setImageResource(R.drawable.butterfly3_buttondown);
                break;
            case 4:
                butterflyAllImage.setImageResource(R.drawable.butterflyall_down);
                break;
        }

    }

    /**
     * Unchecks all three first; an index outside 1 to 3 leaves none checked.
     */
    private void checkRadioButton(int index){
        radio1Button.setChecked(false);
        radio2Button.setChecked(false);
        radio3Button.setChecked(false);

        switch (index){
            case 1:
                radio1Button.setChecked(true);
                break;
            case 2:
                radio2Button.setChecked(true);
                break;
            case 3:
                radio3Button.setChecked(true);
                break;
        }
    }

    public void OnClickStart(View view) {
        // If no radio is checked, the id matches none of these and the stored background is left
        // as it was.
        int selectedRadio = radioGroup.getCheckedRadioButtonId();

        if (selectedRadio == R.id.radio1)
            SettingsStore.setWallpaperBackground(this, 1);
        if (selectedRadio == R.id.radio2)
            SettingsStore.setWallpaperBackground(this, 2);
        if (selectedRadio == R.id.radio3)
            SettingsStore.setWallpaperBackground(this, 3);

        // Saved even when the user changed nothing, in which case it writes back the value loaded
        // in onCreate.
        SettingsStore.setWallpaperButterflyCount(this, selectedButterfly);

        finish();
    }


    @Override
    public void onBackPressed() {
        // Shows an ad only if one is ready, then lets the default back handling close the
        // activity.
        if (AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
        super.onBackPressed();
    }


    /**
     * Each of these handlers passes a fixed index: 1 to 3 for the single images and 4 for the all
     * image.
     */
    public void onButterflies1Selection(View view) {
        selectButterfly(1);

    }

    public void onButterflies2Selection(View view) {
        selectButterfly(2);
    }

    public void onButterflies3Selection(View view) {
        selectButterfly(3);
    }

    public void onButterfliesAllSelection(View view) {
        selectButterfly(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_setting);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // The title is empty, and the home button shows as up navigation, which
        // onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        butterfly1Image = (ImageView) findViewById(R.id.imageview_butterflies1);
        butterfly2Image = (ImageView) findViewById(R.id.imageview_butterflies2);
        butterfly3Image = (ImageView) findViewById(R.id.imageview_butterflies3);
        butterflyAllImage = (ImageView) findViewById(R.id.imageview_butterflies4);

        radio1Button = (RadioButton) findViewById(R.id.radio1);
        radio2Button = (RadioButton) findViewById(R.id.radio2);
        radio3Button = (RadioButton) findViewById(R.id.radio3);

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        // The views must be found before these calls, which set them to the stored choices.
        selectButterfly(SettingsStore.getWallpaperButterflyCount(this));
        checkRadioButton(SettingsStore.getWallpaperBackground(this));

        if (AdManager.isAdReady(getApplication())){
            AdManager.showAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going through onBackPressed gives the up button the same ad path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
