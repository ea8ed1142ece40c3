// Stand-in for the Dexati ad client (an ad service, not rebuilt): no ad is ever available.
package com.dexati.adclient;

import android.app.Application;

public class AdClient {
    public static boolean isAdAvailable(Application application) {
        return false;
    }

    public static void showAd() {
    }
}
