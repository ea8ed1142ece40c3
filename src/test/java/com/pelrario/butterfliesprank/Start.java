/*
 * Runs the Launch test through JUnitCore from a main method, printing each failure's trace and
 * exiting with 0 on success or 1 otherwise. Launch sets up MainActivity, draws its window into a
 * PNG under target, then walks the view tree and prints every shown, non-empty text.
 */
package com.pelrario.butterfliesprank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric: launches MainActivity, saves its window as target/MainActivity.png and
 * prints the texts on screen. Run with: mvn -q test-compile exec:java
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code shows whether the run passed, 0 when it did and 1 when it did not.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Activity activity = Robolectric.setupActivity(MainActivity.class);
            View window = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size after setup, so the PNG shows the whole
            // window.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/MainActivity.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window saved as " + png.getAbsolutePath());
            printTexts(window);
        }

        private static void printTexts(View view) {
            // Only text views that are shown and hold at least one character are printed; hidden
            // or empty ones are skipped.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            // Children are visited in index order, depth first, so texts print in layout order.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
