package com.pelrario.butterfliesprank.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.pelrario.butterfliesprank.ButterfliesPrankNotificationActivity;
import com.pelrario.butterfliesprank.CustomAnimationView;
import com.pelrario.butterfliesprank.R;
import com.pelrario.butterfliesprank.utils.SettingsStore;

/**
 * The background service class
 */
@SuppressLint("NewApi")
public class ButterfliesService extends Service{

    /**
     * These are public and static. loadDisplaySettings overwrites all three each time the overlay
     * is shown, so these starting values hold only until then.
     */
    public static int screenHeight = 800;
    public static int butterflySize = 1; // size of the butterfly: from settings
    public static int butterflySpeed = 1;  // speed of the butterfly: from settings

    private WindowManager windowManager; // window manager holding the overlay
    /**
     * Set only after addView returns and cleared on removal. It keeps a repeated start action from
     * adding a second overlay.
     */
    private boolean overlayAdded; // whether the overlay is currently added
    private View overlayView;
    private CustomAnimationView animationView;

    /**
     * The defined Handler to respond to messages send to the UI thread for the service
     * Used to remove the overlay view
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // remove the overlay if it has been added to the windows manager
            if (windowManager != null && overlayView != null) {
                // Any exception from removeView is logged, and the finally block clears
                // overlayAdded either way, so a later start adds the overlay again.
                try {
                    windowManager.removeView(overlayView);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    overlayAdded = false;
                }
            }
            // Returning true marks the message as handled.
            return true;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started service only, so binding returns null.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // stop the animation if there is any going on on the view
        if (animationView != null) {
            animationView.stopSprites();
        }
        // remove the overlay if it has been added to the windows manager
        if(windowManager != null && overlayView != null){
            // overlayView is never set to null, so this removal is attempted even if the view was
            // already removed. An exception from that attempt is caught and logged.
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
               overlayAdded = false;
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null){
            // check if the action was to start the service AND start the service in the foreground
            // so that the application is far less likely to be killed when the OS wants to free up memory
            if(ServiceActions.startForegroundAction.equals(intent.getAction())){
                // commit writes synchronously, so the flag is on disk for BootReceiver even if the
                // process dies soon after.
                getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit().putBoolean("service_running", true).commit();
                // A repeated start action, for example from BootReceiver while the service is
                // already running, only refreshes the notification.
                if(!overlayAdded){
                    showOverlay(getApplicationContext());
                }
                // Runs after the overlay is up. With notifications turned off in settings,
                // startForeground is never called and the service stays in the background.
                startForegroundNotification(); // the notification to put the service in the foreground
            }
            // the action was to stop the service
            else if(ServiceActions.stopForegroundAction.equals(intent.getAction())){
                // Clearing the flag keeps BootReceiver from restarting the service on the next
                // boot.
                getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit().putBoolean("service_running", false).commit();
                stopForeground(true);
                stopSelf();
            }
        }
        // the intent maybe was null maybe because of reasons like low memory and the OS had to free up memory by closing some apps
        else{
            // A null intent arrives when the system restarts this sticky service. The service
            // stops instead of showing the overlay, and "service_running" keeps its stored value.
            stopForeground(true);
            stopSelf();
        }

        return Service.START_STICKY; // service will be stopped and recreated when there is enough resources
    }

    /**
     * Put the service in the foreground so that it will be less likely to be killed when the OS needs resources
     * The operating system considers foreground services more important and will only kill it if the system could't have any memory left even for the
     * foreground services
     */
    private void startForegroundNotification(){
        // Defaults to true in SettingsStore.
        if(SettingsStore.isNotificationEnabled(ButterfliesService.this)){
            // launch an activity to handle when the user taps on the notification message
            // mostly to give the user the ability to stop the butterflies prank safely
            Intent notificationIntent = new Intent(ButterfliesService.this, ButterfliesPrankNotificationActivity.class);
            // The notification activity receives this extra, set to true, under a key ending in
            // stopPrank.
            notificationIntent.putExtra("com.pelrario.butterfliesprank.service.action.stopPrank", true);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent is
            // reused and its extras are replaced.
            PendingIntent pendingIntent = PendingIntent.getActivity(ButterfliesService.this,
                    0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(getNotificationIcon()).setContentTitle(getString(R.string.app_name)).setOngoing(true).setAutoCancel(true).setContentIntent(pendingIntent).setContentText(getString(R.string.tap_to_stop));

            Notification notification =  builder.build();
            // The fixed id 101 means a repeated start replaces this notification instead of adding
            // another.
            startForeground(101, notification);
        }
    }

    /**
     * Show an overlay that has a movement animation
     */
    private void showOverlay(Context context){
        // get a reference to a WindowManager
        windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);

        // Needs the windowManager assigned just above. Moving this call before that line breaks
        // getDefaultDisplay.
        loadDisplaySettings();

        // Full-screen overlay of TYPE_SYSTEM_ERROR. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let
        // touches and key input pass through to the windows underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(R.layout.layout_animation, null);
        animationView = (CustomAnimationView) overlayView.findViewById(R.id.animation_view);
        animationView.setClickable(false);
        // The view's size is known only after its first layout. The listener removes itself, so
        // sprites load once per overlay.
        animationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                animationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int width = animationView.getMeasuredWidth();
                int height = animationView.getMeasuredHeight();



                // load the animation sprites
                animationView.loadSprites(width, height);
            }
        });

        if (Build.VERSION.SDK_INT >= 11) {
            overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // If addView throws, overlayAdded stays false.
        windowManager.addView(overlayView, params);
        overlayAdded = true;
    }

    private int getNotificationIcon() {
        // API 21 and later use the separate icon_lollipop drawable in the status bar.
        boolean whiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return whiteIcon ? R.drawable.icon_lollipop : R.drawable.ic_launcher;
    }

    private void loadDisplaySettings(){
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Stored in the static screenHeight, which is replaced on every later show.
        screenHeight = metrics.heightPixels;
        //Load settings.
        butterflySize = SettingsStore.getSize(this);
        butterflySpeed = SettingsStore.getSpeed(this);
    }
}
