// Stand-in for the Android support library's NavUtils (not served): up navigation through the framework
// Activity and the parent activity named in the manifest.
package android.support.v4.app;

import android.app.Activity;

public class NavUtils {
    public static void navigateUpFromSameTask(Activity activity) {
        activity.navigateUpTo(activity.getParentActivityIntent());
    }
}
