/*
 * Runs every GamePlay test at a 480 by 320 screen.
 */
package braratia.FistsOfSteel.main;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h320dp")
public class GamePlay320Test extends GamePlay {
}
