/*
 * Tests the text art screen started for a result from the photo screen's text button, and how its
 * result comes back to that screen. Before each test a grey photo is opened, the text button is
 * clicked, and the recorded request's intent builds the text art activity; the preview view is
 * kept for checks. Tests work through the screen's tabs, which set typeface, texture shader,
 * colour, shadow and curve on the preview, then save it. clickRow and find let the tests reach
 * list rows and library views by position or class name.
 */
package com.pelrario.butterfliesprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.km.textartlib.ResourceIds.IdRes;
import com.km.textartlib.ResourceIds.StringRes;
import com.km.textartlib.TextArtLibActivity;
import com.km.textartlib.TextArtLibTextArtView;
import com.pelrario.butterfliesprank.butterfliesoverphoto.ButterfliesOverPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * Text art, opened from the photo screen's text button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextArtTest {

    private ButterfliesOverPhotoActivity photoScreen;
    private ShadowActivity.IntentForResult request;
    private TextArtLibActivity textArt;
    private TextArtLibTextArtView preview;

    @Before
    public void openTextArt() throws IOException {
        photoScreen = PhotoTest.openPhoto(PhotoTest.takePhoto(Color.GRAY));
        photoScreen.findViewById(R.id.text).performClick();
        request = shadowOf(photoScreen).getNextStartedActivityForResult();
        textArt = Robolectric.buildActivity(TextArtLibActivity.class, request.intent).setup().get();
        preview = (TextArtLibTextArtView) textArt.findViewById(IdRes.txtPreview);
    }

    private static void clickRow(ListView list, int position) {
        // The adapter builds a fresh row view, and its first child is clicked as the row's click
        // target.
        View row = list.getAdapter().getView(position, null, list);
        ((ViewGroup) row).getChildAt(0).performClick();
    }

    /**
     * Depth first, in child order, the first view whose class name ends with the given text is
     * returned, or null if none matches.
     */
    private static View find(View view, String className) {
        if (view.getClass().getName().endsWith(className)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aStyledTextIsSavedAndLandsOnThePhoto() {
        ((EditText) textArt.findViewById(IdRes.editText)).setText("Butterflies");
        assertEquals("Butterflies", preview.getText().toString());

        textArt.findViewById(IdRes.btnFonts).performClick();
        clickRow((ListView) textArt.findViewById(IdRes.lstFonts), 0);
        // The first font row sets a typeface on the preview.
        assertNotNull(preview.getTypeface());

        textArt.findViewById(IdRes.btnShader).performClick();
        AdapterView<?> textures = (AdapterView<?>) textArt.findViewById(IdRes.gridShader);
        // The second texture sets a shader on the preview's paint.
        textures.performItemClick(null, 1, 0);
        assertNotNull(preview.getPaint().getShader());

        textArt.findViewById(IdRes.btnColor).performClick();
        ((AdapterView<?>) textArt.findViewById(IdRes.gridview_color)).performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Running the looper lets the colour dialog lay out, so the picker's width and height are
        // known before touching it.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = find(dialog.getWindow().getDecorView(), "PickerView");
        // the hue bar at two thirds of its height, then the square's top right corner: full green
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() - 1, picker.getHeight() * 0.8f * 2 / 3, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() * 0.8f - 1, 0, 0));
        // Confirming applies the picked colour, which also clears the texture shader set earlier.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int green = preview.getCurrentTextColor();
        assertTrue(Color.red(green) < 5 && Color.green(green) > 250 && Color.blue(green) < 5);
        assertNull(preview.getPaint().getShader());

        textArt.findViewById(IdRes.btnStyle).performClick();
        clickRow((ListView) textArt.findViewById(IdRes.listView_style), 2);
        // The third style row gives a shadow radius of 10.
        assertEquals(10, preview.getShadowRadius(), 0.01);

        textArt.findViewById(IdRes.btnFormat).performClick();
        ((SeekBar) textArt.findViewById(IdRes.seekbar_curve)).setProgress(400);
        assertEquals(40, preview.getCurvingAngle());

        textArt.findViewById(IdRes.lib_btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textArt).getResultCode());
        // The saved picture's path comes back in the "textimgurl" extra; the scan below stops at
        // the first pixel with any alpha, so a blank picture fails.
        String saved = shadowOf(textArt).getResultIntent().getStringExtra("textimgurl");
        Bitmap text = BitmapFactory.decodeFile(saved);
        boolean drawn = false;
        for (int x = 0; x < text.getWidth() && !drawn; x++) {
            for (int y = 0; y < text.getHeight() && !drawn; y++) {
                drawn = Color.alpha(text.getPixel(x, y)) > 0;
            }
        }
        assertTrue(drawn);

        // Handing the result back to the photo screen adds the text as a second image next to the
        // first sticker.
        shadowOf(photoScreen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(textArt).getResultIntent());
        assertEquals(2, PhotoTest.photoView(photoScreen).getImages().size());
    }

    @Test
    public void anEmptyTextIsNotSaved() {
        ((EditText) textArt.findViewById(IdRes.editText)).setText("  ");
        textArt.findViewById(IdRes.lib_btn_save).performClick();
        assertEquals(textArt.getString(StringRes.msg_enter_some_txt), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textArt).getResultCode());
    }

    @Test
    public void aFailedWriteKeepsTheScreenOpen() throws IOException {
        // a file stands where the text art folder goes, so the picture can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TextArt").createNewFile());
        ((EditText) textArt.findViewById(IdRes.editText)).setText("Butterflies");
        textArt.findViewById(IdRes.lib_btn_save).performClick();
        // The write fails, so the result stays cancelled and the screen does not finish.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textArt).getResultCode());
        assertFalse(textArt.isFinishing());
    }

    @Test
    public void theColoursAndImagesOfTheIntentAreApplied() {
        // The intent from the photo screen carries its colours and icons; the text art screen
        // applies them to its title, tabs, preview and save button.
        int primary = photoScreen.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((ColorDrawable) textArt.findViewById(IdRes.layout_title).getBackground()).getColor());
        assertEquals(primary, ((ColorDrawable) textArt.findViewById(IdRes.btnFormat).getBackground()).getColor());
        assertEquals(Color.parseColor("#3498DB"), preview.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) textArt.findViewById(IdRes.imageview_photo).getBackground()).getColor());
        assertEquals(R.drawable.ic_check_black_24dp, shadowOf(((android.widget.ImageView) textArt.findViewById(IdRes.lib_btn_save))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTabsSwitchTheirPanels() {
        int[] tabs = {IdRes.btnFormat, IdRes.btnFonts, IdRes.btnShader, IdRes.btnColor, IdRes.btnStyle};
        int[] panels = {IdRes.layout_format, IdRes.lstFonts, IdRes.gridShader, IdRes.gridview_color, IdRes.listView_style};
        // Each tab makes its own panel visible and hides the other four.
        for (int tab = 0; tab < tabs.length; tab++) {
            textArt.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(tab == panel ? View.VISIBLE : View.GONE, textArt.findViewById(panels[panel]).getVisibility());
            }
        }

        // The texture grid's first item changes with each texture tab, and the grid holds 10 items
        // after returning to the text tab.
        AdapterView<?> textures = (AdapterView<?>) textArt.findViewById(IdRes.gridShader);
        Object candy = textures.getAdapter().getItem(0);
        textArt.findViewById(IdRes.hotMetalTab).performClick();
        Object metal = textures.getAdapter().getItem(0);
        textArt.findViewById(IdRes.textTab).performClick();
        assertNotEquals(candy, metal);
        assertNotEquals(metal, textures.getAdapter().getItem(0));
        assertEquals(10, textures.getAdapter().getCount());
    }
}
