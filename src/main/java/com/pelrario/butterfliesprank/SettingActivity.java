/*
 * Shows a settings screen that switches ButterfliesService on or off and picks its size and speed.
 * The toggle starts out matching whether the system reports the service as running. After that,
 * each flip sends a start or stop intent. Each spinner writes the chosen index to SettingsStore.
 * If the toggle is on, a change is applied by sending a stop intent and then a start intent, so
 * the service is stopped and started again with the new value already stored. Both commands reach
 * the service through startService and differ only in the intent action.
 */
package com.pelrario.butterfliesprank;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.pelrario.butterfliesprank.service.ButterfliesService;
import com.pelrario.butterfliesprank.service.ServiceActions;
import com.pelrario.butterfliesprank.utils.SettingsStore;

public class SettingActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    ToggleButton onOffToggle;
    private String[] speedLabels;
    private String[] sizeLabels;
    Spinner speedSpinner;
    Spinner sizeSpinner;
    /**
     * Set to true after the size spinner's first selection callback, which the spinner delivers
     * once it is laid out with the restored value. Until then a selection only stores the value
     * and never restarts the service.
     */
    private boolean sizeInitialized;
    /**
     * Plays the same first-callback role for the speed spinner as sizeInitialized does for size.
     */
    private boolean speedInitialized = false;

    /**
     * Scans every running service that ActivityManager reports, with Integer.MAX_VALUE lifting the
     * count limit. It matches on the fully qualified class name, so a class with the same simple
     * name in another package does not count.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both branches call startService, because stopping is also sent as a command carrying the
     * stop action and the service handles its own shutdown. Calling this with false and then true
     * restarts the service.
     */
    public void controlService(boolean start) {
        if (start) {
            Intent startIntent = new Intent(this, ButterfliesService.class);
            startIntent.setAction(ServiceActions.startForegroundAction);
           startService(startIntent);
        } else {
            Intent stopIntent = new Intent(this, ButterfliesService.class);
            stopIntent.setAction(ServiceActions.stopForegroundAction);
           startService(stopIntent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resources can only be read once the activity is attached
        speedLabels = new String[]{getString(R.string.slow), getString(R.string.medium), getString(R.string.fast)};
        sizeLabels = new String[]{getString(R.string.small), getString(R.string.medium), getString(R.string.large)};

        setContentView(R.layout.settings_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        sizeSpinner = (Spinner) findViewById(R.id.spinner_size);
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sizeLabels);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setOnItemSelectedListener(this);
        speedSpinner = (Spinner) findViewById(R.id.spinner_speed);
        ArrayAdapter<String> speedAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, speedLabels);
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speedSpinner.setAdapter(speedAdapter);
        speedSpinner.setOnItemSelectedListener(this);

        onOffToggle = (ToggleButton) findViewById(R.id.toggle_on_off);
        // The toggle is set before its listener is attached below, so matching it to the real
        // service state does not send a start or stop intent.
        if (isServiceRunning(ButterfliesService.class)) {
            onOffToggle.setChecked(true);
        } else {
            onOffToggle.setChecked(false);
        }

        // From here on, each user flip sends the matching command: checked means start and
        // unchecked means stop.
        onOffToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent startIntent = new Intent(SettingActivity.this, ButterfliesService.class);
                    startIntent.setAction(ServiceActions.startForegroundAction);
                    startService(startIntent);
                } else {
                    Intent stopIntent = new Intent(SettingActivity.this, ButterfliesService.class);
                    stopIntent.setAction(ServiceActions.stopForegroundAction);
                    startService(stopIntent);
                }
            }
        });


        // Restores the stored index before attaching the listener, which replaces the one set
        // earlier. Positions follow sizeLabels (0 small, 1 medium, 2 large), so the stored value
        // has to be one of those three indexes.
        sizeSpinner.setSelection(SettingsStore.getSize(this));
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SettingsStore.setSize(SettingActivity.this, position);
                // Example: with the toggle on, choosing position 2 stores 2 and then sends stop
                // and start. The first callback, fired for the restored selection, fails the flag
                // check and only writes the same value back.
                if (onOffToggle.isChecked() && sizeInitialized) {
                    controlService(false);
                    controlService(true);
                }
                sizeInitialized = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Restores speed the same way; positions follow speedLabels (0 slow, 1 medium, 2 fast).
        speedSpinner.setSelection(SettingsStore.getSpeed(this));
        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                SettingsStore.setSpeed(SettingActivity.this, position);
                // Uses the same guard as the size spinner, so only real user changes made while
                // the service is on cause a restart.
                if (onOffToggle.isChecked() && speedInitialized) {
                    controlService(false);
                    controlService(true);
                }
                speedInitialized = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back to the parent activity declared for this one, then still falls through
                // to the superclass handler below.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
