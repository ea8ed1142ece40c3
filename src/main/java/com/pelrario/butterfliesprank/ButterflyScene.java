/*
 * Owns the sprite sheet, the list of live butterflies and the spawn policy. start must run first:
 * it records the screen bounds, cuts the bitmap into cells and spawns the first butterfly, and
 * until then spawnButterfly does nothing because bounds is null. Each draw runs update and then
 * draws every butterfly. A touch that hits one plays the optional sound and spawns another. In
 * timed mode a Handler raises spawnLimit, and release stops it and frees the bitmap and player.
 */
package com.pelrario.butterfliesprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.pelrario.butterfliesprank.utils.ProgressListener;
import com.pelrario.butterfliesprank.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class ButterflyScene {

    private List<Rect> cellRects;
    private List<Butterfly> butterflies;
    private Bitmap bitmap;
    private RectF bounds;
    private int startFrame = -1;
    private Context context;
    private boolean soundEnabled;
    private MediaPlayer smashPlayer;
    private boolean timed;
    private int spawnLimit = 1;
    private ProgressListener listener;

    // Raises the spawn limit by one every 30 seconds
    private Handler timer =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            addSpawnLimit(1);
            // Re-posting keeps the increase repeating until release removes message 0; start posts
            // the first message after 10 seconds.
            timer.sendEmptyMessageDelayed(0, 30000);
            return true;
        }
    });

    public ButterflyScene(boolean soundEnabled) {
        cellRects = new ArrayList<>();
        butterflies = new ArrayList<>();
        this.soundEnabled = soundEnabled;
    }

    /**
     * Leaves soundEnabled false, so start never creates the smash player.
     */
    public ButterflyScene() {
        cellRects = new ArrayList<>();
        butterflies = new ArrayList<>();
    }

    /**
     * Splits a bitmap image to cellRects
     */
    private void splitBitmap(Context context, int resource, int cellsX, int cellsY) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resource);

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        float cellWidth = width / cellsX;
        float cellHeight = height / cellsY;

        for (int y = 0; y < cellsY; y++) {
            for (int x = 0; x < cellsX; x++) {
                // Cells are added row by row, so a cell's index is y*cellsX+x. A 1000x400 sheet
                // cut 4x2 gives 250x200 cells, and cell 5 is (250, 200, 500, 400); coordinates are
                // truncated to ints.
                Rect cellRect = new Rect(
                        (int) (cellWidth * x),
                        (int) (cellHeight * y),
                        (int) (cellWidth * x + cellWidth),
                        (int) (cellHeight * y + cellHeight)
                );
                cellRects.add(cellRect);
            }
        }
    }

    private void refresh() {
        update();
    }

    private void spawnButterfly() {
        // Create butterfly
        if (bounds != null) {
            if (cellRects.size() > 0) {
                // Every butterfly shares this cellRects list, and timed mode selects Butterfly's
                // top-or-bottom-only path.
                Butterfly butterfly = new Butterfly(
                        cellRects,
                        bounds.width(),
                        bounds.height(),
                        SettingsStore.getSize(context),
                        startFrame,
                        timed
                );
                butterflies.add(butterfly);
            }
        }
    }

    public void update() {
        // When a butterfly leaves the screen, the listener is notified and this frame skips
        // removing finished ones and spawning. Otherwise at most one finished butterfly is removed
        // and at most one spawned, so the count climbs toward spawnLimit one frame at a time.
        if (ButterflyMath.removeOutside(bounds, butterflies)) {
            if (listener != null)
                listener.onStart();
        }
        else {
            ButterflyMath.removeFinished(butterflies);
            if (butterflies.size() < spawnLimit)
                spawnButterfly();
        }
    }

    public void addSpawnLimit(int value) {
        spawnLimit += value;
    }

    public void start(Context context, int resource, int width, int height, int cellsX, int cellsY, int startFrame, boolean timed) {
        this.timed = timed;
        if (this.timed) {
            spawnLimit = 1;
            timer.sendEmptyMessageDelayed(0, 10000);
        }

        this.context = context;
        bounds = new RectF(0, 0, width, height);
        this.startFrame = startFrame;
        splitBitmap(context, resource, cellsX, cellsY);
        if (SettingsStore.isHissing(context) && soundEnabled) {
            smashPlayer = MediaPlayer.create(context, R.raw.smash);
        }
        spawnButterfly();
    }

    public void draw(Canvas canvas) {
        refresh();
        for (int i = 0; i < butterflies.size(); i++) {
            butterflies.get(i).draw(canvas, bitmap);
        }
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
  
    public boolean onTouch(MotionEvent e) {
        synchronized (this) {
            if (ButterflyMath.hitButterfly(butterflies, e)) {
                if (smashPlayer != null) {
                    smashPlayer.start();
                }
                // The hit butterfly stays in the list until its finish timer fires, so this spawn
                // can take the count one above spawnLimit.
                spawnButterfly();
                return true;
            }
            return false;
        }
    }

    public void release() {
        // After this the lists are empty and the bitmap is recycled, so the scene needs start
        // again before it draws.
        timer.removeMessages(0);
        if (smashPlayer != null) {
            smashPlayer.release();
            smashPlayer = null;
        }
        if (butterflies != null)
            butterflies.clear();
        if (cellRects != null)
            cellRects.clear();
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        System.gc();
    }
}
