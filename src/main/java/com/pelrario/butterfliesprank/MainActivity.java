/*
 * Shows the start screen with its toolbar as the action bar. openPrankSetUp starts
 * SettingActivity, and openOptions starts ButterfliesPrankNotificationActivity. Both take the
 * tapped View, which is the signature a layout onClick attribute needs.
 */
package com.pelrario.butterfliesprank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The start screen: the butterflies in phone prank, or the other pranks.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    public void openPrankSetUp(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void openOptions(View v) {
        startActivity(new Intent(this, ButterfliesPrankNotificationActivity.class));
    }
}
