/*
 * Checks that on a screen taller than 720 pixels a left swipe on the opponent select settles on
 * the next fighter, Rampage Jackson.
 */
package braratia.FistsOfSteel.main;

import static braratia.FistsOfSteel.main.AppRun.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import braratia.FistsOfSteel.main.unt.Cont;

/** The opponent select's swipe on a screen taller than 720 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class GameSelectTallScreenTest {
    @Test
    public void swipeSettlesOnTheNextFighter() {
        MenuMain m = toMenu(false);
        // Confirms that the qualifiers gave a screen taller than 720 pixels, the case under test.
        assertTrue(Cont.h > 720);
        click(m, R.id.menu1);
        View s = m.findViewById(R.id.gamestartView);
        assertEquals("Switchblade", texts(draw(s, 1)).get(0));
        swipeLeft(m);
        // Draws frames until the slide stops (isMove 0), capped at 100, then checks the name
        // drawn.
        for (int n = 0; n < 100 && intField(s, "isMove") == 1; n++) draw(s, 1);
        assertEquals(0, intField(s, "isMove"));
        assertEquals("Rampage Jackson", texts(draw(s, 1)).get(0));
    }
}
