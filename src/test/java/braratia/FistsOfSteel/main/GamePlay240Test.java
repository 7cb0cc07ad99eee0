/*
 * Runs every GamePlay test at a 320 by 240 screen.
 */
package braratia.FistsOfSteel.main;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w320dp-h240dp")
public class GamePlay240Test extends GamePlay {
}
