// Stand-in for the Dexati ad client (an ad service, not rebuilt): no ad is ever ready.
package com.dexati.adclient;

import android.app.Application;

public class AdManager {
    public static boolean isAdReady(Application application) {
        return false;
    }

    public static void showAd() {
    }
}
