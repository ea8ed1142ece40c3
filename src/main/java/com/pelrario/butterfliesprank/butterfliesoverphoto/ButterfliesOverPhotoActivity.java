/*
 * Loads a photo named in the launch intent, fits it to the editor view, and lets the user layer
 * bitmap stickers, rendered text images and free-hand brush strokes over it before saving. The
 * photo is decoded only after the first layout pass gives the view a size, and the first built-in
 * sticker is then dropped at the centre. Stickers from the built-in bar, from the sticker gallery
 * screen and from the text-art screen all go through the same beginDrawing then
 * applyToSelectedImage call with an offset that centres them. Entering brush mode hides the action
 * menu and sticker bar and shows the free-hand bar; leaving it reverses all three. Saving hands
 * the composed bitmap to SaveCollageTask, whose onFileSaved callback opens the sharing screen.
 */
package com.pelrario.butterfliesprank.butterfliesoverphoto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dexati.adclient.AdClient;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.km.drawonphotolib.a.BrushSettings;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.BrushColorPopup;
import com.km.drawonphotolib.brushstyles.BrushStyleListener;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.textartlib.TextArtKeys;
import com.km.textartlib.TextArtLibActivity;
import com.km.textartlib.TextArtLibTextArtView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrario.butterfliesprank.R;
import com.pelrario.butterfliesprank.SharingActivity;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.BitmapSticker;
import com.pelrario.butterfliesprank.butterfliesoverphoto.sticker.StickerTouchHandler.StickerActionListener;
import com.pelrario.butterfliesprank.utils.ColorPrefs;
import com.pelrario.butterfliesprank.utils.ImageUtils;
import com.pelrario.butterfliesprank.utils.OnFileSavedListener;
import com.pelrario.butterfliesprank.utils.OnStickerSelectedListener;
import com.pelrario.butterfliesprank.utils.SaveCollageTask;
import com.pelrario.butterfliesprank.utils.StickerBar;
import com.pelrario.butterfliesprank.utils.StickerResources;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own listener for the free-hand bar buttons, brush style choice, sticker taps on the
 * canvas, built-in sticker bar picks and save completion, so all editor state lives in the fields
 * below.
 */
public class ButterfliesOverPhotoActivity extends AppCompatActivity implements View.OnClickListener, BrushStyleListener, ButterfliesOverPhotoView.TapListener, OnStickerSelectedListener, OnFileSavedListener {
    private ButterfliesOverPhotoView butterfliesView;
    private Bitmap photoBitmap;
    private Bitmap stickerBitmap;
    private Intent launchIntent;
    /**
     * The two codes tell the text-art and sticker-gallery results apart in onActivityResult; being
     * final with constant initialisers lets them serve as switch case labels.
     */
    private final int textRequestCode = 1100, stickerRequestCode = 1001;
    private String imageUri;
    private HorizontalScrollView filtersScroll;
    private FloatingActionsMenu actionsMenu;
    private FloatingActionButton textButton, stickerButton, filtersButton;
    private Toolbar toolbar;
    //for brush
    private View topBarFreeHand, pickerView;
    private BrushSettings brushSettings;
    /**
     * Copied from the last Brush chosen in onBrushStyleSelected and used only to build
     * brushSettings.
     */
    private int strokeColor, strokeSize, strokeWidth, strokeAlpha, strokeSpread;
    public BrushColorPopup brushPopup;
    private Brush drawingObject;
    private RelativeLayout colorLayout;

    /**
     * Decodes the rendered text image at the given path and centres it on the canvas; if decoding
     * returns null nothing is added. Offset example: a 1080x1920 view and a 400x200 image give
     * [540 - 200, 960 - 100] = [340, 860].
     */
    private void addImageFromFile(String textUrl) {
        final Bitmap mySticker = BitmapFactory.decodeFile(textUrl);
        if (mySticker != null) {
            Resources resources = getResources();
            BitmapSticker sticker = new BitmapSticker(mySticker, resources);
            butterfliesView.beginDrawing(sticker);
            // Set after beginDrawing so the new sticker can be moved and removed through the tap
            // dialog.
            sticker.setLocked(false);
            sticker.setRemovable(true);
            butterfliesView.applyToSelectedImage(this, true, new int[]{butterfliesView.getWidth() / 2 - mySticker.getWidth() / 2, butterfliesView.getHeight() / 2 - mySticker.getHeight() / 2});
            butterfliesView.invalidate();
        }
    }

    @Override
    public void onBrushStyleSelected(Object drawingObject) {
        if (drawingObject != null) {
            butterfliesView.setDrawingObject(drawingObject);
            this.drawingObject = (Brush) drawingObject;
            strokeColor = this.drawingObject.getColor();
            strokeSize = this.drawingObject.getSize();
            strokeWidth = (int) this.drawingObject.getWidth();
            strokeAlpha = this.drawingObject.getAlpha();
            strokeSpread = this.drawingObject.getSpread();
            brushSettings = new BrushSettings();
            brushSettings.setColor(strokeColor);
            brushSettings.setSize(strokeSize);
            brushSettings.setOpacity(strokeAlpha);
            brushSettings.setStyle(strokeSpread);
            brushSettings.setHardness(strokeWidth);
        }
    }

    @Override
    public void onFileSaved(File file) {
        Intent intent = new Intent(this, SharingActivity.class);
        intent.putExtra("imageUrl", file.getPath());
        startActivity(intent);
    }

    @Override
    public void onTap(Object sticker, StickerActionListener stickerActionListener, final int index) {
        if (sticker instanceof BitmapSticker) {
            final Object finalSticker = sticker;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (sticker instanceof BitmapSticker && !((BitmapSticker) sticker).isLocked()) {
                builder.setItems(getResources().getStringArray(R.array.Options), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            butterfliesView.removeImage(finalSticker);
                            butterfliesView.invalidate();
                        }
                    }
                });
            } else {
                builder.setItems(R.array.Options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            butterfliesView.removeImage(finalSticker);
                            butterfliesView.invalidate();
                        }
                    }
                });
            }
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_butterflies_over_photo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        // The HTML font tag renders the title text in white.
        setTitle(Html.fromHtml("<font color='#ffffff'>" + getString(R.string.butterflies_on_photo) + "</font>"));
        launchIntent = getIntent();
        initViews();
        if (AdClient.isAdAvailable(getApplication())) {
            AdClient.showAd();
        }
    }

    /**
     * Wires the floating action buttons and the canvas. The photo load is deferred to a global
     * layout listener because the view's width and height are still zero at this point and the
     * decode needs them as target bounds.
     */
    private void initViews() {
        topBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
        colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);
        actionsMenu = (FloatingActionsMenu) findViewById(R.id.right_labels);
        textButton = (FloatingActionButton) findViewById(R.id.text);
        textButton.setIcon(R.drawable.ic_text);
        textButton.setStrokeVisible(false);
        stickerButton = (FloatingActionButton) findViewById(R.id.button3);
        stickerButton.setIcon(R.drawable.ic_lovesticker);
        stickerButton.setStrokeVisible(false);
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves free-hand mode before switching screens so a later touch on the canvas
                // moves stickers instead of drawing.
                butterfliesView.setFreeHandDrawMode(false);
                Intent intent = new Intent(ButterfliesOverPhotoActivity.this, StickerCategoryActivity.class);
                intent.putExtra("back_button", R.drawable.ic_arrow_back_black_24dp);
                intent.putExtra("done_button", R.drawable.ic_check_black_24dp);
                intent.putExtra("top_bar", R.drawable.topbar);
                startActivityForResult(intent, stickerRequestCode);
            }
        });
        filtersButton = (FloatingActionButton) findViewById(R.id.filters);
        filtersButton.setIcon(R.drawable.ic_filters);
        filtersButton.setStrokeVisible(false);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                butterfliesView.setFreeHandDrawMode(false);
                Intent intent = new Intent(ButterfliesOverPhotoActivity.this, TextArtLibActivity.class);
                // A fresh preview view with the initial font is placed in the library's static
                // slot before the text-art screen is started; the extras that follow set its
                // icons, colours and texture.
                TextArtLibActivity.savedPreview = new TextArtLibTextArtView(ButterfliesOverPhotoActivity.this);
                TextArtLibActivity.savedPreview.setInitialFontName("fonts/AlexBrush-Regular.ttf");
                intent.putExtra(TextArtKeys.isListItemSelected, false);
                intent.putExtra(TextArtKeys.textArtScreenOrientation, false);
                intent.putExtra(TextArtKeys.textArtBackButton, R.drawable.ic_arrow_back_black_24dp);
                intent.putExtra(TextArtKeys.textArtSaveButton, R.drawable.ic_check_black_24dp);
                intent.putExtra(TextArtKeys.textArtTitleBarColor, ButterfliesOverPhotoActivity.this.getResources().getColor(R.color.colorPrimary));
                intent.putExtra(TextArtKeys.textArtSelectedTabBgColor, ButterfliesOverPhotoActivity.this.getResources().getColor(R.color.colorPrimary));
                intent.putExtra(TextArtKeys.textArtSelectedSubTabBg, ButterfliesOverPhotoActivity.this.getResources().getColor(R.color.colorPrimary));
                intent.putExtra(TextArtKeys.isFromEdit, false);
                intent.putExtra(TextArtKeys.textArtTextureId, 0);
                intent.putExtra(TextArtKeys.textArtSeekbarThumb, R.drawable.thumb);
                intent.putExtra(TextArtKeys.textArtSeekbarBg, R.drawable.bg_seekbar);
                intent.putExtra(TextArtKeys.textArtBgFontSizeImage, R.drawable.bg_fontsize);
                intent.putExtra(TextArtKeys.textArtEditTextInputFieldImage, R.drawable.textinputfield);
                intent.putExtra(TextArtKeys.textArtFontCheckbox, R.drawable.ic_checked);
                intent.putExtra(TextArtKeys.textArtPreviewBgColor, Color.parseColor("#FFFFFF"));
                intent.putExtra(TextArtKeys.textArtPreviewTextColor, Color.parseColor("#3498DB"));
                startActivityForResult(intent, textRequestCode);
            }
        });
        // This button enters brush mode rather than applying filters. filtersScroll is only
        // assigned further down, which is fine because the click can only arrive after initViews
        // has finished.
        filtersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionsMenu.setVisibility(View.GONE);
                topBarFreeHand.setVisibility(View.VISIBLE);
                filtersScroll.setVisibility(View.GONE);
                butterfliesView.setFreeHandDrawMode(true);
                showBrushSettings();
            }
        });
        filtersScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrl_for_filters);
        butterfliesView = (ButterfliesOverPhotoView) findViewById(R.id.butterflies_on_photo_view);
        butterfliesView.setOnTapListener(this);
        butterfliesView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the load run once, not on every later layout
                // pass.
                butterfliesView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (launchIntent != null) {
                    imageUri = launchIntent.getStringExtra("imguri");
                    try {
                        // Decodes the photo sampled to the view's measured size; the view is drawn
                        // with it and then gets the first built-in sticker.
                        photoBitmap = ImageUtils.decodeSampledBitmap(ButterfliesOverPhotoActivity.this, butterfliesView.getWidth(), butterfliesView.getHeight(), true, null, imageUri);
                        if (photoBitmap != null) {
                            butterfliesView.setBitmap(photoBitmap);
                            onStickerSelected(0);
                        }
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError any partly held bitmap is recycled and dropped
                        // before the failure toast, leaving the canvas without a photo.
                        if (photoBitmap != null) {
                            photoBitmap.recycle();
                            photoBitmap = null;
                            System.gc();
                        }
                        Toast.makeText(ButterfliesOverPhotoActivity.this, getString(R.string.loading_fail_message), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        setupFilters();
    }

    /**
     * Despite its name this fills the horizontal bar with the built-in stickers from
     * StickerResources.stickerIds and passes this activity as the listener for picks.
     */
    private void setupFilters() {
        filtersScroll.setVisibility(View.VISIBLE);
        StickerBar.populateStickerBar(this, (LinearLayout) findViewById(R.id.linearLayout_filters), StickerResources.stickerIds, this);
    }

    @Override
    public void onStickerSelected(int index) {
        stickerBitmap = BitmapFactory.decodeResource(getResources(), StickerResources.stickerIds[index]);
        if (stickerBitmap != null) {
            BitmapSticker sticker = new BitmapSticker(stickerBitmap, getResources());
            butterfliesView.beginDrawing(sticker);
            // Centres the sticker: a 1080x1920 view with a 300x300 sticker gives [(1080 - 300) /
            // 2, 960 - 150] = [390, 810].
            butterfliesView.applyToSelectedImage(this, true, new int[]{(butterfliesView.getWidth() - stickerBitmap.getWidth()) / 2, butterfliesView.getHeight() / 2 - stickerBitmap.getHeight() / 2});
            butterfliesView.invalidate();
        }
    }

    /**
     * Acts as a toggle. A new popup is built unless one is already showing, seeded with the stored
     * colour and brushSettings, which stays null until a brush style has been chosen. If the popup
     * is showing it is dismissed; otherwise its view is added into colorLayout and shown, and
     * colorLayout is made clickable.
     */
    public void showBrushSettings() {
        if (brushPopup == null || !brushPopup.isShowing()) brushPopup = new BrushColorPopup(this, ColorPrefs.getColor(this), true, new BrushColorPopup.OnPopupListener() {
            @Override
            public void onDismiss(BrushColorPopup brushColorPopup) {
                // Dismissing the popup also leaves brush mode and restores the action menu and
                // sticker bar.
                actionsMenu.setVisibility(View.VISIBLE);
                butterfliesView.setFreeHandDrawMode(false);
                topBarFreeHand.setVisibility(View.GONE);
                colorLayout.setClickable(false);
                filtersScroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onColorChanged(BrushColorPopup brushColorPopup, int color) {
                // Stores the picked colour so the next popup built here opens with it.
                ColorPrefs.setColor(ButterfliesOverPhotoActivity.this, color);
                colorLayout.setClickable(false);
            }
        }, this, brushSettings);
        if (brushPopup.isShowing()) {
            colorLayout.removeView(butterfliesView);
            brushPopup.dismiss();
        } else {
            pickerView = brushPopup.getView();
            colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);
            colorLayout.addView(pickerView);
            brushPopup.show();
            colorLayout.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case textRequestCode:
                        if (resultCode == RESULT_OK && data != null) {
                            String textUrl = data.getStringExtra("textimgurl");
                            Log.e("TextPath", "textUrl" + textUrl);
                            if (textUrl != null) addImageFromFile(textUrl);
                        }
                        break;
                    case stickerRequestCode:
                        // Each returned path is loaded synchronously through the shared
                        // ImageLoader and centred like the built-in stickers; paths that fail to
                        // load are skipped, and the canvas is redrawn once after the loop instead
                        // of per sticker.
                        ArrayList<String> paths = data.getStringArrayListExtra("StickerpathList");
                        if (paths != null) {
                            for (int i = 0; i < paths.size(); i++) {
                                final Bitmap mySticker = ImageLoader.getInstance().loadImageSync(paths.get(i));
                                if (mySticker != null) {
                                    Resources resources = getResources();
                                    BitmapSticker sticker = new BitmapSticker(mySticker, resources);
                                    sticker.setRemovable(true);
                                    butterfliesView.beginDrawing(sticker);
                                    butterfliesView.applyToSelectedImage(this, true, new int[]{butterfliesView.getWidth() / 2 - mySticker.getWidth() / 2, butterfliesView.getHeight() / 2 - mySticker.getHeight() / 2});
                                }
                            }
                            butterfliesView.invalidate();
                        }
                        break;
                }
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (brushPopup != null && brushPopup.isShowing()) {
            colorLayout.removeView(butterfliesView);
            brushPopup.dismiss();
            butterfliesView.setFreeHandDrawMode(false);
            colorLayout.setClickable(false);
        } else if (topBarFreeHand.getVisibility() == View.VISIBLE) {
            topBarFreeHand.setVisibility(View.GONE);
            filtersScroll.setVisibility(View.VISIBLE);
            actionsMenu.setVisibility(View.VISIBLE);
            butterfliesView.setFreeHandDrawMode(false);
        } else {
            if (AdClient.isAdAvailable(getApplication())) {
                AdClient.showAd();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewUndoClick:
                butterfliesView.setFreeHandDrawMode(true);
                butterfliesView.undo();
                break;
            case R.id.imageViewRedoClick:
                butterfliesView.setFreeHandDrawMode(true);
                butterfliesView.redo();
                break;
            case R.id.imageViewDoneClick:
                topBarFreeHand.setVisibility(View.GONE);
                actionsMenu.setVisibility(View.VISIBLE);
                butterfliesView.setFreeHandDrawMode(false);
                filtersScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.imageViewBrushSize:
                showBrushSettings();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_save) {
            Bitmap finalBitmapForSave = butterfliesView.getFinalBitmapForSave();
            new SaveCollageTask(this, finalBitmapForSave, this).execute();
        } else if (id == android.R.id.home) finish();
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_butterflies_on_photo, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
        super.onDestroy();
    }
}
