/*
 * Draws a live wallpaper. Each engine repaints on a handler loop every 15 ms: it fills the screen
 * with black, draws the chosen background stretched to the surface, then draws up to three
 * butterfly swarms. A change in surface size restarts the swarms and reloads the background. Each
 * time the wallpaper becomes visible, the stored settings are compared with what is loaded, so a
 * changed background or butterfly count is applied before the next frame. The loop keeps posting
 * itself only while visible, and destroying the surface stops it and frees the swarms and the
 * bitmap.
 */
package com.pelrario.butterfliesprank.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.pelrario.butterfliesprank.ButterflyScene;
import com.pelrario.butterfliesprank.R;
import com.pelrario.butterfliesprank.utils.SettingsStore;

public class MyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {
        /**
         * Milliseconds between frames, so at most about 66 frames per second.
         */
        private long frameDelay = 15L;
        private int surfaceWidth; // width of the view
        int surfaceHeight; // height of the view

        private final ButterflyScene firstSwarm = new ButterflyScene();

        private final ButterflyScene secondSwarm = new ButterflyScene();

        private ButterflyScene thirdSwarm = new ButterflyScene();

        private final Handler handler = new Handler();

        /**
         * drawFrame reposts this runnable at the end of each frame, which forms the render loop.
         */
        private final Runnable drawRunnable = new Runnable() {
            public void run() {
                drawFrame();
            }
        };

        private boolean visible = true;
        private Bitmap background; // the bitmap to hold the background image
        private RectF backgroundRect; // to hold instruction to resize bitmap
        private int backgroundType;// hold type of background to load
        /**
         * Starts at 0, so until reloadButterflies runs, any stored count differs from it and
         * checkSettings triggers a reload.
         */
        private int butterflyCount;// holds last butterflies count

        public WallpaperEngine() {
            // The loop starts right away, but no background is drawn until onSurfaceChanged
            // creates backgroundRect.
            handler.post(drawRunnable);
            loadBackground();
        }

        /**
         * Load the background image
         */
        private void loadBackground(){
            // if the background exists, destroy it because we want to load a new image
            if (background != null && !background.isRecycled()) {
                background.recycle();
            }

            // image background to load
            backgroundType = SettingsStore.getWallpaperBackground(MyWallpaperService.this);
            // Type 1 and any unknown type both load the mountain image. backgroundType keeps the
            // raw stored value, so checkSettings reloads only when the setting itself changes.
            switch (backgroundType){
                case 1:
                    background = BitmapFactory.decodeResource(getResources(), R.drawable.snakemountainbackground);
                    break;
                case 2:
                    background = BitmapFactory.decodeResource(getResources(), R.drawable.snakeforestbackground);
                    break;
                case 3:
                    background = BitmapFactory.decodeResource(getResources(), R.drawable.snakedesertbackground);
                    break;
                default:
                    background = BitmapFactory.decodeResource(getResources(), R.drawable.snakemountainbackground);
                    break;
            }
        }

        /**
         * Check settings that may have changed or been updated
         */
        private void checkSettings(){
            // check type of background
            int selectedBackgroundType = SettingsStore.getWallpaperBackground(MyWallpaperService.this);
            // check selected butterflies to show in background
            int selectedButterflyCount = SettingsStore.getWallpaperButterflyCount(MyWallpaperService.this);
            // Each reload runs only when its stored value differs from the loaded one, so becoming
            // visible with no settings changed costs no decoding.
            if(selectedBackgroundType != backgroundType){
                loadBackground();
            }
            if(selectedButterflyCount != butterflyCount){
                reloadButterflies();
            }
        }

        private void reloadButterflies(){
            // if butterflies are running on any swarm, stop it
            if(firstSwarm != null)firstSwarm.release();
            if(secondSwarm != null)secondSwarm.release();
            if(thirdSwarm != null)thirdSwarm.release();

            butterflyCount = SettingsStore.getWallpaperButterflyCount(MyWallpaperService.this);
            // Counts 1, 2 and 3 each start only the first swarm, with a different sprite sheet;
            // sheet 3 passes different numbers from sheets 1 and 2. Any other count, such as 0 or
            // 4, starts all three swarms. The swarms use the last known surface size, which is 0
            // until onSurfaceChanged runs.
            if (butterflyCount == 1) {
                firstSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite1, surfaceWidth, surfaceHeight, 6, 5, 29, false);
            } else if (butterflyCount == 2) {
                firstSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite2, surfaceWidth, surfaceHeight, 6, 5, 29, false);
            } else if (butterflyCount == 3) {
                firstSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite3, surfaceWidth, surfaceHeight, 5, 5, 24, false);
            } else {
                // any other value shows all three swarms
                firstSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite1, surfaceWidth, surfaceHeight, 6, 5, 29, false);
                secondSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite2, surfaceWidth, surfaceHeight, 6, 5, 29, false);
                thirdSwarm.start(MyWallpaperService.this, R.drawable.butterflies_sprite3, surfaceWidth, surfaceHeight, 5, 5, 24, false);
            }
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                // lockCanvas can return null when the surface is not ready. The frame is then
                // skipped, but the loop is still rescheduled below.
                c = holder.lockCanvas();
                if (c != null) {
                    c.drawColor(Color.BLACK);
                    // draw background if it has been set
                    if(background != null && !background.isRecycled() && backgroundRect != null) {
                        // A null source rectangle draws the whole bitmap stretched into
                        // backgroundRect, which is the full surface, without keeping the aspect
                        // ratio.
                        c.drawBitmap(background, null, backgroundRect, null);
                    }

                    if (firstSwarm != null) {
                        firstSwarm.draw(c);
                    }
                    if (secondSwarm != null) {
                        secondSwarm.draw(c);
                    }
                    if (thirdSwarm != null) {
                        thirdSwarm.draw(c);
                    }
                }
            } finally {
                // Unlocking in finally keeps the surface from staying locked if a draw call
                // throws.
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }

            // Removing pending callbacks before reposting keeps at most one queued frame, even
            // when onVisibilityChanged has also posted one.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                handler.postDelayed(drawRunnable, frameDelay);
            }
        }

        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
            // The swarms restart at the new size, and the background is decoded again even if its
            // type has not changed.
            reloadButterflies();
            loadBackground();
            // set up background rect
            backgroundRect = new RectF(0,0, surfaceWidth, surfaceHeight);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops drawFrame from rescheduling itself if a frame is already
            // queued or running.
            visible = false;
            handler.removeCallbacks(drawRunnable);
            // if there are any butterflies available, stop them from animating
            if(firstSwarm != null)firstSwarm.release();
            if(secondSwarm != null)secondSwarm.release();
            if(thirdSwarm != null)thirdSwarm.release();
            // destroy the background
            if(background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
                System.gc();
            }
            System.gc();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Settings are checked before the first frame after becoming visible, so changes
                // made while hidden show at once.
                checkSettings();
                handler.post(drawRunnable);
            } else {
                // A hidden wallpaper draws nothing; the visible flag stored above keeps drawFrame
                // from reposting.
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
