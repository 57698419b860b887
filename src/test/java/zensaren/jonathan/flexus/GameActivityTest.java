/*
 * Runs the game screen with its real loop thread and checks what it draws and keeps: the first
 * surface starts the round, touches move the handle, a death leads through the score screen to the
 * menu, and pause, resume or leaving the app keep the same round with a single live loop. The
 * surface is a proxy over a bitmap, so the pixel tests count colours the loop really drew.
 */
package zensaren.jonathan.flexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Native graphics mode makes Canvas calls paint real pixels into the bitmap that the counting
 * tests read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameActivityTest {

    private Phone phone;
    private ActivityController<GameActivity> screen;
    private GameActivity activity;

    @Before
    public void startGameScreen() {
        phone = new Phone();
        screen = phone.start(GameActivity.class);
        activity = screen.get();
    }

    /**
     * Reads the view's current loop, which after a resume is not the one the activity started; the
     * two-second join keeps a stuck loop from hanging the run.
     */
    @After
    public void stopLoop() throws Exception {
        GameThread loop = activity.gameView.gameThread;
        loop.paused = true;
        loop.setRunning(false);
        loop.join(2000);
    }

    private List<?> objects() throws Exception {
        return Phone.objects(activity.game);
    }

    /** Pixels of the colour in the frame's top rows. */
    private int count(Bitmap frame, int color, int rows) {
        int n = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < rows; y++) {
                // Both colours are masked to RGB, so a pixel matches whatever its alpha; passing
                // rows as height/4 limits the count to the top quarter.
                if ((frame.getPixel(x, y) & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void theSurfaceStartsTheRoundAndItsLoopDrawsFrames() throws Exception {
        int width = activity.gameView.getWidth();
        Bitmap surface = Bitmap.createBitmap(width, activity.gameView.getHeight(), Bitmap.Config.ARGB_8888);
        // The static holder is swapped before the surface is created, so the loop draws into this
        // bitmap.
        Game.surfaceHolder = Phone.surface(surface);
        Phone.surfaceCreated(activity.gameView);
        assertTrue(activity.game.started);
        assertTrue(activity.gameView.gameThread.isAlive());

        List<?> objects = objects();
        // The round keeps goal, handle, curve and ball at indices 0 to 3, which the other tests
        // index by.
        assertTrue(objects.get(0) instanceof Goal && objects.get(1) instanceof Handle
                && objects.get(2) instanceof Curve && objects.get(3) instanceof Ball);
        Thread.sleep(300);
        // Stopping before counting means no frame is half drawn while the pixels are read.
        stopLoop();
        int height = surface.getHeight();
        assertTrue(count(surface, activity.getColor(R.color.colorBall), height) > 50);
        assertTrue(count(surface, activity.getColor(R.color.colorCurve), height) > 100);
        assertTrue("the score at the top", count(surface, activity.getColor(R.color.colorText), height / 4) > 20);
    }

    @Test
    public void theHandleFollowsTheFingerInsideTheView() throws Exception {
        Phone.surfaceCreated(activity.gameView);
        long now = SystemClock.uptimeMillis();
        // A press at -100,-100 lies outside the view; after a second of frames the handle sits at
        // 0,0, the nearest point inside.
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -100, -100, 0));
        Thread.sleep(1000);

        Handle handle = (Handle) objects().get(1);
        Curve curve = (Curve) objects().get(2);
        assertEquals(0, handle.pos.x, 0);
        assertEquals(0, handle.pos.y, 0);
        // The curve's two middle points are the handle's own Vector2d object, so moving the handle
        // bends the curve without any copying.
        assertSame(handle.pos, curve.points[1]);
        assertSame(handle.pos, curve.points[2]);
    }

    @Test
    public void aDeathEndsTheRoundAndTheScoreScreenLeadsBackToTheMenu() throws Exception {
        Phone.surfaceCreated(activity.gameView);
        GameThread loop = activity.gameView.gameThread;
        // score is private, so reflection sets it; the join waits up to three seconds because the
        // round stops its loop about a second after a death.
        Phone.field(activity.game, "score").setInt(activity.game, 4);
        activity.game.dead = true;
        loop.join(3000);
        assertFalse(loop.isAlive());
        assertEquals(4, activity.getSharedPreferences("FlexusGamePrefs", 0).getInt("HighScore", 0));

        ActivityController<?> scoreController = phone.follow(screen);
        ScoreActivity scoreScreen = (ScoreActivity) scoreController.get();
        assertEquals("4", ((TextView) scoreScreen.findViewById(R.id.txtScore)).getText().toString());
        assertEquals(View.VISIBLE, scoreScreen.findViewById(R.id.txtHighScore).getVisibility());

        scoreScreen.findViewById(R.id.activity_score_layout).performClick();
        MenuActivity menu = (MenuActivity) phone.follow(scoreController).get();
        assertEquals("High Score: 4", ((TextView) menu.findViewById(R.id.txtHighScore)).getText().toString());
    }

    @Test
    public void pauseAndResumeKeepTheRoundAgainAndAgain() throws Exception {
        Bitmap surface = Bitmap.createBitmap(activity.gameView.getWidth(), activity.gameView.getHeight(), Bitmap.Config.ARGB_8888);
        Game.surfaceHolder = Phone.surface(surface);
        Phone.surfaceCreated(activity.gameView);
        GameThread first = activity.gameView.gameThread;
        // Two passes show that a pause and a resume work more than once on the same round.
        for (int round = 0; round < 2; round++) {
            GameThread running = activity.gameView.gameThread;
            Thread.sleep(100);
            // GamePause ends the running loop and puts up the overlay, after which the pixel at
            // the ball's centre differs from the ball colour.
            activity.GamePause(null);
            running.join(2000);
            assertFalse(running.isAlive());
            assertTrue(activity.game.OverlayActive);
            Ball ball = (Ball) objects().get(3);
            assertNotEquals("the overlay dims the ball", activity.getColor(R.color.colorBall),
                    surface.getPixel((int) ball.pos.x, (int) ball.pos.y));

            activity.GameResume(null);
            assertFalse(activity.game.OverlayActive);
            // Each resume makes a new thread, shared by the view and the game, while the
            // activity's own field keeps pointing at the first.
            assertNotSame(running, activity.gameView.gameThread);
            assertSame(activity.gameView.gameThread, activity.game.gameThread);
            assertTrue(activity.gameView.gameThread.isAlive());
        }
        assertSame(first, activity.gameThread);
        assertFalse(activity.game.ended);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoopRunningPausedKeepsTheGameClockStill() throws Exception {
        // Pausing the activity before the surface exists runs the loop paused; its game clock, in
        // seconds of System.nanoTime, must stay within half a second of the start.
        screen.pause();
        Phone.surfaceCreated(activity.gameView);
        GameThread loop = activity.gameView.gameThread;
        float start = System.nanoTime() / 1e9f;
        Thread.sleep(50);
        stopLoop();
        assertEquals(start, loop.gameTime, 0.5f);
    }

    @Test
    public void leavingTheAppAndComingBackKeepsTheRoundWithOneLoop() throws Exception {
        Phone.surfaceCreated(activity.gameView);
        Thread.sleep(100);
        activity.GamePause(null);
        activity.gameThread.join(2000);
        activity.GameResume(null);
        GameThread running = activity.gameView.gameThread;
        Thread.sleep(100);
        // Leaving the app stops the loop; coming back recreates the surface with the round started
        // and the overlay off, so GameView resumes it in a new thread.
        screen.pause().stop();
        running.join(2000);
        assertFalse(running.isAlive());
        screen.restart().resume();
        Phone.surfaceCreated(activity.gameView);

        GameThread again = activity.gameView.gameThread;
        assertNotSame(running, again);
        assertTrue(again.isAlive());
        assertSame(again, activity.game.gameThread);
        assertFalse(activity.game.paused);
        assertFalse(activity.game.ended);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
