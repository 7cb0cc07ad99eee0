/*
 * Static fields hold game-wide state in one place: screen size, sound and menu flags, level and
 * time, the current score and a six-slot top-score table.
 */
package braratia.FistsOfSteel.main.unt;

public class Cont {
	public static int w;
	public static int h;
	public static int isSound=0;
	public static boolean isMain=false;
    public static int gametime;
    public static int levelgame;
    public static int maxScore=0;
    public static int lowScore=0;
    public static int [] Topscore = new int[6];
    public static int score=0;
    public static int avgScore;
    public static int pastlevel;
    public static int hour,mins,secs;
}
