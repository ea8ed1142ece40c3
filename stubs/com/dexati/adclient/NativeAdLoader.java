// Stand-in for the Dexati ad client (an ad service, not rebuilt): there is no ad to load into the layout.
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

public class NativeAdLoader {
    public static void loadAd(Application application, LinearLayout layout, String type, int width, int height) {
    }
}
