package com.km.textartlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdClient;
import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.textartlib.ResourceIds.ArrayRes;
import com.km.textartlib.ResourceIds.ColorRes;
import com.km.textartlib.ResourceIds.DimenRes;
import com.km.textartlib.ResourceIds.DrawableRes;
import com.km.textartlib.ResourceIds.IdRes;
import com.km.textartlib.ResourceIds.LayoutRes;
import com.km.textartlib.ResourceIds.StringRes;
import com.km.textartlib.ResourceIds.StyleRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class TextArtLibActivity extends Activity
{
    /**
     * The custom preview that every control writes into; saveArt draws it to a bitmap and then
     * keeps this same object in savedPreview.
     */
    public TextArtLibTextArtView previewView;
    private Button fontsButton, formatButton, shaderButton, colorButton, styleButton;
    private ListView fontList, styleList;
    /**
     * One flag per entry of fontNames, at the same index; setupFontList and each font row click
     * leave exactly one flag true, and FontAdapter highlights the row whose flag is set.
     */
    private boolean[] fontChecked;
    private InputMethodManager inputMethodManager;
    private Context context;
    private EditText inputField;
    private GridView shaderGrid, colorGrid;
    private View container;
    private ImageView photoView;
    private LinearLayout tabLayout, titleLayout, fontSizeLayout, mainLayout;
    private View formatLayout;
    private SeekBar curveBar, textSizeBar;
    /**
     * Texture set selectors passed to loadTextures by the three texture sub-tabs; any other value
     * falls back to the candy set.
     */
    private static final int METHOD_CANDY = 1, METHOD_HOT_METAL = 2, METHOD_TEXT = 3;
    /**
     * Default shared-preferences key for the starting text color, read once in onCreate with white
     * as the fallback.
     */
    private static final String PREFERENCE_COLOR = "color_2";
    private int selectedColor = 0;
    /**
     * Which texture sub-tab is active; exactly one is true, and a tab click does nothing when its
     * own flag is already set, so the same set is not reloaded.
     */
    private boolean candyTabActive = true, hotMetalTabActive = false, textTabActive = false;
    /**
     * Static so a tiled background survives to the next launch; applyIntentExtras shows it again
     * when no texture id arrives with the intent.
     */
    public static Bitmap backgroundBitmap;
    private int textColor;
    private Typeface typeface;
    /**
     * Current shadow parameters shared by the radius and distance bars, the swatch row and the
     * shadow color picker, so each of them reapplies all four values together through applyShadow.
     */
    private float shadowOffsetY = 0, shadowOffsetX = 0, shadowRadius = 0, letterSpacing = 0;
    private SeekBar radiusBar, distanceXBar, distanceYBar;
    /**
     * Letter spacing mapping: bar progress p gives (p * spacingStep + spacingBase) / 10 em, so the
     * 0..15 range covers 0.0 to 1.5 em.
     */
    final int spacingStep = 1;
    int spacingMax = 15;
    final int spacingBase = 0;
    private SeekBar spacingBar;
    private TextureAdapter textureAdapter;
    /**
     * Curve angle in degrees, derived from curveBar progress and handed to the preview.
     */
    private int curveAngle = 0;
    final int curveStep = 1;
    /**
     * Together with curveMin, the curve bar spans 2 * curveMax = 720 steps mapped onto -360..360
     * degrees.
     */
    final int curveMax = 360;
    /**
     * Hand-off between launches: saveArt stores the live preview here, and loadFontList,
     * setupFontList, setupStyleList, StyleAdapter and restoreFromSaved read positions and settings
     * from it.
     */
    public static TextArtLibTextArtView savedPreview;
    private ArrayList<String> fontNames;
    /**
     * Maps each display font name to its path; filled in loadFontList from FontLoader and, for
     * English, from bundled string arrays.
     */
    private HashMap<String, String> fontPaths;
    /**
     * Set by saveBitmap only after the PNG is written and closed; saveArt stops without a result
     * while it is still null.
     */
    private String savedPath;
    private TextView candyTab, hotMetalTab, textTab;
    private ArrayList<Integer> textureIds;
    /**
     * True when the intent marks the text as a quote: the input field and the curve controls are
     * hidden and the size bar uses a smaller range.
     */
    private boolean hideInput;
    private Intent intent;
    /**
     * Edit flag from the intent; when true, onCreate ends with restoreFromSaved and setupFontList
     * checks the saved font position.
     */
    private boolean fromSavedArt;
    /**
     * Inflated once in setupTextureTabs and inserted into the container; it holds shaderGrid.
     */
    private View shaderPage;
    /**
     * Swatch hex strings shared by the color grid and the shadow swatch row, which index them
     * differently: the grid shows the palette cell at position 0 in place of entry 0, while the
     * row adds the palette cell before all entries.
     */
    private String[] swatchColors = {"#e91d62", "#e91d62", "#9b27b0", "#3e50b4", "#2095f2", "#019587", "#4baf4f", "#fdc006", "#6FEE0F"};
    /**
     * Parallel to styleNames; the index order matches the cases of applyShadowPreset.
     */
    private int[] styleIds;
    /**
     * Texture drawable id from the intent; a positive value makes applyIntentExtras build a tiled
     * background from it.
     */
    int initialImage;
    private View styleLayout;
    /**
     * Offset added to curve progress: progress 0 gives -360 degrees, 360 gives 0 and 720 gives
     * 360.
     */
    final int curveMin = -360;
    private String[] styleNames;
    /**
     * Flag copied from the intent and sent back by onClickBack in its cancel result.
     */
    boolean listItemSelected;
    private String[] fontNameArray;
    private String[] fontPathArray;

    /**
     * The theme defaults below are overwritten by applyIntentExtras once the intent is read.
     */
    private int upperTabBg = DrawableRes.text_art_lib_upper_tab;
    private int subTabSelectedBg = DrawableRes.text_art_lib_sub_tab_selected_background;
    private int bottomIconsBg = DrawableRes.text_art_lib_bg_bottomicons;
    /**
     * Orientation flag from the intent; it also chooses the cell-size thresholds in TextureAdapter
     * and ColorAdapter.
     */
    private boolean landscape;
    private int bottomColor = Color.BLACK;
    /**
     * True when a nonzero selected-tab color came in the intent; active tabs then get primaryColor
     * instead of upperTabBg.
     */
    private boolean upperTabIsColor;
    /**
     * True when a nonzero normal-tab color came in the intent; inactive tabs then get bottomColor
     * instead of bottomIconsBg.
     */
    private boolean bottomIsColor;
    private int tickMark = DrawableRes.text_art_lib_ic_tickmark;

    private int listNormalBg = DrawableRes.text_art_lib_listview_normal;
    private int listSelectedBg = DrawableRes.text_art_lib_listview_selected;
    /**
     * Read by both FontAdapter and StyleAdapter for unchecked rows: true paints listNormalColor,
     * false uses the listNormalBg image.
     */
    private boolean styleRowIsColor;
    private int listNormalColor = Color.parseColor("#4a383d");
    private int listSelectedColor = Color.parseColor("#000000");
    int selectedStyle = 0;
    /**
     * The same choice for checked rows, between listSelectedColor and listSelectedBg.
     */
    private boolean selectedRowIsColor;
    /**
     * Starts as the colorPrimary resource in onCreate, then is replaced in applyIntentExtras by
     * the intent extra, which is 0 when absent.
     */
    private int primaryColor;
    /**
     * Shadow color used by the presets, sliders and swatches; restoreFromSaved and the shadow
     * picker replace it, and saveArt stores it on savedPreview.
     */
    private int shadowColor = Color.GREEN;
    /**
     * Raw curve bar progress, stored on the preview in saveArt so restoreFromSaved can put the bar
     * back; 360 is the midpoint, which is angle 0.
     */
    int curveProgress = 360;
    /**
     * Current text of the preview; onCreate replaces this default with the quote extra and, while
     * the input is visible, the text watcher keeps it equal to the field.
     */
    private String text = "Hello!!!";
    private ImageView backButton;
    private ImageView saveButton;

    /**
     * Returns the display size in pixels. Display.getSize is missing on older platform levels,
     * where the call throws NoSuchMethodError and the deprecated getWidth and getHeight are read
     * instead.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display)
    {
        final Point point = new Point();
        try
        {
            display.getSize(point);
        }
        catch (java.lang.NoSuchMethodError ignore)
        { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }


    /**
     * Writes the bitmap as a PNG named MyArt_ plus the current millisecond time in a TextArt
     * folder on external storage, next to an empty .nomedia file. Success is reported only through
     * savedPath; any failure while writing shows the exception message in a toast and leaves
     * savedPath as it was.
     */
    private void saveBitmap(Bitmap b)
    {
        String path = Environment.getExternalStorageDirectory()
                .toString();
        File photoDirectory = new File(path + "/TextArt/");
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // folder that cannot be made shows up as an exception in the write below.
        photoDirectory.mkdirs();
        try
        {
            // createNewFile does nothing when .nomedia is already there; an IOException is only
            // printed, and the save goes on.
            new File(photoDirectory, ".nomedia").createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        String fileName = "MyArt_" + System.currentTimeMillis() + ".png";
        File newFile = new File(photoDirectory, fileName);
        // A file with the same millisecond name is deleted first, so the stream starts from an
        // empty file.
        if (newFile.exists())
        {
            newFile.delete();
        }
        try
        {
            FileOutputStream fOut = new FileOutputStream(newFile);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            savedPath = newFile.getPath();
        }
        catch (Exception e)
        {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Themes the screen from optional intent extras and picks the preview background. It must run
     * after the views are found and after setupSeekBars, because it sets thumbs and progress
     * drawables on all six seek bars. Two absence markers are used. For the tab and list pairs, a
     * color of 0 means use the image extra, or the built-in drawable when that is -1. For the
     * input field, title bar and font size strip, a color of -1 means absent, and -1 is also the
     * int value of opaque white, so a white color extra there falls through to the image branch.
     */
    private void applyIntentExtras()
    {
        upperTabBg = intent.getIntExtra(TextArtKeys.textArtSelectedTabBgImage,
                -1);
        primaryColor = intent.getIntExtra(TextArtKeys.textArtSelectedTabBgColor,
                0);

        // Example: with no color extra, primaryColor is 0 and upperTabIsColor false; with no image
        // extra either, upperTabBg goes from -1 back to the built-in upper tab drawable.
        if (primaryColor == 0)
        {
            upperTabIsColor = false;
            if (upperTabBg == -1)
            {
                upperTabBg = DrawableRes.text_art_lib_upper_tab;
            }
        }
        else
        {
            upperTabIsColor = true;
        }

        // Same pattern for inactive tabs: a nonzero color wins, otherwise the image extra or the
        // default bottom drawable is used.
        bottomIconsBg = intent.getIntExtra(TextArtKeys.textArtTabNormalImage, -1);
        bottomColor = intent.getIntExtra(TextArtKeys.textArtTabNormalColor,
                0);

        if (bottomColor == 0)
        {
            bottomIsColor = false;
            if (bottomIconsBg == -1)
            {
                bottomIconsBg = DrawableRes.text_art_lib_bg_bottomicons;
            }
        }
        else
        {
            bottomIsColor = true;
        }

        // This extra has its own default drawable, so no -1 check follows.
        subTabSelectedBg = intent.getIntExtra(TextArtKeys.textArtSelectedSubTabBg,
                DrawableRes.text_art_lib_sub_tab_selected_background);

        // back and done button icons
        backButton.setImageResource(intent.getIntExtra(
                TextArtKeys.textArtBackButton,
                DrawableRes.text_art_lib_selector_back));
        saveButton.setImageResource(intent.getIntExtra(
                TextArtKeys.textArtSaveButton,
                DrawableRes.text_art_lib_buttondone));

        // Tick drawable given to every FontAdapter and StyleAdapter row checkbox.
        tickMark = intent.getIntExtra(
                TextArtKeys.textArtFontCheckbox,
                DrawableRes.text_art_lib_ic_tickmark);

        // list item backgrounds
        listNormalBg = intent.getIntExtra(
                TextArtKeys.textArtListviewItemNormalImage,
                DrawableRes.text_art_lib_listview_normal);
        // Unchecked row background: a nonzero color sets styleRowIsColor, otherwise the image is
        // used, falling back to the built-in drawable if a caller passed -1.
        listNormalColor = intent.getIntExtra(
                TextArtKeys.textArtListviewItemNormalColor, 0);

        if (listNormalColor == 0)
        {
            styleRowIsColor = false;
            if (listNormalBg == -1)
            {
                listNormalBg = DrawableRes.text_art_lib_listview_normal;
            }
        }
        else
        {
            styleRowIsColor = true;
        }

        // Checked row background, decided the same way into selectedRowIsColor.
        listSelectedBg = intent.getIntExtra(
                TextArtKeys.textArtListviewItemSelectedImage,
                DrawableRes.text_art_lib_listview_selected);
        listSelectedColor = intent.getIntExtra(
                TextArtKeys.textArtListviewItemSelectedColor, 0);

        if (listSelectedColor == 0)
        {
            selectedRowIsColor = false;
            if (listSelectedBg == -1)
            {
                listSelectedBg = DrawableRes.text_art_lib_listview_selected;
            }
        }
        else
        {
            selectedRowIsColor = true;
        }

        int editTextInputFieldColor = intent.getIntExtra(
                TextArtKeys.textArtEditTextInputFieldColor, -1);
        int editTextInputFieldImage = intent.getIntExtra(
                TextArtKeys.textArtEditTextInputFieldImage, -1);

        // Input field background: a color extra other than -1 wins, then an image extra other than
        // -1, then the built-in field drawable.
        if (editTextInputFieldColor == -1)
        {
            if (editTextInputFieldImage == -1)
            {
                inputField
                        .setBackgroundResource(DrawableRes.text_art_lib_inputtextfield);
            }
            else
            {
                inputField
                        .setBackgroundResource(editTextInputFieldImage);
            }
        }
        else
        {
            inputField.setBackgroundColor(editTextInputFieldColor);
        }

        // Title Bar
        int titleBarColor = intent.getIntExtra(
                TextArtKeys.textArtTitleBarColor, -1);
        int titleBarImage = intent.getIntExtra(
                TextArtKeys.textArtTitleBarImage, -1);

        // The title bar follows the same color, then image, then default order; its default is the
        // same drawable used for inactive tabs.
        if (titleBarColor == -1)
        {
            if (titleBarImage == -1)
            {
                titleLayout
                        .setBackgroundResource(DrawableRes.text_art_lib_bg_bottomicons);
            }
            else
            {
                titleLayout
                        .setBackgroundResource(titleBarImage);
            }
        }
        else
        {
            titleLayout.setBackgroundColor(titleBarColor);
        }

        // Font Size Text
        int fontSizeColor = intent.getIntExtra(
                TextArtKeys.textArtBgFontSizeColor, -1);
        int fontSizeImage = intent.getIntExtra(
                TextArtKeys.textArtBgFontSizeImage, -1);

        // Font size strip, in the same order with its own default drawable.
        if (fontSizeColor == -1)
        {
            if (fontSizeImage == -1)
            {
                fontSizeLayout
                        .setBackgroundResource(DrawableRes.text_art_lib_bg_fontsize_txtart);
            }
            else
            {
                fontSizeLayout
                        .setBackgroundResource(fontSizeImage);
            }
        }
        else
        {
            fontSizeLayout.setBackgroundColor(fontSizeColor);
        }

        // A positive texture id rebuilds a screen-sized tiled bitmap and stores it in the static
        // field. Without one, a bitmap left from an earlier launch is shown again; with neither,
        // the preview color extra, black by default, fills the photo view. createTiledBackground
        // returns null when memory runs out, and that null is passed to setImageBitmap.
        if (initialImage > 0)
        {
            backgroundBitmap = createTiledBackground(initialImage);

            photoView.setImageBitmap(backgroundBitmap);
        }
        else if (backgroundBitmap != null)
        {
            photoView.setImageBitmap(backgroundBitmap);
        }
        else
        {
            int previewBgColor = intent.getIntExtra(
                    TextArtKeys.textArtPreviewBgColor,
                    Color.parseColor("#000000"));

            photoView.setBackgroundColor(previewBgColor);
        }

        // Preview Text Color
        int previewTextColor = intent.getIntExtra(
                TextArtKeys.textArtPreviewTextColor,
                Color.parseColor("#ffffff"));
        // This replaces the color read from preferences in onCreate; the extra defaults to white.
        previewView.setTextColor(previewTextColor);

        // The format tab is the one visible at start, so it alone gets the selected look here.
        if (upperTabIsColor)
        {
            formatButton.setBackgroundColor(primaryColor);
        }
        else
        {
            formatButton.setBackgroundResource(upperTabBg);
        }

        if (bottomIsColor)
        {
            shaderButton.setBackgroundColor(bottomColor);
            colorButton.setBackgroundColor(bottomColor);
            styleButton.setBackgroundColor(bottomColor);
            fontsButton.setBackgroundColor(bottomColor);
        }
        else
        {
            shaderButton.setBackgroundResource(bottomIconsBg);
            colorButton.setBackgroundResource(bottomIconsBg);
            styleButton.setBackgroundResource(bottomIconsBg);
            fontsButton.setBackgroundResource(bottomIconsBg);
        }

        // the inner sub tabs selected bg
        if (upperTabIsColor)
        {
            // The candy sub-tab is active at start, so it gets the selected look and the other two
            // get the inactive look.
            candyTab.setBackgroundColor(primaryColor);
        }
        else
        {
            candyTab.setBackgroundResource(subTabSelectedBg);
        }

        if (bottomIsColor)
        {
            hotMetalTab.setBackgroundColor(bottomColor);
            textTab.setBackgroundColor(bottomColor);
        }
        else
        {
            hotMetalTab.setBackgroundResource(bottomIconsBg);
            textTab.setBackgroundResource(bottomIconsBg);
        }

        // seek bar thumb and progress
        int seekBarThumb = intent.getIntExtra(TextArtKeys.textArtSeekbarThumb,
                DrawableRes.text_art_lib_thumb);
        int seekBarProgress = intent.getIntExtra(TextArtKeys.textArtSeekbarBg,
                DrawableRes.text_art_lib_progress);

        // Each bar receives the result of a separate getDrawable call, so no drawable object is
        // set on two bars.
        textSizeBar.setThumb(getResources().getDrawable(seekBarThumb));
        curveBar.setThumb(getResources().getDrawable(seekBarThumb));
        spacingBar.setThumb(getResources().getDrawable(seekBarThumb));
        radiusBar.setThumb(getResources().getDrawable(seekBarThumb));
        distanceXBar.setThumb(getResources().getDrawable(seekBarThumb));
        distanceYBar.setThumb(getResources().getDrawable(seekBarThumb));

        textSizeBar.setProgressDrawable(getResources()
                .getDrawable(seekBarProgress));
        curveBar.setProgressDrawable(getResources().getDrawable(
                seekBarProgress));
        spacingBar.setProgressDrawable(getResources().getDrawable(
                seekBarProgress));
        radiusBar.setProgressDrawable(getResources().getDrawable(
                seekBarProgress));
        distanceXBar.setProgressDrawable(getResources().getDrawable(
                seekBarProgress));
        distanceYBar.setProgressDrawable(getResources().getDrawable(
                seekBarProgress));

        // main background
        int backgroundRes = intent.getIntExtra(TextArtKeys.textArtBgMain, 0);

        // Only a positive resource id replaces the main layout's background; the default 0 leaves
        // the layout's own background.
        if (backgroundRes > 0)
        {
            mainLayout.setBackgroundResource(backgroundRes);
        }

    }

    /**
     * Replaces textureIds with a fresh list of drawable ids from the typed array chosen by
     * imagePickMethod. Unknown values fall back to the candy array, and entries that are not
     * resources fall back to candy1. The list is sorted by numeric resource id, so grid order
     * follows the ids rather than the array order, and the typed array is recycled afterwards.
     * Callers must then build a new TextureAdapter, as setupTextureGrid does, because an existing
     * adapter keeps the previous list.
     */
    private void loadTextures(int imagePickMethod)
    {
        // Define and fill dynamic arraylist
        textureIds = new ArrayList<Integer>();
        TypedArray imgs;
        switch (imagePickMethod)
        {
            case METHOD_CANDY:
            {
                imgs = getResources().obtainTypedArray(
                        ArrayRes.image_ids_candy);
            }
            break;
            case METHOD_HOT_METAL:
            {
                imgs = getResources().obtainTypedArray(
                        ArrayRes.image_ids_hot_metal);
            }
            break;
            case METHOD_TEXT:
            {
                imgs = getResources().obtainTypedArray(
                        ArrayRes.image_ids_text);
            }
            break;
            default:
            {
                imgs = getResources().obtainTypedArray(
                        ArrayRes.image_ids_candy);
            }
            break;
        }

        for (int i = 0; i < imgs.length(); i++)
        {
            textureIds.add(imgs
                    .getResourceId(i, DrawableRes.candy1));
        }

        // Sorting compares the resource ids as integers.
        Collections.sort(textureIds); // To sort image ids
        imgs.recycle(); // clean up typed array
    }

    /**
     * Copies text, curve, color, shadow, spacing, size, shader and typeface from the static
     * savedPreview onto the live preview and moves the bars to match. It runs last in onCreate, so
     * its values replace the defaults and theme colors set earlier. Setting bar progress fires the
     * bar listeners, which apply the value again from the bar: the shadow is rebuilt from the
     * whole-number, clamped positions of the radius and distance bars, and spacing from progress /
     * 10.
     */
    private void restoreFromSaved()
    {
        if (savedPreview != null)
        {
            if (previewView != null)
            {
                inputField.setText(savedPreview.getText());
                previewView.setText(savedPreview.getText());
                // Applies the saved angle directly; curveBar is moved only at the end, and only
                // for a nonzero angle.
                setCurvingAngle(savedPreview.getCurvingAngle());
                int textColor = savedPreview.getCurrentTextColor();
                previewView.getPaint().setColor(textColor);
                previewView.setTextColor(textColor);

                // TextView's shadow getters start at API 16, so older devices keep the default
                // shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    applyShadow(savedPreview.getShadowRadius(),
                            savedPreview.getShadowDx(),
                            savedPreview.getShadowDy(),
                            savedPreview.getmShadowColor());

                    // shadowColor is set before the bars move, so their listeners reapply the
                    // saved color.
                    shadowColor = savedPreview.getmShadowColor();
                    radiusBar.setProgress((int) savedPreview
                            .getShadowRadius());
                    distanceXBar.setProgress((int) savedPreview
                            .getShadowDx());
                    distanceYBar.setProgress((int) savedPreview
                            .getShadowDy());

                }
                // Letter spacing exists on TextView from API 21. Example: a saved spacing of 0.3
                // gives progress round(3.0) = 3, and the listener then applies 3 / 10 = 0.3 again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    setLetterSpacing(savedPreview.getLetterSpacing());
                    spacingBar.setProgress(Math.round(savedPreview
                            .getLetterSpacing() * 10));
                }

                // The size comes from the saved seek-bar value, not from the drawn pixel size;
                // TextView.setTextSize treats it as scaled pixels, the same way the size bar
                // listener does.
                previewView
                        .setTextSize(savedPreview.getTextSizeSeekBarValue());
                // Sharing the saved paint's shader restores a texture fill; a null shader leaves
                // the solid color in place.
                previewView.getPaint().setShader(
                        savedPreview.getPaint().getShader());
                previewView.setTypeface(savedPreview.getTypeface());
                previewView.invalidate();
                textSizeBar
                        .setProgress(savedPreview.getTextSizeSeekBarValue());

                // For angle 0 the bar stays at its starting midpoint 360, which already maps to 0
                // degrees.
                if (savedPreview.getCurvingAngle() != 0)
                {
                    curveBar.setProgress(savedPreview.getCurveSeekBarValue());
                }
            }
        }
    }

    /**
     * Applies one of seven fixed shadow layers (radius, dx, dy) in the current shadowColor.
     * Positions 0 to 6 follow the order of styleIds and styleNames, and any other value repeats
     * case 0. The shadow fields and bars are not updated, so moving a shadow bar afterwards
     * replaces the preset with the field values.
     */
    private void applyShadowPreset(int position)
    {
        switch (position)
        {
            case 0:
                previewView.setShadowLayer(1.5f, 3, 3, shadowColor);
                break;
            case 1:
                previewView.setShadowLayer(1.5f, 3, -3, shadowColor);
                break;
            case 2:
                previewView.setShadowLayer(10, 0, 0, shadowColor);
                break;
            case 3:
                previewView.setShadowLayer(15, 0, 0, shadowColor);
                break;
            case 4:
                previewView.setShadowLayer(2, 0, 0, shadowColor);
                break;
            case 5:
                previewView.setShadowLayer(7, 5, 9, shadowColor);
                break;
            case 6:
                previewView.setShadowLayer(20, 0, 0, shadowColor);
                break;
            default:
                previewView.setShadowLayer(1.5f, 3, 3, shadowColor);
                break;
        }
        previewView.invalidate();
    }

    /**
     * Builds and wires the screen in a fixed order: intent flags first, then views, fonts and
     * bottom buttons, the size bar, the four panels and the format bars, then theming, and finally
     * restoring a saved edit. Later steps rely on fields set by earlier ones, so the calls cannot
     * be freely reordered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.intent = getIntent();

        // Orientation is fixed from the intent rather than following the device.
        this.landscape = this.intent.getBooleanExtra(
                TextArtKeys.textArtScreenOrientation, false);

        if (this.landscape)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutRes.lib_activity_text_art);

        context = this;

        // Replaced again in applyIntentExtras by the intent's tab color.
        primaryColor = getResources().getColor(ColorRes.colorPrimary);

        inputField = (EditText) findViewById(IdRes.editText);

        // Quote text from the intent; it is null when the extra is absent.
        text = getIntent().getStringExtra(TextArtKeys.textArtQuotesText);

        hideInput = getIntent().getBooleanExtra(TextArtKeys.textArtIsQuotes,
                false);
        // Quote mode hides the field and skips the text watcher, so text keeps the intent value.
        if (hideInput)
        {
            inputField.setVisibility(View.GONE);
        }
        else
        {
            inputField.setVisibility(View.VISIBLE);
            // With the field visible, any text the layout put in it takes over from the quote
            // extra.
            String unParsed = inputField.getText().toString();
            if (unParsed != null && unParsed.length() > 0)
            {
                text = unParsed;
            }
        }
        if (intent != null)
        {
            // The texture id and edit flag are read here but used only later, by applyIntentExtras
            // and at the end of onCreate.
            this.initialImage = intent.getIntExtra(
                    TextArtKeys.textArtTextureId, 0);
            this.fromSavedArt = intent.getBooleanExtra(
                    TextArtKeys.isFromEdit, false);

            // The watcher is added before the field gets its dummy text, so that setText later
            // copies the dummy string into text.
            if (!hideInput)
            {
                setupTextWatcher();
            }

            listItemSelected = intent.getBooleanExtra(
                    TextArtKeys.isListItemSelected, false);
        }

        // Used by every bottom button to close the soft keyboard.
        inputMethodManager = (InputMethodManager) getBaseContext()
                .getSystemService(INPUT_METHOD_SERVICE);

        previewView = (TextArtLibTextArtView) findViewById(IdRes.txtPreview);
        // In quote mode the preview shows the intent text straight away.
        if (hideInput)
        {
            refreshPreview();
        }
        photoView = (ImageView) findViewById(IdRes.imageview_photo);

        titleLayout = (LinearLayout) findViewById(IdRes.layout_title);
        fontSizeLayout = (LinearLayout) findViewById(IdRes.text_art_lib_layout_font_size);
        mainLayout = (LinearLayout) findViewById(IdRes.text_art_layout_main);
        backButton = (ImageView) findViewById(IdRes.lib_btn_back);
        saveButton = (ImageView) findViewById(IdRes.lib_btn_save);

        fontsButton = (Button) findViewById(IdRes.btnFonts);
        formatButton = (Button) findViewById(IdRes.btnFormat);
        shaderButton = (Button) findViewById(IdRes.btnShader);
        colorButton = (Button) findViewById(IdRes.btnColor);

        fontList = (ListView) findViewById(IdRes.lstFonts);
        tabLayout = (LinearLayout) findViewById(IdRes.tabhost);
        colorGrid = (GridView) findViewById(IdRes.gridview_color);
         // A transparent cache hint keeps the grid from painting an opaque color behind items
         // while scrolling.
         colorGrid
             .setCacheColorHint(Color.TRANSPARENT);

        // sets the default font
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/AlexBrush-Regular.ttf");
        // The font list only marks a row at start; it does not load a font into the preview, so
        // this bundled typeface is what shows first.
        previewView.setTypeface(typeface);

        // Starting text color from preferences, white when unset; applyIntentExtras sets the color
        // again from its own extra.
        textColor = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(PREFERENCE_COLOR, Color.WHITE);
        previewView.setTextColor(textColor);

        styleList = (ListView) findViewById(IdRes.listView_style);
        styleLayout = findViewById(IdRes.linearLayout_style);
        styleButton = (Button) findViewById(IdRes.btnStyle);

        // The button listeners read the panel fields only when clicked, so panels created further
        // down are available by then.
        setupTabButtons();
        // loadFontList must run first because it builds fontNames and sizes fontChecked, which
        // setupFontList indexes.
        loadFontList();
        setupFontList();
        formatButton.setTextColor(Color.WHITE);
        fontsButton.setTextColor(Color.GRAY);
        shaderButton.setTextColor(Color.GRAY);
        colorButton.setTextColor(Color.GRAY);
        styleButton.setTextColor(Color.GRAY);

        fontsButton.setBackgroundResource(bottomIconsBg);
        shaderButton.setBackgroundResource(bottomIconsBg);
        colorButton.setBackgroundResource(bottomIconsBg);
        styleButton.setBackgroundResource(bottomIconsBg);

        // Progress 50 is set before any listener exists, so the size value is recorded on the
        // preview by hand.
        textSizeBar = (SeekBar) findViewById(IdRes.seekBartxtsize);
        textSizeBar.setMax(150);
        textSizeBar.setProgress(50);
        previewView.setTextSizeSeekBarValue(50);
        textSizeBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progressValue, boolean fromUser)
                    {
                        previewView.setTextSize(progressValue);
                        previewView.setTextSizeSeekBarValue(progressValue);
                        previewView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0)
                    {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0)
                    {
                    }
                });

        // The listener exists now, so switching to range 0..75 with progress 25 in quote mode
        // resizes the preview text at once.
        if (hideInput)
        {
            textSizeBar.setMax(75);
            textSizeBar.setProgress(25);
        }
        else
        {
            textSizeBar.setMax(150);
            textSizeBar.setProgress(50);
        }

        // Inflates the texture page and shaderGrid, which the shader button and texture clicks
        // need.
        setupTextureTabs();
        setupColorGrid();
        setupStyleList();
        setupColorSwatches();

        // formatLayout must be found before setupSeekBars, which looks up every format bar inside
        // it.
        formatLayout = findViewById(IdRes.layout_format);

        setupSeekBars();

        // In input mode this triggers the text watcher, so text becomes the dummy string before
        // refreshPreview draws it.
        inputField.setText(getString(StringRes.text_dummy));
        refreshPreview();
        // Runs after setupSeekBars because it restyles all six bars.
        applyIntentExtras();

        // Places the cursor after the dummy text.
        inputField.setSelection(inputField.getText().length());

        // Placed last so saved settings override everything set above.
        if (fromSavedArt)
        {
            restoreFromSaved();
        }

        // AdClient shows an ad only when it reports one as available.
        if (AdClient.isAdAvailable(getApplication()))
        {
            AdClient.showAd();
        }
    }

    /**
     * Collects selectable font names into a sorted fontNames list. FontLoader's system map, when
     * non-null, becomes fontPaths itself. For an English default locale, the bundled names and
     * paths, matched by index across two string arrays, are added into it, and a bundled name
     * overwrites a system entry of the same name. Five fixed names and entries with an empty path
     * are left out, and the list is sorted in String's natural order, so uppercase names come
     * before lowercase ones.
     */
    private void loadFontList()
    {
        int pos = 0;
        fontNames = new ArrayList<String>();
        fontPaths = new HashMap<String, String>();

        HashMap<String, String> systemFonts = FontLoader.listSystemFonts();
        if (systemFonts != null) fontPaths = systemFonts;

        // Add the bundled fonts when the device language is English
        if (Locale.getDefault().getLanguage().equals("en"))
        {
            fontNameArray = context.getResources().getStringArray(
                    ArrayRes.font_names);
            fontPathArray = context.getResources().getStringArray(
                    ArrayRes.font_path);

            // fontPathArray must have at least as many entries as fontNameArray, since both are
            // read at index i.
            for (int i = 0; i < fontNameArray.length; i++)
            {
                fontPaths.put(fontNameArray[i], fontPathArray[i]);
            }
        }

        for (String fontName : fontPaths.keySet())
        {
            String path = fontPaths.get(fontName);
            if (!fontName.equalsIgnoreCase("3Dumb")
                    && !fontName.equalsIgnoreCase("AndroidClock-Large Regular")
                    && !fontName.equalsIgnoreCase("MIUI EX Bold")
                    && !fontName.equalsIgnoreCase("MIUI EX Light")
                    && !fontName.equalsIgnoreCase("MIUI EX Normal")
                    && !TextUtils.isEmpty(path))
            {
                fontNames.add(fontName);
            }
        }

        Collections.sort(fontNames);

        // When editing, the saved font position becomes the index whose path equals the saved
        // initial font name, ignoring case; with several matches the last one wins, and with none
        // the stored position is left unchanged.
        if (savedPreview != null)
        {
            for (String fontName : fontNames)
            {
                // Every name in fontNames passed the non-empty path check, so get never returns
                // null here.
                if (fontPaths.get(fontName).equalsIgnoreCase(
                        savedPreview.getInitialFontName()))
                {
                    savedPreview.setSelectedFontPosition(pos);
                }
                pos++;
            }
        }
        else if (previewView != null)
        {
            // A new edit starts with the first font of the sorted list marked.
            previewView.setSelectedFontPosition(0);
        }

        // Fresh array of all-false flags, one per listed font.
        fontChecked = new boolean[fontNames.size()];
    }

    // Font list
    private void setupFontList()
    {
        // Marks the saved font row when editing, otherwise the first row, then attaches a
        // FontAdapter that draws each name in its own font. fontNames must hold at least one
        // entry, because index 0 or the saved position is written directly.
        if (fromSavedArt && savedPreview != null && previewView != null)
        {
            fontChecked[savedPreview.getSelectedFontPosition()] = true;
        }
        else
        {
            fontChecked[0] = true;
        }

        FontAdapter adapter = new FontAdapter(context,
                LayoutRes.lib_spinner_row, fontNames, true, fontPaths);
        fontList.setAdapter(adapter);
    }

    /**
     * Copies text into the preview and requests a redraw; in quote mode with no quote extra, text
     * is null and the preview shows nothing.
     */
    private void refreshPreview()
    {
        previewView.setText(text);
        previewView.invalidate();
    }

    /**
     * Keeps text and the preview in step with every edit; onTextChanged reads the whole field
     * rather than the changed slice.
     */
    private void setupTextWatcher()
    {
        inputField.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                String newText = inputField.getText().toString();
                if (newText != null)
                {
                    text = newText;
                }
                refreshPreview();
            }
        });
    }

    /**
     * Returns a bitmap the size of the display, filled by repeating the given drawable in both
     * directions, or shows a toast and returns null when the bitmap cannot be allocated. The
     * resource must be a bitmap drawable because of the cast. Memory grows with the screen:
     * ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 display needs 1080 * 1920 * 4 =
     * 8,294,400 bytes.
     */
    protected Bitmap createTiledBackground(int res)
    {

        final Point displaySize = getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay());

        int screenWidth = displaySize.x;
        int screenHeight = displaySize.y;
        Rect r = new Rect(0, 0, screenWidth, screenHeight);

        BitmapDrawable tile = (BitmapDrawable) getResources().getDrawable(
                res);
        tile.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
        Bitmap tiledBitmap;
        try
        {
            tiledBitmap = Bitmap.createBitmap(r.width(), r.height(),
                    Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e)
        {
            Toast.makeText(context, getString(StringRes.msg_low_memory_on_TextArtActivity),
                    Toast.LENGTH_SHORT).show();
            return null;
        }

        Canvas canvas = new Canvas(tiledBitmap);
        // Bounds equal to the whole bitmap make the repeat tile mode cover all of it instead of
        // drawing the tile once.
        tile.setBounds(r);
        tile.draw(canvas);

        return tiledBitmap;
    }

    /**
     * Finds the three texture sub-tabs, inflates the texture page once, loads the candy set and
     * gives each tab a click listener. A listener does nothing when its tab is already active.
     * Otherwise it moves the active flag to its tab, gives that tab the selected look and the
     * other two the inactive look, and reloads the grid with its texture set.
     */
    private void setupTextureTabs()
    {
        candyTab = (TextView) findViewById(IdRes.candyTab);
        hotMetalTab = (TextView) findViewById(IdRes.hotMetalTab);
        textTab = (TextView) findViewById(IdRes.textTab);

        // The null check keeps a repeated call from inserting a second page into the container.
        if (shaderPage == null)
        {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the page root's layout params, so explicit
            // MATCH_PARENT params are given when it is added below.
            shaderPage = inflater.inflate(LayoutRes.lib_page, null);
            shaderGrid = (GridView) shaderPage.findViewById(IdRes.gridShader);

            // Set before theming; applyIntentExtras reapplies the candy tab look later.
            candyTab.setBackgroundResource(subTabSelectedBg);
            loadTextures(METHOD_CANDY);
            setupTextureGrid();

            container = findViewById(IdRes.container);
            ((ViewGroup) container).addView(shaderPage, 0,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        candyTab.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!candyTabActive)
                {
                    candyTabActive = true;
                    hotMetalTabActive = false;
                    textTabActive = false;

                    // The selected look follows upperTabIsColor, the same switch the bottom
                    // buttons use.
                    if (upperTabIsColor)
                    {
                        candyTab.setBackgroundColor(primaryColor);
                    }
                    else
                    {
                        candyTab.setBackgroundResource(subTabSelectedBg);
                    }

                    if (bottomIsColor)
                    {
                        hotMetalTab.setBackgroundColor(bottomColor);
                        textTab.setBackgroundColor(bottomColor);
                    }
                    else
                    {
                        hotMetalTab.setBackgroundResource(bottomIconsBg);
                        textTab.setBackgroundResource(bottomIconsBg);
                    }

                    loadTextures(METHOD_CANDY);
                    setupTextureGrid();
                }
            }
        });

        hotMetalTab.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!hotMetalTabActive)
                {
                    candyTabActive = false;
                    hotMetalTabActive = true;
                    textTabActive = false;

                    if (upperTabIsColor)
                    {
                        hotMetalTab.setBackgroundColor(primaryColor);
                    }
                    else
                    {
                        hotMetalTab.setBackgroundResource(subTabSelectedBg);
                    }

                    if (bottomIsColor)
                    {
                        candyTab.setBackgroundColor(bottomColor);
                        textTab.setBackgroundColor(bottomColor);
                    }
                    else
                    {
                        candyTab.setBackgroundResource(bottomIconsBg);
                        textTab.setBackgroundResource(bottomIconsBg);
                    }

                    loadTextures(METHOD_HOT_METAL);
                    setupTextureGrid();
                }
            }
        });

        textTab.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (!textTabActive)
                {
                    candyTabActive = false;
                    hotMetalTabActive = false;
                    textTabActive = true;

                    if (upperTabIsColor)
                    {
                        textTab.setBackgroundColor(primaryColor);
                    }
                    else
                    {
                        textTab.setBackgroundResource(subTabSelectedBg);
                    }

                    if (bottomIsColor)
                    {
                        candyTab.setBackgroundColor(bottomColor);
                        hotMetalTab.setBackgroundColor(bottomColor);
                    }
                    else
                    {
                        candyTab.setBackgroundResource(bottomIconsBg);
                        hotMetalTab.setBackgroundResource(bottomIconsBg);
                    }

                    loadTextures(METHOD_TEXT);
                    setupTextureGrid();
                }
            }
        });
    }

    // Texture grid
    private void setupTextureGrid()
    {
        // Builds a new adapter over the current textureIds and sets the texture click behavior.
        // The tapped drawable is decoded at full size and set as a BitmapShader on the preview
        // paint, so the glyphs are filled with the texture. The shader stays until the color grid,
        // the text color picker, the shadow color picker or a style row clears it.
        textureAdapter = new TextureAdapter(this, textureIds);
        shaderGrid.setAdapter(textureAdapter);
        shaderGrid.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView parent, View v, int position,
                                    long id)
            {
                // Create bitmap and mirror it
                Bitmap b = BitmapFactory.decodeResource(getResources(),
                        textureIds.get(position));

                // MIRROR repeats the image, flipping each copy, wherever the text is larger than
                // the bitmap.
                BitmapShader gradient = new BitmapShader(b, TileMode.MIRROR,
                        TileMode.MIRROR);

                previewView.getPaint().setShader(gradient);
                previewView.invalidate();

            }
        });
    }

    // Select Style list
    private void setupStyleList()
    {
        // Sets up the seven style rows. styleIds gives each row's text appearance and styleNames
        // its label; both follow the case order of applyShadowPreset, so row 0 is soft_shadow and
        // row 6 is outer_shadow. Row clicks are handled on each row's label inside StyleAdapter,
        // and when a saved preview exists the list scrolls to its stored style position.
        styleIds = new int[]{StyleRes.soft_shadow,
                StyleRes.soft_shadow_below, StyleRes.glowing_text1,
                StyleRes.glowing_text2, StyleRes.spooky_text1,
                StyleRes.spooky_text2, StyleRes.outer_shadow};

        styleNames = new String[]{getString(StringRes.soft_shadow),
                getString(StringRes.soft_shadow_below),
                getString(StringRes.glowing_text_1),
                getString(StringRes.glowing_text_2),
                getString(StringRes.spooky_text_1),
                getString(StringRes.spooky_text_2),
                getString(StringRes.outer_shadow)};

        StyleAdapter adapter = new StyleAdapter(this);
        styleList.setAdapter(adapter);

        if (savedPreview != null)
        {
            styleList.setSelection(savedPreview.getSelectedStylePosition());
        }

        styleList.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView parent, View v, int position,
                                    long id)
            {
            }
        });
    }

    // Color grid
    private void setupColorGrid()
    {
        // Position 0 is the palette cell and opens the text color picker; any other position
        // applies swatchColors at that same index. A swatch clears the paint shader first, so a
        // texture fill is replaced by the flat color.
        ColorAdapter adapter = new ColorAdapter(this);
        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView parent, View v, int position,
                                    long id)
            {
                if (position == 0)
                {
                    pickTextColor();
                }
                else
                {
                    selectedColor = Color.parseColor(swatchColors[position]);

                    // Load Color here
                    previewView.getPaint().setShader(null);
                    // setTextColor is also needed because TextView sets its paint color from its
                    // text color on each draw.
                    previewView.getPaint().setColor(selectedColor);
                    previewView.setTextColor(selectedColor);
                    previewView.invalidate();
                }
            }
        });
    }

    /**
     * Gives each of the five bottom buttons a listener that shows its own panel and hides the
     * others, turns its label white and the others gray, gives itself the selected background and
     * the others the inactive one, and closes the soft keyboard. The panels are the color grid,
     * the font list, the texture grid with tabLayout, the style list with its layout, and the
     * format bars.
     */
    private void setupTabButtons()
    {

        // Color Button
        colorButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.VISIBLE);
                formatLayout.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);

                formatButton.setTextColor(Color.GRAY);
                fontsButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.WHITE);
                styleButton.setTextColor(Color.GRAY);

                if (upperTabIsColor)
                {
                    colorButton.setBackgroundColor(primaryColor);
                }
                else
                {
                    colorButton.setBackgroundResource(upperTabBg);
                }

                if (bottomIsColor)
                {
                    formatButton.setBackgroundColor(bottomColor);
                    styleButton.setBackgroundColor(bottomColor);
                    fontsButton.setBackgroundColor(bottomColor);
                    shaderButton.setBackgroundColor(bottomColor);
                }
                else
                {
                    formatButton.setBackgroundResource(bottomIconsBg);
                    styleButton.setBackgroundResource(bottomIconsBg);
                    fontsButton.setBackgroundResource(bottomIconsBg);
                    shaderButton.setBackgroundResource(bottomIconsBg);
                }

                // Uses the clicked view's window token to close the keyboard that the input field
                // may have opened.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        });

        // Choose Font Button
        fontsButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.WHITE);
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);

                if (upperTabIsColor)
                {
                    fontsButton.setBackgroundColor(primaryColor);
                }
                else
                {
                    fontsButton.setBackgroundResource(upperTabBg);
                }

                if (bottomIsColor)
                {
                    colorButton.setBackgroundColor(bottomColor);
                    styleButton.setBackgroundColor(bottomColor);
                    formatButton.setBackgroundColor(bottomColor);
                    shaderButton.setBackgroundColor(bottomColor);
                }
                else
                {
                    colorButton.setBackgroundResource(bottomIconsBg);
                    styleButton.setBackgroundResource(bottomIconsBg);
                    formatButton.setBackgroundResource(bottomIconsBg);
                    shaderButton.setBackgroundResource(bottomIconsBg);
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        });

        // shader button
        shaderButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The shader panel is the only one that also shows tabLayout.
                shaderGrid.setVisibility(View.VISIBLE);
                colorGrid.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                styleList.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.WHITE);
                formatButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);

                if (upperTabIsColor)
                {
                    shaderButton.setBackgroundColor(primaryColor);
                }
                else
                {
                    shaderButton.setBackgroundResource(upperTabBg);
                }

                if (bottomIsColor)
                {
                    colorButton.setBackgroundColor(bottomColor);
                    styleButton.setBackgroundColor(bottomColor);
                    formatButton.setBackgroundColor(bottomColor);
                    fontsButton.setBackgroundColor(bottomColor);
                }
                else
                {
                    colorButton.setBackgroundResource(bottomIconsBg);
                    styleButton.setBackgroundResource(bottomIconsBg);
                    formatButton.setBackgroundResource(bottomIconsBg);
                    fontsButton.setBackgroundResource(bottomIconsBg);
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        });

        // style button
        styleButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.VISIBLE);
                styleLayout.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.WHITE);

                if (upperTabIsColor)
                {
                    styleButton.setBackgroundColor(primaryColor);
                }
                else
                {
                    styleButton.setBackgroundResource(upperTabBg);
                }

                if (bottomIsColor)
                {
                    colorButton.setBackgroundColor(bottomColor);
                    shaderButton.setBackgroundColor(bottomColor);
                    formatButton.setBackgroundColor(bottomColor);
                    fontsButton.setBackgroundColor(bottomColor);

                }
                else
                {
                    colorButton.setBackgroundResource(bottomIconsBg);
                    shaderButton.setBackgroundResource(bottomIconsBg);
                    formatButton.setBackgroundResource(bottomIconsBg);
                    fontsButton.setBackgroundResource(bottomIconsBg);
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        });

        // Format Button
        formatButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                formatLayout.setVisibility(View.VISIBLE);
                shaderGrid.setVisibility(View.GONE);
                colorGrid.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);

                fontsButton.setTextColor(Color.GRAY);
                formatButton.setTextColor(Color.WHITE);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                styleButton.setTextColor(Color.GRAY);

                if (upperTabIsColor)
                {
                    formatButton.setBackgroundColor(primaryColor);
                }
                else
                {
                    formatButton.setBackgroundResource(upperTabBg);
                }

                if (bottomIsColor)
                {
                    colorButton.setBackgroundColor(bottomColor);
                    styleButton.setBackgroundColor(bottomColor);
                    shaderButton.setBackgroundColor(bottomColor);
                    fontsButton.setBackgroundColor(bottomColor);

                }
                else
                {
                    colorButton.setBackgroundResource(bottomIconsBg);
                    styleButton.setBackgroundResource(bottomIconsBg);
                    shaderButton.setBackgroundResource(bottomIconsBg);
                    fontsButton.setBackgroundResource(bottomIconsBg);
                }
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
            }
        });
    }

    /**
     * View holder stored in a font row's tag, so a recycled row skips the findViewById calls.
     */
    static class FontHolder
    {
        TextView label;
        CheckBox checkBox;
    }

    /**
     * Same holder shape for style rows, kept as a separate type.
     */
    static class StyleHolder
    {
        TextView label;
        CheckBox checkBox;
    }

    /**
     * Adapter for the font list. fontChecked decides which row looks selected; clicking a row's
     * label loads that font into the preview, records the position on the preview and on
     * savedPreview, makes that row the only checked one and rebinds the list. Path lookups in rows
     * go through the activity's fontPaths field.
     */
    public class FontAdapter extends ArrayAdapter<String>
    {
        /**
         * When true, each row's label is drawn in the font it names and given its text.
         */
        boolean previewFonts;
        /**
         * Reassigned on every bind, so it refers only to the row bound most recently.
         */
        FontHolder holder;
        LayoutInflater inflater;
        private Activity activity;
        private ArrayList<String> fontNames;

        public FontAdapter(Context context, int textViewResourceId,
                           ArrayList<String> objects, boolean preview,
                           HashMap<String, String> fontPaths)
        {
            super(context, textViewResourceId, objects);
            this.activity = (Activity) context;
            this.inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.fontNames = objects;
            this.previewFonts = preview;
        }

        /**
         * Binds one font row, reusing convertView and its tagged holder when given, otherwise
         * inflating a new row. The checked row gets the selected background and a visible tick;
         * other rows get the normal background and a hidden tick. A new label listener is attached
         * on each bind, so it captures the current position and font name.
         */
        public View getFontView(final int position, View convertView, ViewGroup parent)
        {
            holder = new FontHolder();

            final String fontName = fontNames.get(position);

            View rowView;
            rowView = convertView;

            if (rowView == null)
            {
                rowView = inflater.inflate(LayoutRes.lib_spinner_row, null);
                holder.label = (TextView) rowView
                        .findViewById(IdRes.textViewFont);
                holder.checkBox = (CheckBox) rowView
                        .findViewById(IdRes.fontcheckbox);

                rowView.setTag(holder);
            }
            else
            {
                holder = (FontHolder) rowView.getTag();
            }

            holder.label.setTag(position);
            holder.checkBox.setTag(position);

            holder.checkBox.setButtonDrawable(getResources().getDrawable(tickMark));
            if (fontChecked[position])
            {
                if (selectedRowIsColor)
                {
                    rowView.setBackgroundColor(listSelectedColor);
                }
                else
                {
                    rowView.setBackgroundResource(listSelectedBg);
                }

                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);

            }
            else
            {
                if (styleRowIsColor)
                {
                    rowView.setBackgroundColor(listNormalColor);
                }
                else
                {
                    rowView.setBackgroundResource(listNormalBg);
                }
                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.GONE);
            }

            holder.checkBox.setChecked(fontChecked[position]);

            holder.label.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String path = fontPaths.get(fontName);

                    if (path == null)
                    {
                        path = fontPaths.get("2Dumb"); // fall back to the default font
                    }
                    Typeface typeface = FontLoader.loadTypeface(context,
                            path);
                    // The preview keeps its current typeface when loading fails, but the checked
                    // row still moves to the clicked font below.
                    if (typeface != null)
                    {
                        previewView.setTypeface(typeface);
                        previewView.setSelectedFontPosition(position);
                        if (savedPreview != null)
                        {
                            savedPreview.setSelectedFontPosition(position);
                        }
                    }

                    // Clears every other flag, so only one row stays checked.
                    for (int i = 0; i < fontChecked.length; i++)
                    {
                        if (i == position)
                        {
                            fontChecked[i] = true;
                        }
                        else
                        {
                            fontChecked[i] = false;
                        }
                    }
                    // Rebinding moves the highlight to the clicked row.
                    notifyDataSetChanged();
                }

            });

            if (previewFonts)
            {
                String fontPath = fontPaths.get(fontName);

                Typeface typeface = null;

                // createFromAsset throws a RuntimeException when the path does not name a loadable
                // asset; typeface then stays null and setTypeface(null) uses the default typeface.
                try
                {
                    typeface = Typeface.createFromAsset(getAssets(), fontPath);
                }
                catch (RuntimeException e)
                {
                    // The font asset could not be loaded.
                }

                holder.label.setTypeface(typeface);
                holder.label.setText(fontName.trim());
            }

            return rowView;

        }

        /**
         * Dropdown and list rows share one builder, so both show the same row.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent)
        {
            return getFontView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return getFontView(position, convertView, parent);
        }
    }

    /**
     * Adapter for the seven style rows. A row is highlighted only when savedPreview exists and
     * holds that row's position, so with no savedPreview no row is highlighted. Clicking a label
     * clears any texture shader, applies the matching shadow preset, stores the position on
     * savedPreview when there is one and rebinds the list.
     */
    public class StyleAdapter extends BaseAdapter
    {
        StyleHolder holder;
        LayoutInflater inflater;

        public StyleAdapter(Context context)
        {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Binds a style row, reusing convertView's tagged holder or inflating the same row layout
         * the font list uses.
         */
        public View getStyleView(final int position, View convertView, ViewGroup parent)
        {
            holder = new StyleHolder();

            View rowView;
            rowView = convertView;

            if (rowView == null)
            {
                rowView = inflater.inflate(LayoutRes.lib_spinner_row, null);
                holder.label = (TextView) rowView.findViewById(IdRes.textViewFont);
                holder.checkBox = (CheckBox) rowView.findViewById(IdRes.fontcheckbox);
                rowView.setTag(holder);
            }
            else
            {
                holder = (StyleHolder) rowView.getTag();
            }

            holder.checkBox.setButtonDrawable(getResources().getDrawable(tickMark));

            holder.label.setTag(position);

            if (savedPreview != null
                    && position == savedPreview
                    .getSelectedStylePosition())
            {
                // for list background color
                if (selectedRowIsColor)
                {
                    rowView.setBackgroundColor(listSelectedColor);
                }
                else
                {
                    rowView.setBackgroundResource(listSelectedBg);
                }

                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
            }
            else
            {
                // for list background color
                if (styleRowIsColor)
                {
                    rowView.setBackgroundColor(listNormalColor);
                }
                else
                {
                    rowView.setBackgroundResource(listNormalBg);
                }

                holder.label.setTextColor(Color.WHITE);
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }

            holder.label.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    previewView.getPaint().setShader(null);

                    // selectedStyle keeps the index of the last clicked style.
                    selectedStyle = position;

                    applyShadowPreset(selectedStyle);
                    if (savedPreview != null)
                    {
                        savedPreview
                                .setSelectedStylePosition(position);
                    }
                    notifyDataSetChanged();
                }

            });

            // The color is set after the text appearance because the appearance may carry its own
            // color; each label shows its style name drawn in that style.
            holder.label.setTextAppearance(TextArtLibActivity.this, styleIds[position]);
            holder.label.setTextColor(Color.WHITE);

            holder.label.setText(styleNames[position]);

            return rowView;

        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Returns the style resource id for the row.
         */
        public Object getItem(int position)
        {
            return styleIds[position];
        }

        /**
         * Seven rows, one per style id.
         */
        public int getCount()
        {
            return styleIds.length;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            return getStyleView(position, convertView, parent);
        }
    }

    /**
     * Grid adapter over the list of texture drawable ids passed in; it keeps that list object, so
     * a reloaded list needs a new adapter.
     */
    public class TextureAdapter extends BaseAdapter
    {
        private Activity activity;
        private ArrayList<Integer> textureIds;

        public TextureAdapter(Context context, ArrayList<Integer> textureIds)
        {

            activity = (Activity) context;
            this.textureIds = textureIds;

        }

        public int getCount()
        {
            return this.textureIds.size();
        }

        public Object getItem(int position)
        {
            return this.textureIds.get(position);
        }

        /**
         * Every item reports id 0.
         */
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Creates a square ImageView cell or reuses convertView. Cell size is in raw pixels and
         * depends on orientation and screen size: in landscape a screen under 800 x 480 gets 80
         * px, in portrait one under 480 x 800 gets 100 px, and anything else gets 185 px; for
         * example, a 720 x 1280 portrait screen gets 185 px cells. A reused view keeps the size it
         * was created with, and only its image changes.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView;

            if (convertView == null)
            {
                imageView = new ImageView(activity);

                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;

                if (landscape)
                {
                    if (width < 800 && height < 480)
                    {
                        imageView
                                .setLayoutParams(new GridView.LayoutParams(80, 80));
                    }
                    else
                    {
                        imageView
                                .setLayoutParams(new GridView.LayoutParams(185, 185));
                    }

                }
                else
                {
                    if (width < 480 && height < 800)
                    {
                        imageView
                                .setLayoutParams(new GridView.LayoutParams(100, 100));
                    }
                    else
                    {
                        imageView
                                .setLayoutParams(new GridView.LayoutParams(185, 185));
                    }
                }
                // CENTER_CROP fills the square and trims the longer side of the texture.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(5, 5, 5, 5);
            }
            else
            {
                imageView = (ImageView) convertView;
            }

            imageView.setImageResource(textureIds.get(position));

            return imageView;
        }

    }

    /**
     * Configures the curve, letter spacing, shadow radius and shadow distance bars, all looked up
     * inside formatLayout, which must already be assigned. Each shadow bar writes its own field
     * and then reapplies all four shadow values, so the bars combine. Their ranges are 0..25, so
     * offsets set by the bars are never negative.
     */
    private void setupSeekBars()
    {
        {
            // Curve
            curveBar = (SeekBar) formatLayout.findViewById(IdRes.seekbar_curve);
            // Range 0..720 starting at 360; progress p gives angle p - 360, so 360 is straight
            // text and 450 is 90 degrees.
            curveBar.setMax(curveMax * 2);
            curveBar.setProgress(360);

            // Quote mode hides both the curve bar and its label view.
            if (hideInput)
            {
                curveBar.setVisibility(View.GONE);
                findViewById(IdRes.curve).setVisibility(View.GONE);
            }

            curveBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                    {

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progressValue, boolean fromUser)
                        {
                            curveProgress = progressValue;
                            // curveStep is 1, so this is p - 360; p = 0 gives -360 degrees.
                            curveAngle = (progressValue * curveStep) + curveMin;

                            setCurvingAngle(curveAngle);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0)
                        {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar arg0)
                        {
                        }

                    });
        }


        // Letter spacing
        spacingBar = (SeekBar) formatLayout
                .findViewById(IdRes.seekbar_spacing);
        // TextView letter spacing needs API 21, so older devices hide the spacing title and bar
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Max is (15 + 0) / 1 = 15 steps, that is 0.0 to 1.5 em in 0.1 steps.
            spacingBar.setMax((spacingMax + spacingBase) / spacingStep);
            spacingBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                    {

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progressValue, boolean fromUser)
                        {
                            // Example: progress 7 gives (7 * 1 + 0) / 10 = 0.7 em.
                            letterSpacing = (progressValue * spacingStep + spacingBase)
                                    / 10f;
                            setLetterSpacing(letterSpacing);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0)
                        {
                            // At touch start the thumb is put back at the stored spacing, rounded
                            // to the nearest step.
                            spacingBar
                                    .setProgress(Math.round(letterSpacing * 10));
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar arg0)
                        {
                        }

                    });
        }
        else
        {
            formatLayout
                    .findViewById(IdRes.textView_spacing_title)
                    .setVisibility(View.GONE);
            formatLayout.findViewById(IdRes.seekbar_spacing).setVisibility(
                    View.GONE);
        }

        // Radius of blur
        radiusBar = (SeekBar) formatLayout.findViewById(IdRes.seekbar_radius);
        // Blur radius 0..25; at 0 the shadow layer is removed, whatever the offsets.
        radiusBar.setMax(25);

        // Distance X
        distanceXBar = (SeekBar) formatLayout
                .findViewById(IdRes.seekbar_distance_x);
        // Horizontal shadow offset, 0..25 pixels.
        distanceXBar.setMax(25);

        // Distance Y
        distanceYBar = (SeekBar) formatLayout
                .findViewById(IdRes.seekbar_distance_y);
        // Vertical shadow offset, 0..25 pixels.
        distanceYBar.setMax(25);

        radiusBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progressValue, boolean fromUser)
                    {
                        shadowRadius = progressValue;

                        applyShadow(shadowRadius, shadowOffsetX,
                                shadowOffsetY, shadowColor);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0)
                    {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0)
                    {
                    }

                });

        distanceXBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progressValue, boolean fromUser)
                    {
                        shadowOffsetX = progressValue;

                        applyShadow(shadowRadius, shadowOffsetX,
                                shadowOffsetY, shadowColor);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0)
                    {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0)
                    {
                    }

                });

        distanceYBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progressValue, boolean fromUser)
                    {
                        shadowOffsetY = progressValue;

                        applyShadow(shadowRadius, shadowOffsetX,
                                shadowOffsetY, shadowColor);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0)
                    {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0)
                    {
                    }

                });
    }

    /**
     * Clears linearLayout_color, then fills it with one palette cell followed by one square per
     * swatch color. The palette cell opens the shadow color picker; a swatch sets shadowColor and
     * reapplies the current shadow, leaving the text color alone. Each view's id is its loop index
     * i, so the click handler maps an id to swatchColors[id - 1]; id 3 gives entry 2.
     */
    private void setupColorSwatches()
    {
        // getDimension returns device pixels; the cast drops the fraction.
        int colorSize = (int) getResources().getDimension(
                DimenRes.color_view_size);

        LinearLayout linearLayout_color = (LinearLayout) findViewById(IdRes.linearLayout_color);
        if (linearLayout_color != null)
        {
            linearLayout_color.removeAllViewsInLayout();
        }

        // Runs swatchColors.length + 1 = 10 times, one extra pass for the palette cell.
        for (int i = 0; i < swatchColors.length + 1; i++)
        {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorSize, colorSize);
            layoutParams.setMargins(5, 5, 5, 5);
            ImageView colorView = new ImageView(this);
            colorView.setLayoutParams(layoutParams);

            if (i == 0)
            {
                colorView.setImageResource(DrawableRes.text_art_lib_selector_color_pallete);
            }
            else
            {
                colorView.setBackgroundColor(Color.parseColor(swatchColors[i - 1]));
            }

            // The ids are small integers 0..9, used only to recover the index on click.
            colorView.setId(i);

            colorView.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    int id = v.getId();
                    if (id == 0)
                    {
                        pickShadowColor();
                    }
                    else
                    {
                        shadowColor = Color.parseColor(swatchColors[id - 1]);
                        applyShadow(shadowRadius, shadowOffsetX,
                                shadowOffsetY, shadowColor);
                    }
                }
            });

            linearLayout_color.addView(colorView);
        }
    }

    /**
     * Opens a color picker seeded with the color kept by ColorPrefs. OK stores the picked color
     * back in ColorPrefs, clears any texture shader and sets the color on both the paint and the
     * TextView; Cancel only closes the dialog.
     */
    public void pickTextColor()
    {
        final ColorPickerDialog dialog = new ColorPickerDialog(
                this, ColorPrefs.getColor(this));
        dialog.setTitle(getString(StringRes.pick_a_color));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog2, int id)
                    {
                        int color = dialog.getColor();
                        ColorPrefs.setColor(context, color);
                        previewView.getPaint().setShader(null);
                        previewView.getPaint().setColor(color);
                        previewView.invalidate();
                        previewView.setTextColor(color);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });
        dialog.show();
    }

    /**
     * Repeats the API 21 check because restoreFromSaved and the spacing bar both call this; the
     * redraw happens on every API level.
     */
    public void setLetterSpacing(float spacing)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            previewView.setLetterSpacing(spacing);
        }

        previewView.invalidate();
    }

    /**
     * Single entry point for shadow changes from the bars, swatches, picker and restore; a radius
     * of 0 removes the shadow layer.
     */
    public void applyShadow(float radius, float dx, float dy, int color)
    {
        previewView.setShadowLayer(radius, dx, dy, color);
        previewView.invalidate();
    }

    /**
     * Opens a color picker seeded with the shadow color kept by ColorPrefs. OK stores the choice
     * back, makes it the shadowColor, clears any texture shader on the paint and reapplies the
     * current radius and offsets.
     */
    public void pickShadowColor()
    {
        final ColorPickerDialog dialog = new ColorPickerDialog(
                this, ColorPrefs.getShadowColor(context));

        dialog.setTitle(getString(StringRes.pick_a_color));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog2, int id)
                    {
                        selectedColor = dialog.getColor();
                        ColorPrefs.setShadowColor(context, selectedColor);

                        previewView.getPaint().setShader(null);
                        shadowColor = selectedColor;

                        applyShadow(shadowRadius, shadowOffsetX,
                                shadowOffsetY, shadowColor);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    }
                });

        dialog.show();
    }

    /**
     * Passes the angle in degrees, -360..360 when it comes from the curve bar, to the preview and
     * redraws it.
     */
    public void setCurvingAngle(int angle)
    {
        previewView.setCurvingAngle(angle);
        previewView.invalidate();
    }

    /**
     * Back handler for a view click: shows an ad when one is available, then finishes in either
     * case.
     */
    public void onBackPress(View view)
    {
        if (AdClient.isAdAvailable(getApplication()))
        {
            AdClient.showAd();
        }
        finish();
    }

    /**
     * System back: when an ad is available it is shown and the activity stays open for this press;
     * otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed()
    {
        if (AdClient.isAdAvailable(getApplication()))
        {
            AdClient.showAd();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * When the launch flag isListItemSelected was true, finishes with RESULT_CANCELED and that
     * flag in the result data. Otherwise it finishes without setting a result, which the platform
     * reports as RESULT_CANCELED with no data.
     */
    public void onClickBack(View view)
    {
        if(listItemSelected)
        {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(TextArtKeys.isListItemSelected, listItemSelected);
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
        else
        {
          finish();
        }
    }

    /**
     * Only delegates to the platform.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Saves the drawn preview and returns its file path. Blank or whitespace-only text shows a
     * toast and keeps the screen open. Otherwise the preview is drawn into a bitmap of its size,
     * cut to its measured size and written by saveBitmap; if no path was produced, the method
     * returns and the activity stays. On success the live preview becomes savedPreview, keeping
     * the old font and style positions plus the curve progress and shadow color, and the path is
     * returned under textimgurl with RESULT_OK.
     */
    public void saveArt(View view)
    {
        if (previewView.getText() != null
                && previewView.getText().toString().trim().length() > 0)
        {
            // createBitmap rejects a zero width or height, so the view must already be laid out;
            // this runs from a click, after layout.
            Bitmap b = Bitmap.createBitmap(previewView.getWidth(),
                    previewView.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b);

            previewView.draw(c);

            Bitmap thisImage = Bitmap.createBitmap(b, 0, 0,
                    previewView.getMeasuredWidth(),
                    previewView.getMeasuredHeight());
            saveBitmap(thisImage);
            if (savedPath == null) return;
            Intent intent = new Intent();
            intent.putExtra("textimgurl", savedPath);

            // Row clicks stored the positions on the old savedPreview, so they are copied onto the
            // live view before it takes its place.
            if (savedPreview != null)
            {
                previewView
                        .setSelectedFontPosition(savedPreview
                                .getSelectedFontPosition());
                previewView
                        .setSelectedStylePosition(savedPreview
                                .getSelectedStylePosition());
            }
            if (savedPreview != null)
            {
                savedPreview = null;
            }

            // restoreFromSaved reads this back to place the curve bar; for example, progress 450
            // stands for 90 degrees.
            previewView.setCurveSeekBarValue(curveProgress);
            savedPreview = previewView;
            // restoreFromSaved reads the color back through getmShadowColor.
            savedPreview.setmShadowColor(shadowColor);

            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else
        {
            // Warn the user of error
            Toast.makeText(this,
                    getString(StringRes.msg_enter_some_txt),
                    Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Grid adapter for text colors: one cell per swatchColors entry, with position 0 drawn as the
     * palette icon instead of its color. Cell sizes follow the same pixel rules as TextureAdapter.
     */
    private class ColorAdapter extends BaseAdapter
    {

        public ColorAdapter(Context activity)
        {
        }

        public int getCount()
        {
            return swatchColors.length;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public Object getItem(int position)
        {
            // Returns the hex string at that position.
            return swatchColors[position];
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageView imageView;

            // A new ImageView is made on every call; convertView is not reused.
            imageView = new ImageView(TextArtLibActivity.this);

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            if (landscape)
            {
                if (width < 800 && height < 480)
                {
                    imageView
                            .setLayoutParams(new GridView.LayoutParams(80, 80));
                }
                else
                {
                    imageView
                            .setLayoutParams(new GridView.LayoutParams(185, 185));
                }

            }
            else
            {
                if (width < 480 && height < 800)
                {
                    imageView
                            .setLayoutParams(new GridView.LayoutParams(100, 100));
                }
                else
                {
                    imageView
                            .setLayoutParams(new GridView.LayoutParams(185, 185));
                }
            }
            imageView.setPadding(5, 5, 5, 5);

            if (position == 0)
            {
                imageView.setImageResource(DrawableRes.text_art_lib_selector_color_pallete);
            }
            else
            {
                imageView.setBackgroundColor(Color
                        .parseColor(swatchColors[position]));
            }

            return imageView;
        }

    }
}
