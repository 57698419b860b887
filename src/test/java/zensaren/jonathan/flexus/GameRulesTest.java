/*
 * Steps a started round frame by frame without its loop thread, setting the game time before each
 * update, and checks scoring at the goal, laser spawning and removal, death and the round's end,
 * the high score rule, the handle's speed and touches passed between threads.
 */
package zensaren.jonathan.flexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The rules of a round, with the frames stepped by hand at chosen game times. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GameRulesTest {

    private Phone phone;
    private GameActivity activity;
    private Game game;

    @Before
    public void startRound() {
        phone = new Phone();
        activity = phone.start(GameActivity.class).get();
        game = activity.game;
        // No surface callback fires here, so the view never starts the loop thread and only frame
        // advances the round.
        game.start();
    }

    private void frame(float gameTime) {
        // update reads the time from the loop thread object, so setting it there picks the moment
        // each frame runs at.
        game.gameThread.gameTime = gameTime;
        game.update();
    }

    private List<?> objects() throws Exception {
        return Phone.objects(game);
    }

    private Ball ball() throws Exception {
        return (Ball) objects().get(3);
    }

    private int score() throws Exception {
        return Phone.field(game, "score").getInt(game);
    }

    private boolean played(int sound) throws Exception {
        return shadowOf((SoundPool) Phone.field(game, "sfx").get(game)).wasResourcePlayed(sound);
    }

    @Test
    public void aGoalCountsTheBallOnlyOnceFadedInAndWithItsCentreInside() throws Exception {
        Goal goal = (Goal) objects().get(0);
        frame(10);
        Vector2d place = (Vector2d) Phone.field(goal, "pos").get(goal);
        float size = Phone.field(goal, "size").getFloat(goal);

        ball().pos = place.clone();
        // Half a second after the first frame the ball on the goal's centre scores nothing yet.
        frame(10.5f);
        assertEquals("still fading in", 0, score());

        // size acts as a reach from pos: a centre at size+1 to the right misses, one at size-1
        // counts.
        ball().pos = new Vector2d(place.x + size + 1, place.y);
        frame(11.2f);
        assertEquals("centre outside", 0, score());

        float interval = Phone.field(game, "spawnInterval").getFloat(game);
        ball().pos = new Vector2d(place.x + size - 1, place.y);
        frame(11.3f);
        // The score is 1 by 11.3, so the fade-in ends somewhere after 10.5; scoring plays its
        // sound and shortens the laser interval.
        assertEquals(1, score());
        assertTrue(played(R.raw.scorepoint));
        assertTrue("lasers come faster", Phone.field(game, "spawnInterval").getFloat(game) < interval);

        // Right after scoring the goal fades out and a hit at its centre adds nothing; by 12.5 it
        // has moved on both axes.
        ball().pos = place.clone();
        frame(11.5f);
        assertEquals("fading out", 1, score());
        frame(12.4f);
        frame(12.5f);
        Vector2d elsewhere = (Vector2d) Phone.field(goal, "pos").get(goal);
        assertTrue(elsewhere.x != place.x && elsewhere.y != place.y);
    }

    @Test
    public void lasersSpawnEachIntervalAlternatingAndLeavePastTheEdge() throws Exception {
        frame(10);
        // The first frame already spawns a laser, the fifth object, and it is vertical.
        assertEquals(5, objects().size());
        Lazer first = (Lazer) objects().get(4);
        assertEquals(Lazer.VERTICAL, first.type);
        frame(12.9f);
        assertEquals(5, objects().size());
        frame(13.1f);
        assertEquals(6, objects().size());
        // None at 12.9 but one at 13.1, so the interval lies between 2.9 and 3.1 s; the new laser
        // is horizontal.
        assertEquals(Lazer.HORIZONTAL, ((Lazer) objects().get(5)).type);

        first.pos.x = -1000;
        // Far left and a full size below the bottom edge is past the edge, so the next frame drops
        // it.
        first.pos.y = activity.gameView.getHeight() + first.size;
        frame(13.2f);
        assertFalse(objects().contains(first));
    }

    @Test
    public void aLaserTipOnTheBallKillsItAndTheRoundEndsASecondLater() throws Exception {
        frame(10);
        Lazer laser = (Lazer) objects().get(4);
        laser.pos = ball().pos.clone();
        // Calling the laser's update directly while it sits on the ball's position is enough to
        // mark the game dead and play the death sound.
        laser.update();
        assertTrue(game.dead);
        assertTrue(played(R.raw.dead));

        // The thread never started, so its running flag is set by hand to see the end clear it.
        game.gameThread.setRunning(true);
        frame(10.1f);
        assertTrue(game.ended);
        frame(10.9f);
        assertTrue("a second has not passed", loopRunning());
        frame(11.2f);
        // ended is set at 10.1; at 10.9 the loop still runs and by 11.2 it has stopped, about a
        // second later.
        assertFalse(loopRunning());
    }

    private boolean loopRunning() throws Exception {
        return Phone.field(game.gameThread, "running").getBoolean(game.gameThread);
    }

    @Test
    public void theHighScoreIsStoredOnlyWhenStrictlyHigher() throws Exception {
        activity.getSharedPreferences("FlexusGamePrefs", 0).edit().putInt("HighScore", 5).commit();
        Phone.field(game, "score").setInt(game, 5);
        game.ended();
        // A score equal to the stored 5 is passed as the string 5 with highscore false, and the
        // score screen hides its high score line.
        Intent tie = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", tie.getStringExtra("score"));
        assertFalse(tie.getBooleanExtra("highscore", true));
        ScoreActivity scoreScreen = phone.start(ScoreActivity.class, tie).get();
        assertEquals(View.INVISIBLE, scoreScreen.findViewById(R.id.txtHighScore).getVisibility());

        Phone.field(game, "score").setInt(game, 6);
        game.ended();
        // 6 beats 5, so the flag is true and the stored value becomes 6.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("highscore", false));
        assertEquals(6, activity.getSharedPreferences("FlexusGamePrefs", 0).getInt("HighScore", 0));
    }

    @Test
    public void theHandleMovesAtMost50PixelsAFrame() throws Exception {
        Handle handle = (Handle) objects().get(1);
        Vector2d start = handle.pos.clone();
        long now = SystemClock.uptimeMillis();
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start.x, start.y - 200, 0));
        frame(1);
        // The finger is 200 pixels straight up; one frame moves the handle by the cap of 50, on y
        // only.
        assertEquals(start.y - 50, handle.pos.y, 0.01);
        assertEquals(start.x, handle.pos.x, 0.01);
    }

    @Test
    public void touchesThatArriveWhileAFrameRunsAreHandledInTheNext() throws Exception {
        game.gameThread.gameTime = 1;
        AtomicInteger handled = new AtomicInteger();
        AtomicBoolean done = new AtomicBoolean();
        // A second thread runs update nonstop while this one posts 20000 moves, each waiting up to
        // two seconds until the update thread reports its x, so a touch dropped between frames
        // fails the test.
        Thread loop = new Thread(() -> {
            while (!done.get()) {
                game.update();
                handled.set((int) game.touchPos.x);
            }
        });
        loop.start();
        try {
            for (int x = 1; x <= 20000; x++) {
                long now = SystemClock.uptimeMillis();
                game.triggerTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 100, 0));
                long deadline = System.currentTimeMillis() + 2000;
                while (handled.get() < x) {
                    assertTrue("touch " + x + " lost", System.currentTimeMillis() < deadline);
                }
            }
        } finally {
            done.set(true);
            loop.join();
        }
    }
}
