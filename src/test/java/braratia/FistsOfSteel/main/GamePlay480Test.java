/*
 * Runs every GamePlay test at an 800 by 480 screen.
 */
package braratia.FistsOfSteel.main;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w800dp-h480dp")
public class GamePlay480Test extends GamePlay {
}
