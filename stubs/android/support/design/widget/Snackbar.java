// Stand-in for the Android design library's Snackbar (not served): a bar of framework views (message and
// action button) shown at the bottom of the window's content.
package android.support.design.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;

    private Snackbar(View view, int resId, int duration) {
        parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(view.getContext());
        message.setText(resId);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        this.duration = duration;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, resId, duration);
    }

    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(resId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(bar);
                listener.onClick(v);
            }
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // In this stub only LENGTH_SHORT is hidden after 1500 ms, and any other duration stays
        // until its action is clicked, unlike the library, which times out every duration but
        // LENGTH_INDEFINITE.
        if (duration == LENGTH_SHORT) {
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(bar);
                }
            }, 1500);
        }
    }
}
