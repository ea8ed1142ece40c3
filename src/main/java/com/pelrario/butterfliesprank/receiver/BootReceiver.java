package com.pelrario.butterfliesprank.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelrario.butterfliesprank.R;
import com.pelrario.butterfliesprank.service.ButterfliesService;
import com.pelrario.butterfliesprank.service.ServiceActions;

/**
 * Receiver that receives broadcast that the device has finished booting
 */
public class BootReceiver extends BroadcastReceiver {
    /**
     * Restarts the service after boot only when the "service_running" flag is true.
     * ButterfliesService sets that flag on its start action and clears it on its stop action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // get application saved preferences
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Activity.MODE_PRIVATE);
        // check if the butterflies service was running when the user last turned off the device
        if (preferences.getBoolean("service_running", false)) {
            // the service was turned on so, start it
            Intent startIntent = new Intent(context, ButterfliesService.class);
            // The start action is required. onStartCommand does nothing for an intent with any
            // other action.
            startIntent.setAction(ServiceActions.startForegroundAction);
            context.startService(startIntent);
        }
    }
}
