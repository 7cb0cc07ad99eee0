/*
 * Constant codes shared by the activity that implements this interface. The first group are the
 * Message.what values Main's handler switches on, and the second group are further screen codes.
 * Topscorename holds the preference keys that getUserInfo reads, one per index of Cont.Topscore.
 */
package braratia.FistsOfSteel.main;

public interface MData {
	//==========Main Data=============
	//=====Switch Menu Status=========
	public static final byte LOADIND 	= 0;
	public static final byte SOUND 		= 1;
	public static final byte INTRER 	= 2;
	public static final byte MENU 		= 3;
	public static final byte GAME 		= 4;

	//=====Switch Menu Status=========
	public static final byte GAMESTART 			= 10;
	public static final byte INSTRUCTIONS 		= 11;
	public static final byte TOPSCORECARD 		= 12;
	public static final byte GLOBALSCORECARD 	= 13;
	public static final byte ABOUT 				= 14;
	public static final byte EXIT 				= 15;
	public static final byte GAMEMENU			= 19;
	public static final byte SCORECARD 			= 20;
	public static final byte SUMBIT 			= 21;
	
	//=====Screen Density=========
	public static final byte drawable_ldpi 		= 101;
	public static final byte drawable_mdpi 		= 102;
	public static final byte drawable_hdpi 		= 103;
	public static final byte drawable_xhdpi		= 104;
	
	//=====Scores============
	public static final String []Topscorename={"Topscore1","Topscore2","Topscore3","Topscore4","Topscore5","Topscore6"};
}
