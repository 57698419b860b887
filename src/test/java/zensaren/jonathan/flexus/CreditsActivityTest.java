/*
 * Checks the credits screen reached from the menu: its text lines, its one tappable link and the
 * tap that leads back, which only counts once 250 ms have passed on the main looper's clock.
 */
package zensaren.jonathan.flexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CreditsActivityTest {

    private Phone phone;
    private ActivityController<?> credits;

    @Before
    public void openCreditsFromTheMenu() throws Exception {
        phone = new Phone();
        ActivityController<MenuActivity> menu = phone.start(MenuActivity.class);
        menu.get().findViewById(R.id.btnCredits).performClick();
        // follow pauses the menu and starts whatever screen the click asked for, here the credits.
        credits = phone.follow(menu);
    }

    private String text(int id) {
        return ((TextView) credits.get().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCreditLinesAndATapReturnsToTheMenu() throws Exception {
        assertEquals("gracefactory", text(R.id.gb));
        assertEquals("jordy", text(R.id.js));
        assertEquals("-", text(R.id.dash));
        assertEquals("mysouf", text(R.id.mb));
        assertEquals("vexuma", text(R.id.vex));
        // getTextSize is in pixels; at the mdpi qualifier one dp or sp is one pixel, so 40 equals
        // the declared size.
        assertEquals(40f, ((TextView) credits.get().findViewById(R.id.js)).getTextSize(), 0.01);
        TextView url = credits.get().findViewById(R.id.url);
        assertTrue(url.getMovementMethod() instanceof LinkMovementMethod);
        // The link must carry exactly one URLSpan, and LinkMovementMethod is what makes that span
        // react to taps.
        assertEquals(1, ((Spanned) url.getText()).getSpans(0, url.length(), URLSpan.class).length);

        // A tap right after opening does nothing; after the looper clock moves 250 ms the same tap
        // finishes the screen and starts the menu.
        credits.get().findViewById(R.id.activity_credits).performClick();
        assertNull("not before 250 ms", shadowOf(phone.app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        credits.get().findViewById(R.id.activity_credits).performClick();
        assertTrue(credits.get().isFinishing());
        assertTrue(phone.follow(credits).get() instanceof MenuActivity);
    }

    @Test
    public void aTapAndTheBackButtonTogetherGoBackOnce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        credits.get().findViewById(R.id.activity_credits).performClick();
        credits.get().onBackPressed();
        // The tap and the back press together start the menu once: the second read of started
        // screens is empty.
        assertEquals(MenuActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(phone.app).getNextStartedActivity());
        // One switch is counted and the music player is still held, so the track keeps going into
        // the menu.
        assertEquals(1, BaseActivity.KeepMusicPlaying);
        assertFalse(phone.music.get().mPlayer == null);
    }
}
