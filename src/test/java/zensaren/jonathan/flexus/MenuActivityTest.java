/*
 * Checks that the menu shows the high score stored in preferences, 0 when none is, and that its
 * buttons start the game with a fade and open the credits screen.
 */
package zensaren.jonathan.flexus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private String highScoreShown(Phone phone) {
        MenuActivity menu = phone.start(MenuActivity.class).get();
        return ((TextView) menu.findViewById(R.id.txtHighScore)).getText().toString();
    }

    @Test
    public void showsTheStoredHighScoreAndOpensGameAndCredits() {
        Phone phone = new Phone();
        assertEquals("High Score: 0", highScoreShown(phone));

        // commit writes at once, so the menu started next reads 7.
        phone.app.getSharedPreferences("FlexusGamePrefs", Context.MODE_PRIVATE).edit().putInt("HighScore", 7).commit();
        MenuActivity menu = phone.start(MenuActivity.class).get();
        assertEquals("High Score: 7", ((TextView) menu.findViewById(R.id.txtHighScore)).getText().toString());

        menu.findViewById(R.id.btnPlay).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The shadow records the pending transition, so the fade in and fade out given for the
        // game switch are checked here.
        assertEquals(R.anim.fade_in, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(menu).getPendingTransitionExitAnimationResourceId());

        // The credits button is checked on a new menu, apart from the one whose play click was
        // already read.
        MenuActivity again = phone.start(MenuActivity.class).get();
        again.findViewById(R.id.btnCredits).performClick();
        assertEquals(CreditsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
