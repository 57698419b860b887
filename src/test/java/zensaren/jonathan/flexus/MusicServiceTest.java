/*
 * Checks the background track: it loops on while screens switch, pauses and resumes in place with
 * the app, and stops with its service when the last screen is destroyed or the player fails.
 */
package zensaren.jonathan.flexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private Phone phone;
    private ActivityController<MenuActivity> menu;
    private MediaPlayer player;

    @Before
    public void startTheApp() {
        phone = new Phone();
        menu = phone.start(MenuActivity.class);
        // The player is kept here because the service drops its own reference when it releases it,
        // and later checks look at the released object.
        player = phone.music.get().mPlayer;
    }

    @Test
    public void theTrackLoopsOnAcrossScreenSwitches() throws Exception {
        // The menu is bound to the same service instance Phone registered.
        assertEquals(phone.music.get(), menu.get().mServ);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        menu.get().findViewById(R.id.btnCredits).performClick();
        ActivityController<?> credits = phone.follow(menu);
        assertTrue(player.isPlaying());
        // Lets the credits screen's 250 ms wait pass before the back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        credits.get().onBackPressed();
        phone.follow(credits);
        assertTrue(player.isPlaying());
        // After the return to the menu the counter is back to 0.
        assertEquals(0, BaseActivity.KeepMusicPlaying);
    }

    @Test
    public void theBackgroundPausesItAndTheReturnResumesWhereItWas() {
        // Three seconds of looper time move the shadow player's position forward, so the pause has
        // a position to keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        menu.pause();
        assertFalse(player.isPlaying());
        int position = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        menu.resume();
        assertTrue(player.isPlaying());
        // Five seconds in the background do not move it: it stays within 20 ms of where the pause
        // left it.
        assertEquals(position, player.getCurrentPosition(), 20);
    }

    @Test
    public void theLastScreenDestroyedStopsTheMusicAndTheService() {
        menu.pause().stop().destroy();
        assertNull(phone.music.get().mPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(MusicService.class.getName(), shadowOf(phone.app).getNextStoppedService().getComponent().getClassName());

        // A Phone in the same process keeps the statics the first start left, and its last screen
        // must stop the music too.
        Phone sameProcess = new Phone(false);
        sameProcess.start(MenuActivity.class).pause().stop().destroy();
        assertNull("a relaunch's last screen stops it too", sameProcess.music.get().mPlayer);
    }

    @Test
    public void aPlayerErrorShowsAToastAndReleasesThePlayer() {
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("music player failed", ShadowToast.getTextOfLatestToast());
        assertNull(phone.music.get().mPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
