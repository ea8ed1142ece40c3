/*
 * Draws up to three ButterflyScene sprites and redraws itself on a fixed delay, with each onDraw
 * scheduling the next. In game mode, each touch event is passed to every scene and the number of
 * scenes that report a hit goes to the listener. setGameMode and setHitListener must be called
 * before loadSprites, because loadSprites reads the mode and hands the listener to each scene it
 * creates. stopSprites releases whatever scenes exist.
 */
package com.pelrario.butterfliesprank;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrario.butterfliesprank.utils.ProgressListener;
import com.pelrario.butterfliesprank.utils.SettingsStore;

/**
 * Custom view that draws butterflies movement.
 * And in case of Game Mode detects if the butterfly was touched
 */
public class CustomAnimationView extends View {

    /**
     * When false, onDraw skips the sprites but keeps scheduling frames, so setting it back to true
     * resumes drawing at once.
     */
    private boolean gameRunning = true;
    private boolean gameMode;

    private ButterflyScene sprite1;
    private ButterflyScene sprite2;
    private ButterflyScene sprite3;

    private int width;
    private int height;

    private ProgressListener hitListener;

    /**
     * Milliseconds between frames, so at most about 66 frames a second.
     */
    private int frameDelay = 15;

    public CustomAnimationView(Context context) {
        super(context);
    }

    /** required methods **/

    public CustomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each scene is checked for null because loadSprites may create only one or two of them.
     */
    public void stopSprites(){

        if(sprite1 != null){
            sprite1.release();
        }
        if(sprite2 != null){
            sprite2.release();
        }
        if(sprite3 != null){
            sprite3.release();
        }

    }

    /**
     * Stores the size and picks scenes from the mode. Game mode uses two scenes. Otherwise a
     * stored count of 1, 2 or 3 shows one scene with sheet 1, 2 or 3, and any other count shows
     * all three. Sheets 1 and 2 take the same start arguments, while sheet 3 takes 5, 5, 24.
     */
    public void loadSprites(int w, int h){

        width=w;
        height=h;

        if ( gameMode ) {
            sprite1 = new ButterflyScene(true);
            sprite1.setListener(hitListener);
            sprite1.start(getContext(), R.drawable.butterflies_sprite1, w, h, 6, 5, 29, gameMode);
            sprite2 = new ButterflyScene(true);
            sprite2.setListener(hitListener);
            sprite2.start(getContext(), R.drawable.butterflies_sprite2, w, h, 6, 5, 29, gameMode);
        }
        else {
            if (SettingsStore.getButterfliesPrankCount(getContext()) == 1) {
                sprite1 = new ButterflyScene(true);
                sprite1.setListener(hitListener);
                sprite1.start(getContext(), R.drawable.butterflies_sprite1, w, h, 6, 5, 29, gameMode);

            } else if (SettingsStore.getButterfliesPrankCount(getContext()) == 2) {
                sprite1 = new ButterflyScene(true);
                sprite1.setListener(hitListener);
                sprite1.start(getContext(), R.drawable.butterflies_sprite2, w, h, 6, 5, 29, gameMode);

            } else if (SettingsStore.getButterfliesPrankCount(getContext()) == 3) {
                sprite1 = new ButterflyScene(true);
                sprite1.setListener(hitListener);
                sprite1.start(getContext(), R.drawable.butterflies_sprite3, w, h, 5, 5, 24, gameMode);

            } else {

                sprite1 = new ButterflyScene(true);
                sprite1.setListener(hitListener);
                sprite1.start(getContext(), R.drawable.butterflies_sprite1, w, h, 6, 5, 29, gameMode);

                sprite2 = new ButterflyScene(true);
                sprite2.setListener(hitListener);
                sprite2.start(getContext(), R.drawable.butterflies_sprite2, w, h, 6, 5, 29, gameMode);

                sprite3 = new ButterflyScene(true);
                sprite3.setListener(hitListener);
                sprite3.start(getContext(), R.drawable.butterflies_sprite3, w, h, 5, 5, 24, gameMode);


            }
        }
        // Starts the draw loop right away instead of waiting for the next layout.
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (gameRunning){
            if(sprite1 != null){
                sprite1.draw(canvas);
            }
            if(sprite2 != null){
                sprite2.draw(canvas);
            }
            if(sprite3 != null){
                sprite3.draw(canvas);
            }
        }

        // Scheduling the next frame here keeps the animation going for as long as the view keeps
        // drawing.
        postInvalidateDelayed(frameDelay);

    }

    // reports how many butterflies were hit by the touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every scene gets the event, even after a hit, so two hit scenes report 2. Outside game
        // mode touches are consumed and ignored.
        if ( gameMode ) {
            int touchCount = 0;

            if (sprite1 != null) {
                touchCount += sprite1.onTouch(event) ? 1 : 0;
            }
            if (sprite2 != null) {
                touchCount += sprite2.onTouch(event) ? 1 : 0;
            }
            if (sprite3 != null) {
                touchCount += sprite3.onTouch(event) ? 1 : 0;
            }

            if (hitListener != null) {
                // Called for each event, including with 0 when nothing was hit.
                hitListener.onProgress(touchCount);
            }
        }
        // Returning true keeps move and up events coming to this view after the down event.
        return true;
    }

    public void setGameModeRunning(boolean gameRunning) {
        this.gameRunning = gameRunning;
    }

    public void setHitListener(ProgressListener hitListener) {
        this.hitListener = hitListener;
    }

    public void setGameMode(boolean gameMode){
        this.gameMode = gameMode;
    }

}
