// Stand-in for the Android support library's AppCompatActivity (not served): the called members only,
// delegating to the framework Activity and its action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // New wrapper on each call, while the library keeps one.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
