package braratia.FistsOfSteel.main;

import org.robolectric.annotation.Config;

@Config(qualifiers = "w320dp-h240dp")
public class GameJobs240Test extends GameJobs {
}
