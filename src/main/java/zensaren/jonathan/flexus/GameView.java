/*
 * Draws and drives the round on a SurfaceView: each time the surface is created it either starts
 * the round or carries it on in a new loop thread, and touches are copied over to the game.
 */
package zensaren.jonathan.flexus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the round is drawn on. GameActivity sets game and gameThread. The round starts when
 * the surface is first created; when it comes back after the app was left, a fresh loop goes on
 * with the same round unless the pause overlay is on, which GameResume lifts.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    Game game;
    GameThread gameThread;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With the overlay on, the method returns before any thread starts, so no loop runs until
        // the round is resumed from elsewhere.
        if (!game.started) {
            game.start();
        } else if (game.OverlayActive) {
            return;
        } else {
            resumeGame();
        }
        // Starts either the thread GameActivity supplied or the one resumeGame just made, which
        // resumeGame leaves unstarted.
        gameThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android recycles the event after dispatch, and the game reads it on its own thread.
        game.triggerTouchEvent(MotionEvent.obtain(event));
        // Returning true keeps the rest of the gesture, the moves and the lift, coming to this
        // view.
        return true;
    }

    /**
     * A loop that stops while paused leaves the round in place.
     */
    public void pauseGame() {
        gameThread.paused = true;
    }

    /**
     * A Thread starts only once, so the loop goes on in a fresh one.
     */
    public void resumeGame() {
        game.paused = false;
        gameThread = game.createThread();
    }
}
