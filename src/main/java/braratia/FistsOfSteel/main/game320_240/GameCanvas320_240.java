/*
 * Runs a two-fighter side-view brawl inside a single Android View. A java.util.Timer task asks for
 * a redraw about every 100 ms while play is on, and each unpaused onDraw call both advances the
 * game by one frame in paint() and draws it, so frames are the game clock. Player and opponent are
 * each driven by a numbered state (pst, nst) whose case draws a sprite, moves the fighter, tests a
 * hit with hit() and returns to idle. In mode 0 touches drive the player and a random chooser
 * drives the opponent; mode 1 swaps the roles. Touch handlers only set states, directions and
 * highlight flags that the next frame reads, round setup goes through levelchangefunc and
 * playagain, and round results go as messages to the hosting MenuMain handler.
 */
package braratia.FistsOfSteel.main.game320_240;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import braratia.FistsOfSteel.main.MData;
import braratia.FistsOfSteel.main.MenuMain;
import braratia.FistsOfSteel.main.MyService;
import braratia.FistsOfSteel.main.R;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.MPoint;
import braratia.FistsOfSteel.main.unt.Unt;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * paint(), onDraw and onTouchEvent run on the UI thread and share every field below; the Timepost
 * task runs on the Timer thread and only reads isKEY_PLAY and cTime before posting an invalidate.
 */
public class GameCanvas320_240 extends View {
	/* 宣告圖片使用變數 */
	int a;
	int b;
	Bitmap barleft;
	Bitmap barright;
	Bitmap bg1;
	Bitmap bgVS;
	/**
	 * bgx is subtracted from nx and bgx2 from px to turn world x into screen x; playagain zeroes
	 * both, and they only move together, by 8 per frame, when the opponent keeps walking against a
	 * screen margin.
	 */
	int bgx;
	int bgx2;
	Bitmap[] bloodl;
	Bitmap[] bloodr;
	Bitmap bm1;
	Bitmap bm2;
	Bitmap bm3;
	int bmx1;
	int bmx2;
	int c;
	/**
	 * Wall-clock time in milliseconds of the last redraw the Timepost task requested; 0 until the
	 * first one.
	 */
	public long cTime;
	/**
	 * When true, paint() skips all game logic and draws only the PAUSED strip; imgstop sets it and
	 * both image loaders clear it.
	 */
	boolean checkPause;
	int co;
	/**
	 * Phase of the current round as paint() reads it: 0 is the VS intro, 1 the fight, 2 the
	 * opponent lying down, 4 the player lying down. playagain puts it back to 0.
	 */
	int course;
	/**
	 * The idle AI picks a new action only on frames where frameCounter is a multiple of this
	 * value, so 3 lets it decide on every third frame and 1 on every frame.
	 */
	int decisionInterval;
	/**
	 * Damage the opponent can take before it is knocked down; nhealth counts up toward it. It must
	 * not be 0 while a round is drawn, because the right health bar divides by it.
	 */
	int dhealth;
	int gamePaint;
	/**
	 * Gates the win() and lose() calls in the result overlays; levelchangefunc sets it to false.
	 */
	boolean gameover;
	int gametime;
	/**
	 * Counts frames of the fight phase only and is zeroed by playagain. It drives the countdown
	 * (one tick per 10 frames), the AI decision rhythm and the wait for an even frame before a
	 * knockdown ends the fight.
	 */
	int frameCounter;
	/**
	 * Result of the latest hit test of a player attack (htn) or an opponent attack (htp); each is
	 * overwritten at the test and read only right after it.
	 */
	boolean htn;
	boolean htp;
	Bitmap imgGameOver;
	Bitmap imgGamelevel;
	Bitmap[] imgbtn_keyleft1;
	Bitmap[] imgbtn_keyleft2;
	Bitmap[] imgbtn_keyright1;
	Bitmap[] imgbtn_keyright2;
	Bitmap imgbtn_menu1;
	Bitmap imgbtn_menu2;
	Bitmap imgbtn_pause1;
	Bitmap imgbtn_pause2;
	Bitmap imgbtn_play1;
	Bitmap imgbtn_play2;
	Bitmap imgbtn_select1;
	Bitmap imgbtn_select2;
	Bitmap imgbtn_sound_close1;
	Bitmap imgbtn_sound_close2;
	Bitmap imgbtn_sound_open1;
	Bitmap imgbtn_sound_open2;
	/**
	 * True once the sprite set is loaded; imgcreate does nothing while it is true, and imgstop
	 * clears it so the next imgcreate loads again.
	 */
	boolean imgcr;
	Bitmap imgopponent;
	Bitmap imglevelOver;
	Bitmap imgplayer;
	/**
	 * One flag per attack button, indexed like btnXYl and btnXYr; ACTION_DOWN sets a flag so
	 * drawBtnscreen shows the pressed image, and ACTION_UP clears all of them.
	 */
	boolean[] isKEY_LEFT;
	public boolean isKEY_MENU;
	public boolean isKEY_PAUSE;
	boolean[] isKEY_RIGHT;
	public boolean isKEY_SOUND;
	/**
	 * jumpnumb and kill together decide in onTouchOK whether a half-screen touch walks or jumps;
	 * kill counts hits the player has taken, and both are cleared after two forced jumps.
	 * playagain does not reset them.
	 */
	int jumpnumb;
	int kill;
	/**
	 * Outcome of the round: 0 while fighting, 2 when the opponent fell and another level follows,
	 * 10 when the last level is won, 11 when the round is lost, and 1 after a mode-1 win below
	 * level 4. paint(), onTouchEvent and the touch helpers all branch on it.
	 */
	public byte levelchange;
	Bitmap levelup;
	Bitmap[] ln;
	public int lscore;
	/**
	 * Selects who the touches drive: 0 moves the player (pst, pdir) and lets the random chooser
	 * run the opponent, 1 does the reverse. Any other value leaves both fighters without chooser
	 * and without touch control.
	 */
	int mode;
	Bitmap n01;
	Bitmap n07;
	Bitmap n08;
	Bitmap n51;
	Bitmap n52;
	Bitmap n53;
	Bitmap n54;
	Bitmap n57;
	Bitmap n58;
	Bitmap n59;
	Bitmap n5l;
	Bitmap n5r;
	int nat;
	Bitmap ndd;
	/**
	 * Opponent walking direction while idle: 0 stands, 4 steps 8 pixels left per frame, 6 steps 8
	 * pixels right; pdir does the same for the player.
	 */
	int ndir;
	/**
	 * Damage the opponent has taken this round, starting at 0 and reaching dhealth at the
	 * knockdown. phealth is the player's counterpart and is measured against 100 in mode 0,
	 * against dhealth in mode 1.
	 */
	int nhealth;
	Bitmap nht;
	/**
	 * Post-hit cooldown of the opponent: set to 1 when a hit ends, then counted up each fight
	 * frame and dropped to 0 after reaching 10. Player attacks only connect while it is 0, so a
	 * fighter cannot be hit again for about ten frames; phtt does the same for the player.
	 */
	int nhtt;
	Bitmap nj0;
	Bitmap nj1;
	/**
	 * Two-step frame toggle used by jumps (alternating nj0 and nj1) and by two-phase attacks,
	 * where 0 shows the wind-up frame and 1 the strike frame.
	 */
	int njt;
	int npcact;
	int npcact1;
	int nshdt;
	/**
	 * Opponent state number: 0 is idle or walking, 29 is being hit, 30 is knocked down, and the
	 * others are jumps and attacks. pst holds the same kind of number for the player, but the
	 * attack numbers differ between the two switches in paint().
	 */
	int nst;
	/**
	 * Frames the opponent has spent in hit state 29; pt is the player's counterpart. The hit ends
	 * and damage is booked on the third frame.
	 */
	int nt;
	Bitmap nwk0;
	Bitmap nwk1;
	int nwkt;
	int nx;
	int ny;
	Bitmap p03;
	Bitmap p08;
	Bitmap p09;
	Bitmap p51;
	Bitmap p52;
	Bitmap p53;
	Bitmap p56;
	Bitmap p57;
	Bitmap p58;
	Bitmap p59;
	Bitmap p5l;
	Bitmap p5r;
	Bitmap panel;
	int pat;
	Bitmap pdd;
	int pdir;
	int phealth;
	Bitmap pht;
	int phtt;
	Bitmap pj0;
	Bitmap pj1;
	int pjt;
	MediaPlayer player1;
	MediaPlayer player2;
	MPoint point_OK;
	Timepost post;
	/**
	 * Attack buttons set this before building the attack state: onTouchLEFT and the first right
	 * button set 10, the other right buttons 0. While it is not 0 onTouchOK sets no walking
	 * direction; the fight loop clears it after about ten frames.
	 */
	int pressed;
	int pressedt;
	int pshdt;
	int pst;
	int pt;
	Bitmap pwk0;
	Bitmap pwk1;
	int pwkt;
	int px;
	int py;
	int r;
	Bitmap rn01;
	Bitmap rn07;
	Bitmap rn08;
	Bitmap rn52;
	Bitmap rn54;
	Bitmap rn57;
	Bitmap rn5l;
	Bitmap rn5r;
	Bitmap rnwk0;
	Bitmap rnwk1;
	Bitmap rp03;
	Bitmap rp08;
	Bitmap rp09;
	Bitmap rp52;
	Bitmap rp56;
	Bitmap rp59;
	Bitmap rp5l;
	Bitmap rp5r;
	Bitmap rpwk0;
	Bitmap rpwk1;
	/**
	 * Running total over rounds; each round adds its lscore once when the result is settled.
	 * sscore counts hits landed by the touch-controlled fighter during the round.
	 */
	public int score;
	public int sscore;
	int stime;
	int tco;
	/**
	 * Seconds left in the round, shown by drawtime; playagain sets 99 and the fight loop lowers it
	 * once per 10 frames, stopping at 0.
	 */
	public int time;
	Timer timer;
	int tpny;
	int tppy;
	int tscore;
	/**
	 * Facing of both fighters: 0 when the opponent stands to the right of the player, 1 otherwise.
	 * It is recomputed only in the player's idle state, so during a player attack the facing from
	 * before the attack is kept.
	 */
	int walkingst;
	int th = 0;
	Random mRandom = new Random();
	int[] bg3x = { 0, 242, 484 };
	int rivermv = 10;
	/**
	 * Offsets added to every fighter position and to the clock's y; nothing in this class changes
	 * them from 0.
	 */
	int tpx = 0;
	int tpy = 0;
	/**
	 * Minimum spacing in milliseconds between redraws that the Timepost task requests.
	 */
	final int MaxTime = 100;
	/**
	 * Centres of the four left and four right attack buttons as {x, y}, 56 pixels apart vertically
	 * at x 30 and x 290; the same centres serve drawing and touch tests.
	 */
	int[][] btnXYl = { { 30, 38 }, { 30, 94 }, { 30, 150 }, { 30, 206 } };
	int[][] btnXYr = { { 290, 38 }, { 290, 94 }, { 290, 150 }, { 290, 206 } };
	int[] btnok = new int[2];
	/**
	 * Selects blood images: newlevelimgcreate gives 0 or 1 from the opponent and adds 2 on levels
	 * 2 and 4, and the blood code uses only its parity. playagain resets it to 0, so a value from
	 * newlevelimgcreate lasts only if that runs after playagain.
	 */
	int isKnife = 0;
	int nbloodx = 0;
	int nbloody = 0;
	int pbloodx = 0;
	int pbloody = 0;
	/**
	 * Set with roughly a one-in-five chance when an attack lands; the blood drawing then adds one
	 * extra splash and clears it in the same frame.
	 */
	boolean isSecondblood = false;
	int angle = -1;
	Context context;
	int w;
	int h;
	Paint paint;
	public byte levelgame;
	MPoint point;
	/**
	 * While true the Timepost task requests no redraws, so the scene stays frozen; the constructor
	 * starts with it true and the pause/play button flips it. drawBtnPlay shows the play image
	 * while it is true.
	 */
	public boolean isKEY_PLAY;
	
	public GameCanvas320_240(Context con) {
		super(con);
		context = con;
		// The view takes its size from Cont instead of its own layout, so every position below
		// depends on Cont.w and Cont.h being set before construction.
		w = Cont.w;
		h = Cont.h;
		// One Paint is shared by all drawing; its centre text alignment is what centres the PAUSED
		// label.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
		paint.setTextSize(16);  
		paint.setColor(Color.WHITE);  
		paint.setAntiAlias(true);//去锯齿
		paint.setStyle(Style.FILL);  
		paint.setStrokeCap(Cap.ROUND);  
		paint.setTextAlign(Align.CENTER);
		
		// levelgame must be set before imgcreate, which picks the background and opponent portrait
		// from it.
		levelgame=1;
		point=new MPoint();
		isKEY_PLAY=true;
		// Images are loaded before the timer starts and before the first round is set up, so the
		// first drawn frame finds its bitmaps.
		imgcreate();
		imgbtncreate();
		// Starts the timer now; no redraw is requested until isKEY_PLAY is turned off.
		setStarte();
		// Applies level 1 parameters and resets positions, health, clock and states for the first
		// round.
		levelchangefunc();
		
	}
	
    public void setStarte(){
    	// Each call makes a new Timer that runs the Timepost task at once and then 100 ms after
    	// each previous run; earlier timers are left running.
    	timer = new Timer();  
        post = new Timepost();  
		timer.schedule(post, 0, 100);
    }
    
    /**
     * opponent 0..3 picks the opponent portrait, the opponent sprite set and the base isKnife;
     * other values leave them as they were. This must run after levelgame holds its new value,
     * because imgcreateP() reads it. checkPause and imgcr are updated even if a decode throws.
     */
    public void newlevelimgcreate(int opponent) {
		try {
			switch (opponent) {
			case 0:
				imgopponent = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.opponent_1);
				isKnife = 0;
				break;
			case 1:
				imgopponent = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.opponent_1);
				isKnife = 1;
				break;
			case 2:
				imgopponent = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.opponent_2);
				isKnife = 0;
				break;
			case 3:
				imgopponent = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.opponent_3);
				isKnife = 1;
				break;
			}
			// Levels 2 and 4 add 2 to isKnife, so opponent 1 on level 2 gives 3 and opponent 2 on
			// level 4 gives 2; only the parity is read later.
			switch (levelgame) {
			// 第一關
			case 1:
				bg1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg_1);
				break;
			// 第二關
			case 2:
				bg1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg_2);
				isKnife += 2;
				break;
				// 第三關
			case 3:
				bg1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg_3);
				break;
				// 第四關
			case 4:
				bg1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg_4);
				isKnife += 2;
				break;
			}
			// The player set follows levelgame (knife sprites on levels 2 and 4) and the opponent
			// set follows the opponent argument.
			imgcreateP();
			imgcreateN(opponent);
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}
		checkPause = false;
		imgcr = true;
	}

	/**
	 * Loads everything only on the first call or after imgstop(); otherwise it does nothing. Here
	 * the opponent portrait follows levelgame, and levels 1 and 2 share one, while
	 * newlevelimgcreate picks it by opponent. An exception skips the remaining loads, but the
	 * method still marks itself done.
	 */
	public void imgcreate() {
		if (!imgcr) {
			// imgcreateP and imgcreateN run outside this try and catch their own failures, so
			// their sprites load even if a later resource fails. The opponent sprite set loaded
			// here is always that of opponent 0.
			imgcreateP();
			imgcreateN(0);
			try {
				imgplayer = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.player);
				switch (levelgame) {
				case 1:// 加载第一背景
					bg1 = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.bg_1);
					break;
				case 2:
					bg1 = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.bg_2);
					break;
				case 3:
					bg1 = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.bg_3);
					break;
				case 4:
					bg1 = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.bg_4);
					break;
				}
//				血跡圖片
				bloodl = new Bitmap[3];
				bloodr = new Bitmap[3];
				bloodl[0] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood0);
				bloodr[0] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood1);

				bloodl[1] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood00);
				bloodr[1] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood02);
				bloodl[2] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood01);
				bloodr[2] = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood03);
				bgVS = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.txt_vs);
				

				barleft = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.power_l);
				barright = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.power_r);
				panel = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bg);
//				數字圖片ln
				ln = new Bitmap[10];
				ln[0] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s0);
				ln[1] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s1);
				ln[2] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s2);
				ln[3] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s3);
				ln[4] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s4);
				ln[5] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s5);
				ln[6] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s6);
				ln[7] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s7);
				ln[8] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s8);
				ln[9] = BitmapFactory
						.decodeResource(context.getResources(), R.drawable.s9);
				switch (levelgame) {
				case 1:
					imgopponent = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.opponent_1);
					break;
				case 2:
					imgopponent = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.opponent_1);
					break;
				case 3:
					imgopponent = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.opponent_2);
					break;
				case 4:
					imgopponent = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.opponent_3);
					break;
				}
//				過關圖片
				imglevelOver = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.go_win2);
				imgGamelevel = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.go_win);
				imgGameOver = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.go_lose);
//				聲音
				player1 = MediaPlayer.create(context, R.raw.hit);
				player1.setLooping(false);
				player2 = MediaPlayer.create(context, R.raw.kick);
				player2.setLooping(false);
			} catch (Exception e) {// 捕捉异常
				System.out.println("Error in image loading" + e);
			}
			checkPause = false;
			imgcr = true;
		}
	}

	/**
	 * 玩家图片加载
	 */
	public void imgcreateP() {
		// Knife sprites on levels 2 and 4, bare-handed ones for every other levelgame; both sets
		// fill the same fields, so the drawing code does not depend on which was loaded.
		try {
			if (levelgame == 2 || levelgame == 4) {
//				玩家(刀)
				pwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_nwk0);
				pwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_nwk1);
				pdd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_ndd);
				pj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_nj0);
				pj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_nj1);
				pht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_nht);
				p03 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n03);
				p09 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n09);
				p08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n08);
				p52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n52);
				p53 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n53);
				p59 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n59);
				p58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n58);
				p56 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n56);
				p5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n5l);
				p5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_knife_n5r);

			} else {
				pwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_nwk0);
				pwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_nwk1);
				pdd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_ndd);
				pj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_nj0);
				pj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_nj1);
				pht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_nht);
				p03 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n03);
				p09 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n09);
				p08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n08);
				p52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n52);
				p53 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n53);
				p59 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n59);
				p58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n58);
				p56 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n56);
				p5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n5l);
				p5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.hero_n5r);
			}

			// 玩家的镜像圖片
			rp5l = getRotateMIRROR_Bitmap(p5l);
			p57 = getRotateMIRROR_Bitmap(p58);
			p51 = getRotateMIRROR_Bitmap(p53);
			rp5r = getRotateMIRROR_Bitmap(p5r);
			rp56 = getRotateMIRROR_Bitmap(p56);
			rp03 = getRotateMIRROR_Bitmap(p03);
			rp52 = getRotateMIRROR_Bitmap(p52);
			rp09 = getRotateMIRROR_Bitmap(p09);
			rp08 = getRotateMIRROR_Bitmap(p08);
			rp59 = getRotateMIRROR_Bitmap(p59);
			rpwk0 = getRotateMIRROR_Bitmap(pwk0);
			rpwk1 = getRotateMIRROR_Bitmap(pwk1);
		} catch (Exception e) {
			System.out.println("Error in image loadingPPPP" + e);
		}

	}

	/**
	 * 左右镜像图片
	 */
	private Bitmap getRotateMIRROR_Bitmap(Bitmap img0) {
		// Flips the image horizontally: a scale of -1 on x and 1 on y, applied by
		// Bitmap.createBitmap over the whole source with filtering on; the result is a separate
		// bitmap.
		int width = img0.getWidth();
		int height = img0.getHeight();
		Matrix matrix = new Matrix(); // 镜像
		matrix.setScale(-1f, 1f);
		Bitmap resizeBitmap = Bitmap.createBitmap(img0, 0, 0, width, height,
				matrix, true);
		// A null result is only logged and then returned to the caller.
		if (resizeBitmap == null)
			Log.e("getRotateBitmap==>", "null");
		return resizeBitmap;
	}

	/**
	 * NPC图片加载
	 */
	public void imgcreateN(int opponent) {
		try {
			// opponent 0 to 3 selects one of four sprite sets; any other value decodes nothing and
			// the mirrors are rebuilt from whatever the fields already hold.
			switch (opponent) {
			case 0:
//				非刀對手
				nwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pwk0);
				nwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pwk1);
				ndd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pdd);
				nj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pj0);
				nj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pj1);
				nht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_pht);
				n01 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p01);
				n07 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p07);
				n08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p08);
				n52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p52);
				n51 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p51);
				n57 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p57);
				n58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p58);
				n54 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p54);
				n5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p5r);
				n5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level1_p5l);
				break;
			case 1:
				nwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pwk0);
				nwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pwk1);
				ndd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pdd);
				nj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pj0);
				nj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pj1);
				nht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_pht);
				n01 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p01);
				n07 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p07);
				n08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p08);
				n52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p52);
				n51 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p51);
				n57 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p57);
				n58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p58);
				n54 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p54);
				n5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p5r);
				n5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level2_p5l);
				break;
			case 2:
				nwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pwk0);
				nwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pwk1);
				ndd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pdd);
				nj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pj0);
				nj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pj1);
				nht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_pht);
				n01 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p01);
				n07 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p07);
				n08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p08);
				n52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p52);
				n51 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p51);
				n57 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p57);
				n58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p58);
				n54 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p54);
				n5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p5r);
				n5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level3_p5l);
				break;
			case 3:
				nwk0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pwk0);
				nwk1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pwk1);
				ndd = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pdd);
				nj0 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pj0);
				nj1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pj1);
				nht = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_pht);
				n01 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p01);
				n07 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p07);
				n08 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p08);
				n52 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p52);
				n51 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p51);
				n57 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p57);
				n58 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p58);
				n54 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p54);
				n5r = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p5r);
				n5l = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.level4_p5l);
				break;
			}

			// n53 and n59 come only from mirroring n51 and n58, so the two facings of these strike
			// frames always match.
			rn5r = getRotateMIRROR_Bitmap(n5r);
			rn54 = getRotateMIRROR_Bitmap(n54);
			rn5l = getRotateMIRROR_Bitmap(n5l);
			n53 = getRotateMIRROR_Bitmap(n51);
			n59 = getRotateMIRROR_Bitmap(n58);
			rn01 = getRotateMIRROR_Bitmap(n01);
			rn52 = getRotateMIRROR_Bitmap(n52);
			rn57 = getRotateMIRROR_Bitmap(n57);
			rn08 = getRotateMIRROR_Bitmap(n08);
			rn07 = getRotateMIRROR_Bitmap(n07);
			rnwk0 = getRotateMIRROR_Bitmap(nwk0);
			rnwk1 = getRotateMIRROR_Bitmap(nwk1);
		} catch (Exception e) {
			System.out.println("Error in image loadingNNNN" + e);
		}
	}

	public void imgbtncreate() {
		imgbtn_sound_open1 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_sound0);
		imgbtn_sound_open2 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_sound1);
		imgbtn_sound_close1 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_mute0);
		imgbtn_sound_close2 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_mute1);
		imgbtn_menu1 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_menu0);
		imgbtn_menu2 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_menu1);
		imgbtn_pause1 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_pause0);
		imgbtn_pause2 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_pause1);
		imgbtn_play1 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_play0);
		imgbtn_play2 = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn_play1);
		imgbtn_keyleft1=new Bitmap[4];
		imgbtn_keyleft2=new Bitmap[4];
		imgbtn_keyright1=new Bitmap[4];
		imgbtn_keyright2=new Bitmap[4];
		// The flag arrays are created here, so drawBtnscreen and onTouchEvent need this method to
		// have run first. Each button's ...1 image is drawn while its flag is set and its ...2
		// image otherwise.
		isKEY_LEFT=new boolean[4];
		isKEY_RIGHT=new boolean[4];
		for(int i=0;i<isKEY_LEFT.length;i++){
			isKEY_LEFT[i]=false;
			isKEY_RIGHT[i]=false;
		}
		imgbtn_keyleft1[0] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn1_0);
		imgbtn_keyleft1[1] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn2_0);
		imgbtn_keyleft1[2] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn3_0);
		imgbtn_keyleft1[3] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn4_0);
		imgbtn_keyleft2[0] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn1_1);
		imgbtn_keyleft2[1] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn2_1);
		imgbtn_keyleft2[2] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn3_1);
		imgbtn_keyleft2[3] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn4_1);
		imgbtn_keyright1[0] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn5_0);
		imgbtn_keyright1[1] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn6_0);
		imgbtn_keyright1[2] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn7_0);
		imgbtn_keyright1[3] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn8_0);
		imgbtn_keyright2[0] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn5_1);
		imgbtn_keyright2[1] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn6_1);
		imgbtn_keyright2[2] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn7_1);
		imgbtn_keyright2[3] = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.btn8_1);
	}
	public void imgstop() {
		/* 释放画布与图片资源 */
		try {

			/* 释放人物动画图片资源 */
			imgopponent = null;
			// Only sprite and portrait references are dropped; background, panel, bars, digits,
			// blood, sounds and button images stay loaded.
			pdd = null;
			pj0 = null;
			pj1 = null;
			pht = null;
			p03 = null;
			p09 = null;
			p08 = null;
			p52 = null;
			p53 = null;
			p59 = null;
			p58 = null;
			p56 = null;
			p51 = null;
			p57 = null;
			p5l = null;
			p5r = null;

			rpwk0 = null;
			rpwk1 = null;
			rp52 = null;
			rp59 = null;
			rp08 = null;
			rp09 = null;
			rp5r = null;
			rp03 = null;
			rp56 = null;
			nwk0 = null;
			nwk1 = null;
			ndd = null;
			nj0 = null;
			nj1 = null;
			nht = null;
			n01 = null;
			n07 = null;
			n08 = null;
			n52 = null;
			n51 = null;
			n57 = null;
			n58 = null;
			n54 = null;
			n53 = null;
			n59 = null;
			n5r = null;
			n5l = null;
			rn5r = null;
			rn54 = null;
			rn5l = null;
			rn52 = null;
			rn57 = null;
			rn08 = null;
			rn07 = null;
			rn01 = null;
			rnwk0 = null;
			rnwk1 = null;

			// Dropping the references lets the bitmaps be collected; System.gc() only requests a
			// collection.
			System.gc();// 回收内存

			// Clearing imgcr makes the next imgcreate reload everything.
			imgcr = false;
		} catch (Exception e) {
			System.out.println("Error in image loading" + e);
		}

		// With checkPause set, paint() draws only the PAUSED strip until a loader runs again, so
		// no frame draws the nulled sprites.
		checkPause = true;
	}
	
	/**
	 * 
	 * 两个图片是否相碰
	 * 
	 * @param gc
	 *            画布对像
	 * @param bm1
	 *            第一张图片
	 * @param bm2
	 *            第二张图片
	 * @param bmptx
	 *            第一张图片的x轴坐标（中心）
	 * @param bmpty
	 *            第一张图片的y轴坐标（底部）
	 * @param bmpdx
	 *            第二张图片的x轴坐标（中心）
	 * @param bmpdy
	 *            第二张图片的y轴坐标（底部）
	 * @return 碰撞为true 不碰撞为false
	 */
	public boolean hit(Canvas gc, Bitmap bm1, Bitmap bm2, int bmptx, int bmpty,
			int bmpdx, int bmpdy) {

		// Treats each bitmap as a rectangle centred on its x with its bottom at its y, and returns
		// true when the two rectangles overlap on both axes. Example: bm1 40x60 at (100, 200)
		// spans x 80..120 and y 140..200; bm2 40x60 at (130, 200) spans x 110..150, so 120 >= 110
		// and 80 <= 150 with equal y spans gives true. Callers pass pwk1 for the size of the
		// fighter being struck, whatever frame it shows.
		int bm1w = bm1.getWidth();

		int bm1h = bm1.getHeight();

		int bm2w = bm2.getWidth();

		int bm2h = bm2.getHeight();

		int aX = bmptx - bm1w / 2;

		int bX = bmpdx - bm2w / 2;

		int aY = bmpty - bm1h;

		int bY = bmpdy - bm2h;

		// All comparisons are inclusive, so rectangles sharing only an edge count as a hit.
		return ((aX + bm1w) >= bX) && (aX <= (bX + bm2w))
				&& ((bY + bm2h) >= aY) && ((aY + bm1h) >= bY);

	}

	/**
	 * 画按钮
	 * 
	 * @param g
	 *            画布
	 */
	public void paintBtn(Canvas g) {
		// The local h, the panel's height, hides the view-height field and is the y of the top
		// button row, right below the panel. With Cont.w 320 and 40-pixel buttons, the sound
		// button gets x 100, menu 140 and play/pause 180.
		int h=panel.getHeight();
		// sound_open_close
		drawBtnSound(g, paint, h);
		// menu
		drawBtnMenu(g, paint, h);
		// pause&play
		drawBtnPlay(g, paint, h);

		drawBtnscreen(g, paint);
	}
	private void drawBtnscreen(Canvas g, Paint p) {
		// One index serves both columns because the left and right arrays have four entries each.
		for(int i=0;i<isKEY_LEFT.length;i++){
			if (isKEY_LEFT[i]) {
				Unt.drawBitmap(g, p, imgbtn_keyleft1[i], btnXYl[i][0],
						btnXYl[i][1], 3);
			} else {
				Unt.drawBitmap(g, p, imgbtn_keyleft2[i], btnXYl[i][0],
						btnXYl[i][1], 3);
			}
			if (isKEY_RIGHT[i]) {
				Unt.drawBitmap(g, p, imgbtn_keyright1[i], btnXYr[i][0],
						btnXYr[i][1], 3);
			} else {
				Unt.drawBitmap(g, p, imgbtn_keyright2[i], btnXYr[i][0],
						btnXYr[i][1], 3);
			}
			
		}
	}

	public void drawBtnSound(Canvas g, Paint p, int y) {
		// Cont.isSound == 1 shows the speaker images and any other value the mute images;
		// isKEY_SOUND then picks the pressed variant.
		if (Cont.isSound == 1) {
			if (isKEY_SOUND) {
				Unt.drawBitmap(g, p, imgbtn_sound_open1, 
						(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
						- imgbtn_sound_open1.getWidth(), y,
						20);
			} else {
				Unt.drawBitmap(g, p, imgbtn_sound_open2, 
						(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
						- imgbtn_sound_open1.getWidth(), y,
						20);
			}
		} else {
			if (isKEY_SOUND) {
				Unt.drawBitmap(g, p, imgbtn_sound_close1, 
						(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
						- imgbtn_sound_open1.getWidth(), y,
						20);
			} else {
				Unt.drawBitmap(g, p, imgbtn_sound_close2, 
						(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
						- imgbtn_sound_open1.getWidth(), y,
						20);
			}
		}
	}

	public void drawBtnMenu(Canvas g, Paint p, int y) {
		if (isKEY_MENU) {
			Unt.drawBitmap(g, p, imgbtn_menu1,
					Cont.w / 2 - imgbtn_menu1.getWidth() / 2, y,
					20);
		} else {
			Unt.drawBitmap(g, p, imgbtn_menu2,
					Cont.w / 2 - imgbtn_menu1.getWidth() / 2, y,
					20);
		}
	}

	public void drawBtnPlay(Canvas g, Paint p, int y) {
		// While the game runs (isKEY_PLAY false) the button offers pause; while it is frozen it
		// offers play.
		if (!isKEY_PLAY) {
			if (isKEY_PAUSE) {
				Unt.drawBitmap(g, p, imgbtn_pause1,
						Cont.w / 2 + imgbtn_menu1.getWidth() / 2, y,
						20);
			} else {
				Unt.drawBitmap(g, p, imgbtn_pause2,
						Cont.w / 2 + imgbtn_menu1.getWidth() / 2, y,
						20);
			}
		} else {
			if (isKEY_PAUSE) {
				Unt.drawBitmap(g, p, imgbtn_play1,
						Cont.w / 2 + imgbtn_menu1.getWidth() / 2, y,
						20);
			} else {
				Unt.drawBitmap(g, p, imgbtn_play2,
						Cont.w / 2 + imgbtn_menu1.getWidth() / 2, y,
						20);
			}
		}
	}
	  
	 @Override
    protected void onDraw(Canvas canvas) {
         // Game state advances inside paint(), so every onDraw, including ones the system triggers
         // on its own, counts as a game frame. Buttons are drawn last so they stay above the
         // scene.
         super.onDraw(canvas);
         paint(canvas);
         paintBtn(canvas);
    }
	
	
	/**
	 * 
	 * 画布更新处理：所有的显示函数将从这里分发
	 * 
	 * @param g
	 *            画布对像
	 */
	public void paint(Canvas g) {
		if (!checkPause) {
			// gametime cycles from 0 to 1000 and restarts at 0, one step per unpaused frame.
			if (gametime < 1000) {
				gametime++;
			} else {
				gametime = 0;
			}
			// Levels 2, 10 and 11 still run the full fight frame under their overlays, so the
			// fighters keep animating behind the result image; other levelchange values skip the
			// scene.
			switch (levelchange) {
			case 0:
			case 2:
			case 10:
			case 11:
				Unt.drawBitmap(g, paint, bg1, 0, 0, 20);
				switch (course) {
				// 開場
				case 0:
					// Intro: the first frame only moves stime from 0 to 1, later frames draw the
					// VS image; stime reaches 8 at the end of the seventh frame and the eighth
					// switches to the fight. Positions here ignore bgx and bgx2, which playagain
					// has zeroed.
					if (stime == 0) {
						stime++;
					} else {
						Unt.drawBitmap(g, paint, bgVS, w / 2
								+ tpx, h / 2 + tpy, 3);
					}
					Unt.drawBitmap(g, paint, pwk0, px + tpx, py + tpy,
							33);
					Unt.drawBitmap(g, paint, nwk0, nx + tpx, ny + tpy,
							33);
					if (stime < 8) {
						if (stime > 0)
							stime++;
					} else {
						stime = 0;
						course = 1;
					}
					break;
				// 遊戲進行
				case 1:
					// 戰鬥時間
					frameCounter++;
					// At one frame per 100 ms, ten frames make one second of round time; the clock
					// holds at 0 and also stops while gameover is true.
					if (frameCounter % 10 == 0){
						if(!gameover){
							if (time > 0) {
								time--;
							}
						}
					}
					// After an attack button sets pressed to 10, it stays there for eleven more
					// frames (pressedt 0 to 10), blocking walk touches, and is then cleared with
					// pressedt.
					if (pressed != 0 && pressed == 10) {
						if (pressedt < 10) {
							pressedt++;
						} else {
							pressed = 0;
							pressedt = 0;
						}
					}
					// 玩家與NPC狀態
					if (nhtt > 0 && nhtt < 10) {
						nhtt++;
					} else {
						nhtt = 0;
					}
					if (phtt > 0 && phtt < 10) {
						phtt++;
					} else {
						phtt = 0;
					}
					switch (nst) {
					// 摇摆
					case 0:
						// Opponent AI runs only in mode 0. The gap is opponent screen x minus
						// player screen x: beyond half the player's idle width either way the
						// opponent walks toward the player, otherwise it stops and may choose an
						// action.
						if (mode == 0) {
							if ((nx - bgx) + tpx - ((px + tpx) - bgx2) > pwk0
									.getWidth() / 2) {
								ndir = 4;
							} else if (((px + tpx) - bgx2) - (nx - bgx + tpx) > pwk0
									.getWidth() / 2) {
								ndir = 6;
							} else {
								nwkt = 0;
								ndir = 0;
								// With the player on its left the opponent draws from ten actions
								// every decisionInterval frames; Math.abs of nextInt() % 10 gives
								// 0 to 9 because the remainder keeps the dividend's sign. Each
								// pick resets jump, action and height counters so the new state
								// starts from its first frame.
								if (nx - bgx + tpx > px + tpx - bgx2) {
									if (frameCounter % decisionInterval == 0) {
										npcact = Math
												.abs(mRandom.nextInt() % 10);
										njt = 0;
										nat = 0;
										tpny = 0;
										switch (npcact) {
										case 0:
											nst = 1;
											break;
										case 1:
											nst = 3;
											break;
										case 2:
											nst = 7;
											break;
										case 3:
											nst = 8;
											break;
										case 4:
											nst = 9;
											break;
										case 5:
											nst = 11;
											break;
										case 6:
											nst = 12;
											break;
										case 7:
											nst = 14;
											break;
										case 8:
											nst = 17;
											break;
										case 9:
											nst = 18;
											break;
										}
									}
								}
								// With the player on its right it picks only states 9, 13 or 19.
								if (nx - bgx + tpx < px + tpx - bgx2) {
									if (frameCounter % decisionInterval == 0) {
										npcact = Math
												.abs(mRandom.nextInt() % 3);
										njt = 0;
										nat = 0;
										tpny = 0;
										switch (npcact) {
										case 0:
											nst = 9;
											break;
										case 1:
											nst = 13;
											break;
										case 2:
											nst = 19;
											break;
										}
									}
								}
								// When both stand at the same screen x, that shared x decides: at
								// or right of centre the ten-action pick applies, left of centre
								// the three-action one.
								if (nx - bgx + tpx == px + tpx - bgx2) {
									if (px + tpx - bgx2 >= w / 2) {
										if (frameCounter % decisionInterval == 0) {
											npcact = Math
													.abs(mRandom.nextInt() % 10);
											njt = 0;
											nat = 0;
											tpny = 0;
											switch (npcact) {
											case 0:
												nst = 1;
												break;
											case 1:
												nst = 3;
												break;
											case 2:
												nst = 7;
												break;
											case 3:
												nst = 8;
												break;
											case 4:
												nst = 9;
												break;
											case 5:
												nst = 11;
												break;
											case 6:
												nst = 12;
												break;
											case 7:
												nst = 14;
												break;
											case 8:
												nst = 17;
												break;
											case 9:
												nst = 18;
												break;
											}
										}
									} else {
										if (frameCounter % decisionInterval == 0) {
											npcact = Math
													.abs(mRandom.nextInt() % 3);
											njt = 0;
											nat = 0;
											tpny = 0;
											switch (npcact) {
											case 0:
												nst = 9;
												break;
											case 1:
												nst = 13;
												break;
											case 2:
												nst = 19;
												break;
											}
										}
									}
								}
							}
						}
						// walkingst picks the facing, and while moving nwkt alternates the two
						// walk frames.
						switch (ndir) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, nwk0, nx - bgx
										+ tpx, ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rnwk0, nx - bgx
										+ tpx, ny + tpy, 33);
								break;
							}
							break;
						case 4:
							switch (walkingst) {
							case 0:
								switch (nwkt) {
								case 0:
									Unt.drawBitmap(g, paint, nwk1, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, nwk0, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								}
								break;
							case 1:
								switch (nwkt) {
								case 0:
									Unt.drawBitmap(g, paint, rnwk1, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, rnwk0, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								}
								break;
							}
							if (nwkt < 1) {
								nwkt++;
							} else {
								nwkt = 0;
							}
							// The opponent steps 8 pixels left while its screen x exceeds half a
							// player width. At that margin bgx and bgx2 drop by 8 instead, only
							// while bgx is above -w/2 and the player is short of the right margin,
							// which moves both fighters 8 pixels right on screen; bmx1 and bmx2
							// change by 4 and 2.
							if (nx - bgx > rpwk0.getWidth() / 2) {
								nx -= 8;
							} else {
								if ((w * -1 / 2) < bgx
										&& px
												- bgx2 < (w - rpwk0.getWidth() / 2)) {
									bgx2 -= 8;
									bgx -= 8;
									bmx1 -= 4;
									bmx2 -= 2;
								}
							}
							break;
						case 6:
							switch (walkingst) {
							case 0:
								switch (nwkt) {
								case 0:
									Unt.drawBitmap(g, paint, nwk1, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, nwk0, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								}
								break;
							case 1:
								switch (nwkt) {
								case 0:
									Unt.drawBitmap(g, paint, rnwk1, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, rnwk0, nx
											- bgx + tpx, ny + tpy, 33);
									break;
								}
								break;
							}
							if (nwkt < 1) {
								nwkt++;
							} else {
								nwkt = 0;
							}
							// Mirror of the left case: steps right until within half a player
							// width of w, then bgx and bgx2 grow by 8 while bgx is below w/2 and
							// the player is clear of the left margin, moving both fighters 8
							// pixels left on screen.
							if (nx - bgx < (w - rpwk0.getWidth() / 2)) {
								nx += 8;
							} else {
								if (bgx < w / 2
										&& ((px - bgx2) > rpwk0.getWidth() / 2)) {
									bgx2 += 8;
									bgx += 8;
									bmx1 += 4;
									bmx2 += 2;
								}
							}
							break;
						}
						break;
					// Opponent attacks share one pattern: draw the strike frame for the facing,
					// test a hit only if the player is not already in state 29, its cooldown is 0
					// and it stands on the expected side, then return to idle after the third
					// frame (nat 0, 1, 2).
					case 1:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n01, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rn01, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						}
						// 碰撞
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n01, px + tpx - bgx2, py + tpy, nx - bgx + tpx,
									ny + tpy);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (nat < 2) {
							nat++;
						} else {
							nst = 0;
							nat = 0;
						}
						break;
					// Jump in place: tpny rises 20 per frame to 100, then falls to 40 before the
					// state ends; tpny is zeroed only by the next AI pick.
					case 2:
						switch (njt) {
						case 0:
							Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						}
						if (njt < 1) {
							njt++;
						} else {
							njt = 0;
						}
						switch (nat) {
						case 0:
							if (tpny < 100) {
								tpny += 20;
							} else {
								nat = 1;
							}
							break;
						case 1:
							if (tpny > 40) {
								tpny -= 20;
							} else {
								nst = 0;
								nat = 0;
							}
							break;
						}
						break;
					// Jump to the left: tpny goes 0 to 120 and back to 0 over fourteen frames,
					// moving 16 pixels left on each of the twelve rising and falling frames while
					// away from the left margin.
					case 3:
						switch (njt) {
						case 0:
							Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						}
						if (njt < 1) {
							njt++;
						} else {
							njt = 0;
						}
						switch (nat) {
						case 0:
							if (tpny < 120) {
								tpny += 20;
								if (nx - bgx > rpwk0.getWidth() / 2)
									nx -= 16;
							} else {
								nat = 1;
							}
							break;
						case 1:
							if (tpny > 0) {
								tpny -= 20;
								if (nx - bgx > rpwk0.getWidth() / 2)
									nx -= 16;
							} else {
								nst = 0;
								nat = 0;
							}
							break;
						}
						break;
					case 7:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n07, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rn07, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						}
						// 碰撞
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n07, px + tpx - bgx2, py + tpy, nx - bgx + tpx,
									ny + tpy);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (nat < 2) {
							nat++;
						} else {
							nst = 0;
							nat = 0;
						}
						break;
					case 8:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n08, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rn08, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						}
						// 碰撞
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n08, px + tpx - bgx2, py + tpy, nx - bgx + tpx,
									ny + tpy);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (nat < 2) {
							nat++;
						} else {
							nst = 0;
							nat = 0;
						}
						break;
					// Same arc as state 3 but moving right, and it zeroes tpny on landing.
					case 9:
						switch (njt) {
						case 0:
							Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						}
						if (njt < 1) {
							njt++;
						} else {
							njt = 0;
						}
						switch (nat) {
						// 像上移动
						case 0:
							if (tpny < 120) {
								tpny += 20;
								if (nx - bgx < (w - rpwk0.getWidth() / 2))
									nx += 16;
							} else {
								nat = 1;
							}
							break;
						// 向下移动
						case 1:
							if (tpny > 0) {
								tpny -= 20;
								if (nx - bgx < (w - rpwk0.getWidth() / 2))
									nx += 16;
							} else {
								nat = 0;
								nst = 0;
								tpny=0;
							}
							break;
						}

						break;
					// Two-phase attack: the first frame shows the wind-up and sets njt to 1, then
					// the strike frame runs the hit test and nat ends it after three strike
					// frames, four frames in all.
					case 11:
						switch (njt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rn5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							njt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n51, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, n53, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							if (pst != 29 && phtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htp = hit(g, pwk1, n51, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htp) {
									// 被打
									if (Cont.isSound == 1) {
										player1.start();// 开始
									}
									pt = 0;
									pst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (nat < 2) {
								nat++;
							} else {
								nst = 0;
								nat = 0;
								njt = 0;
							}
							break;
						}
						break;
					// Jumping attack that also advances 8 pixels left per frame, or shifts bgx and
					// bgx2 at the margin while bgx is above -120 and the player is short of the
					// right margin. Its hit test lifts the opponent's box by tpny.
					case 12:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n52, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rn52, nx - bgx + tpx, ny
									+ tpy - tpny, 33);
							break;
						}
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n52, px + tpx - bgx2, py + tpy, nx - bgx
									+ tpx, ny + tpy - tpny);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						// 前后移动
						if (nx - bgx > rpwk0.getWidth() / 2) {
							nx -= 8;
						} else {
							if (bgx > -120 && px - bgx2  < (w - rpwk0.getWidth() / 2)) {
								bgx2 -= 8;
								bgx -= 8;
								bmx1 -= 4;
								bmx2 -= 2;
							}
						}
						switch (nat) {
						case 0:
							if (tpny < 80) {
								tpny += 20;
							} else {
								 nat = 1;
							}
							break;
						case 1:
							if (tpny > 40) {
								tpny -= 20;
							} else {
								tpny = 0;
								nst = 0;
								nat = 0;
							}
							break;
						}
						break;
					// Version of the two-phase attack for a player on the right: the side test is
					// reversed and n53 gives the box size.
					case 13:
						switch (njt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, rn5r, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, n5r, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							njt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n51, nx - bgx + tpx, ny
										+ tpy - tpny, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, n53, nx - bgx + tpx, ny
										+ tpy - tpny, 33);
								break;
							}
							if (pst != 29 && phtt == 0
									&& (px + tpx - bgx2) >= (nx - bgx + tpx)) {
								htp = hit(g, pwk1, n53, (px + tpx - bgx2), py + tpy,
										(nx - bgx + tpx), ny + tpy);
								if (htp) {
									// 被打
									if (Cont.isSound == 1) {
										player1.start();// 开始
									}
									pt = 0;
									pst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (nat < 2) {
								nat++;
							} else {
								nst = 0;
								nat = 0;
								njt = 0;
							}
							break;
						}
						break;
					case 14:
						switch (njt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rn5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							njt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n54, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rn54, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							// 碰撞
							if (pst != 29 && phtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htp = hit(g, pwk1, n54, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htp) {
									// 被打
									if (Cont.isSound == 1) {
										player1.start();// 开始
									}
									pt = 0;
									pst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (nat < 2) {
								nat++;
							} else {
								nst = 0;
								nat = 0;
								njt = 0;
							}
							break;
						}
						break;
					case 17:
						switch (njt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rn5l, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							njt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, n57, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rn57, nx - bgx + tpx,
										ny + tpy, 33);
								break;
							}
							// 碰撞
							if (pst != 29 && phtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htp = hit(g, pwk1, n57, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htp) {
									// 被打
									if (Cont.isSound == 1) {
										player1.start();// 开始
									}
									pt = 0;
									pst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (nat < 2) {
								nat++;
							} else {
								nst = 0;
								nat = 0;
								njt = 0;
							}
							break;
						}

						break;
					// Low attack: the hit test moves the opponent's bottom down by half of n58's
					// height.
					case 18:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n58, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, n59, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						}
						// 碰撞
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n58, px + tpx - bgx2, py + tpy, nx
									- bgx + tpx, (ny + tpy) + n58.getHeight()
									/ 2);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (nat < 2) {
							nat++;
						} else {
							nst = 0;
							nat = 0;
							njt = 0;
						}
						break;
					// Same low attack aimed at a player standing to the right.
					case 19:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, n58, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, n59, nx - bgx + tpx,
									ny + tpy, 33);
							break;
						}

						// 碰撞
						if (pst != 29 && phtt == 0
								&& (px + tpx - bgx2) >= (nx - bgx + tpx)) {
							htp = hit(g, pwk1, n58, px + tpx - bgx2, py + tpy, nx
									- bgx + tpx, (ny + tpy) + n58.getHeight()
									/ 2);
							if (htp) {
								// 被打
								if (Cont.isSound == 1) {
									player1.start();// 开始
								}
								pt = 0;
								pst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (nat < 2) {
							nat++;
						} else {
							nst = 0;
							nat = 0;
							njt = 0;
						}
						break;
					// NPC中打
					case 29:
						// The hit state lasts three frames (nt 0, 1, 2) and renews the cooldown
						// each frame; on the third the damage is booked and the opponent returns
						// to idle or falls.
						Unt.drawBitmap(g, paint, nht, nx - bgx + tpx, ny
								+ tpy, 33);
						// NPC被打
						if (nt < 2) {
							nt++;
							nhtt = 1;
						} else {
							nat = 0;
							njt = 0;
							tpny=0;
							switch (mode) {
							case 0:
								// Mode 0: each landed player attack adds 4 damage and one point.
								// On level 1 (dhealth 50), the 12th hit leaves 48, the 13th makes
								// 52, the difference is not positive, so nhealth is clamped to 50
								// and the opponent falls.
								nhealth += 4;
								sscore++;
								if ((dhealth - nhealth) > 0) {
									nhtt = 1;
									nst = 0;
								} else {
									nhealth = dhealth;
									nst = 30;
								}
								break;
							case 1:
								// Mode 1 damage grows with levelgame: 2 on levels 1 to 3, 3 on
								// levels 4 to 6, 4 on 7 to 9; other levels add nothing.
								switch (levelgame) {
								case 1:
								case 2:
								case 3:
									nhealth += 2;
									break;
								case 4:
								case 5:
								case 6:
									nhealth += 3;
									break;
								case 7:
								case 8:
								case 9:
									nhealth += 4;
									break;
								}
								if ((dhealth - nhealth) > 0) {
									nhtt = 1;
									nst = 0;
								} else {
									nhealth = dhealth;
									nst = 30;
								}
								break;
							}
						}
						break;
					// npc倒下
					case 30:
						Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx, ny
								+ tpy, 33);
						// The knockdown sprite shows until frameCounter is even, then the round
						// moves to course 2 for scoring.
						if (frameCounter % 2 == 0) {
							stime = 0;
							course = 2;
						}
						break;
					}
					// 玩家動作
					switch (pst) {
					// Player side, mirroring the opponent: in mode 1 the random chooser picks
					// player states, and in every mode this idle state sets the facing both
					// fighters use.
					case 0:
						if (mode == 1) {
							if ((nx - bgx + tpx) - (px + tpx - bgx2) > pwk0
									.getWidth() / 2) {
								pdir = 6;
							} else if (((px + tpx - bgx2) - (nx - bgx + tpx)) > pwk0
									.getWidth() / 2) {
								pdir = 4;
							} else {
								pwkt = 0;
								pdir = 0;
								// The player's choosers use their own state numbers: ten picks
								// with the opponent to the right, and 7, 11 or 17 with it on the
								// left.
								if (nx - bgx + tpx > px + tpx - bgx2) {
									if (frameCounter % decisionInterval == 0) {
										npcact1 = Math
												.abs(mRandom.nextInt() % 10);
										pjt = 0;
										pat = 0;
										tppy = 0;
										switch (npcact1) {
										case 0:
											pst = 1;
											break;
										case 1:
											pst = 3;
											break;
										case 2:
											pst = 7;
											break;
										case 3:
											pst = 8;
											break;
										case 4:
											pst = 9;
											break;
										case 5:
											pst = 12;
											break;
										case 6:
											pst = 13;
											break;
										case 7:
											pst = 16;
											break;
										case 8:
											pst = 18;
											break;
										case 9:
											pst = 19;
											break;
										}
									}
								}
								if (nx - bgx + tpx < px + tpx - bgx2) {
									if (frameCounter % decisionInterval == 0) {
										npcact1 = Math
												.abs(mRandom.nextInt() % 3);
										pjt = 0;
										pat = 0;
										tppy = 0;
										switch (npcact1) {
										case 0:
											pst = 7;
											break;
										case 1:
											pst = 11;
											break;
										case 2:
											pst = 17;
											break;
										}
									}
								}

								// At the same screen x the shared x decides again: at or right of
								// centre the ten-action pick, left of centre the three-action one.
								if (nx - bgx + tpx == px + tpx - bgx2) {
									if (nx - bgx + tpx >= w / 2) {
										if (frameCounter % decisionInterval == 0) {
											npcact1 = Math
													.abs(mRandom.nextInt() % 10);
											pjt = 0;
											pat = 0;
											tppy = 0;
											switch (npcact1) {
											case 0:
												pst = 1;
												break;
											case 1:
												pst = 3;
												break;
											case 2:
												pst = 7;
												break;
											case 3:
												pst = 8;
												break;
											case 4:
												pst = 9;
												break;
											case 5:
												pst = 12;
												break;
											case 6:
												pst = 13;
												break;
											case 7:
												pst = 16;
												break;
											case 8:
												pst = 18;
												break;
											case 9:
												pst = 19;
												break;
											}
										}
									} else {
										if (frameCounter % decisionInterval == 0) {
											npcact1 = Math
													.abs(mRandom.nextInt() % 3);
											pjt = 0;
											pat = 0;
											tppy = 0;
											switch (npcact1) {
											case 0:
												pst = 7;
												break;
											case 1:
												pst = 11;
												break;
											case 2:
												pst = 17;
												break;
											}
										}
									}
								}
							}
						}
						if (nx - bgx + tpx > px + tpx - bgx2) {
							walkingst = 0;
						} else {
							walkingst = 1;
						}
						switch (pdir) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, pwk0, px + tpx
										- bgx2, py + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rpwk0, px + tpx
										- bgx2, py + tpy, 33);
								break;
							}
							break;
						case 4:
							switch (walkingst) {
							case 0:
								switch (pwkt) {
								case 0:
									Unt.drawBitmap(g, paint, pwk1, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, pwk0, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								}
								break;
							case 1:
								switch (pwkt) {
								case 0:
									Unt.drawBitmap(g, paint, rpwk1, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, rpwk0, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								}
								break;
							}
							if (pwkt < 1) {
								pwkt++;
							} else {
								pwkt = 0;
							}
							// The player walks only inside the screen margins and never shifts bgx
							// or bgx2.
							if ((px - bgx2) > rpwk0.getWidth() / 2) {
								px -= 8;
							}
							break;
						case 6:
							switch (walkingst) {
							case 0:
								switch (pwkt) {
								case 0:
									Unt.drawBitmap(g, paint, pwk1, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, pwk0, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								}
								break;
							case 1:
								switch (pwkt) {
								case 0:
									Unt.drawBitmap(g, paint, rpwk1, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								case 1:
									Unt.drawBitmap(g, paint, rpwk0, px
											+ tpx - bgx2, py + tpy,
											33);
									break;
								}
								break;
							}
							if (pwkt < 1) {
								pwkt++;
							} else {
								pwkt = 0;
							}
							if ((px - bgx2) < (w - rpwk0.getWidth() / 2)) {
								px += 8;
							}
							break;
						}
						break;
					// Forward jump: tppy goes 0 to 120 and back to 0 over fourteen frames, moving
					// 16 pixels right per frame while clear of the right margin.
					case 1:
						switch (pjt) {
						case 0:
							Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						}
						if (pjt < 1) {
							pjt++;
						} else {
							pjt = 0;
						}
						switch (pat) {
						case 0:
							if (tppy < 120) {
								tppy += 20;
								if ((px - bgx2) < (w
										- rpwk0.getWidth() / 2))
									px += 16;
							} else {
								pat = 1;
							}
							break;
						case 1:
							if (tppy > 0) {
								tppy -= 20;
								if ((px - bgx2) < (w
										- rpwk0.getWidth() / 2))
									px += 16;
							} else {
								tppy=0;
								pst = 0;
								pat = 0;
							}
							break;
						}
						break;
					case 2:
						switch (pjt) {
						case 0:
							Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						}
						if (pjt < 1) {
							pjt++;
						} else {
							pjt = 0;
						}
						switch (pat) {
						case 0:
							if (tppy < 100) {
								tppy += 20;
							} else {
								pat = 1;
							}
							break;
						case 1:
							if (tppy > 40) {
								tppy -= 20;
							} else {
								tppy=0;
								pst = 0;
								pat = 0;
							}
							break;
						}
						break;
					case 3:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p03, px + tpx - bgx2,
									py + tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rp03, px + tpx - bgx2,
									py + tpy, 33);
							break;
						}
						// 碰撞
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htn = hit(g, p03, pwk1, px + tpx - bgx2, py + tpy, nx
									- bgx + tpx, ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								// Setting nst to 29 takes effect in the opponent switch from the
								// next frame, since that switch has already run in this call; the
								// blood code below still sees it in this frame.
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (pat < 2) {
							pat++;
						} else {
							pst = 0;
							pat = 0;
						}
						break;
					case 7:
						switch (pjt) {
						case 0:
							Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						}
						if (pjt < 1) {
							pjt++;
						} else {
							pjt = 0;
						}
						// Backward jump for the player: the same arc as state 1, moving 16 pixels
						// left.
						switch (pat) {
						case 0:
							if (tppy < 120) {
								tppy += 20;
								if ((px - bgx2) > rpwk0.getWidth() / 2)
									px -= 16;
							} else {
								pat = 1;
							}
							break;
						case 1:
							if (tppy > 0) {
								tppy -= 20;
								if ((px - bgx2) > rpwk0.getWidth() / 2)
									px -= 16;
							} else {
								pst = 0;
								pat = 0;
								tppy=0;
							}
							break;
						}
						break;
					case 8:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p08, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rp08, px + tpx - bgx2,
									py + tpy - tppy, 33);
							break;
						}
						// 碰撞
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htn = hit(g, p08, pwk1, px + tpx - bgx2, py + tpy, nx
									- bgx + tpx, ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (pat < 2) {
							pat++;
						} else {
							pst = 0;
							pat = 0;
						}
						break;
					case 9:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p09, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rp09, px + tpx - bgx2,
									py + tpy - tppy, 33);
							break;
						}
						// 碰撞
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							htn = hit(g, p09, pwk1, px + tpx - bgx2, py + tpy, nx
									- bgx + tpx, ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (pat < 2) {
							pat++;
						} else {
							pst = 0;
							pat = 0;
						}
						break;
					case 11:
						switch (pjt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, rp5l, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, p5l, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							}
							pjt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p53, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, p51, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							}
							// 碰撞
							if (nst != 29 && nhtt == 0
									&& (px + tpx - bgx2) >= (nx - bgx + tpx)) {
								htn = hit(g, p51, pwk1, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htn) {
									if (Cont.isSound == 1) {
										player2.start();// 开始
									}
									nt = 0;
									nst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (pat < 2) {
								pat++;
							} else {
								pst = 0;
								pat = 0;
								pjt = 0;
							}
							break;
						}
						break;
					case 12:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p52, px + tpx - bgx2, py
									+ tpy - tppy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, rp52, px + tpx - bgx2,
									py + tpy - tppy, 33);
							break;
						}
						// 碰撞
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							// The player's box is raised by tppy so the jumping strike is tested
							// at its drawn height.
							htn = hit(g, p52, pwk1, px + tpx - bgx2, py + tpy
									- tppy, nx - bgx + tpx, ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						// 前後移動
						if ((px - bgx2) < (w - rpwk0.getWidth() / 2)) {
							px += 8;
						}
						switch (pat) {
						case 0:
							if (tppy < 80) {
								tppy += 20;
							} else {
								pat = 1;
							}
							break;
						case 1:
							if (tppy > 40) {
								tppy -= 20;
							} else {
								tppy=0;
								pst = 0;
								pat = 0;
							}
							break;
						}
						break;
					case 13:
						switch (pjt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p5r, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rp5r, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							}
							pjt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p53, px + tpx
										- bgx2, py + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, p51, px + tpx
										- bgx2, py + tpy, 33);
								break;
							}
							// 碰撞
							if (nst != 29 && nhtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htn = hit(g, p51, pwk1, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htn) {
									// 打中
									if (Cont.isSound == 1) {
										player2.start();// 开始
									}
									nt = 0;
									nst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (pat < 2) {
								pat++;
							} else {
								pst = 0;
								pat = 0;
								pjt = 0;
							}
							break;
						}
						break;

					case 16:
						switch (pjt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p5r, px + tpx
										- bgx2, py + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rp5r, px + tpx
										- bgx2, py + tpy, 33);
								break;
							}
							pjt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p56, px + tpx
										- bgx2, py + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rp56, px + tpx
										- bgx2, py + tpy, 33);
								break;
							}
							// 碰撞
							if (nst != 29 && nhtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htn = hit(g, p56, pwk1, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htn) {
									// 打中
									if (Cont.isSound == 1) {
										player2.start();// 开始
									}
									nt = 0;
									nst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (pat < 2) {
								pat++;
							} else {
								pst = 0;
								pat = 0;
								pjt = 0;
							}
							break;
						}
						break;
					case 17:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p58, px + tpx - bgx2, py
									+ tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, p57, px + tpx - bgx2,
									py + tpy, 33);
							break;
						}
						// Low sweep toward the left: the player's box is moved down by half of
						// p57's height, like the opponent's low attacks.
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) >= (nx - bgx + tpx)) {
							// 碰撞
							htn = hit(g, p57, pwk1, px + tpx - bgx2, (py + tpy)
									+ p57.getHeight() / 2, nx - bgx + tpx,
									ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (pat < 2) {
							pat++;
						} else {
							pst = 0;
							pat = 0;
							pjt = 0;
						}
						break;
					case 18:
						switch (walkingst) {
						case 0:
							Unt.drawBitmap(g, paint, p58, px + tpx - bgx2, py
									+ tpy, 33);
							break;
						case 1:
							Unt.drawBitmap(g, paint, p57, px + tpx - bgx2,
									py + tpy, 33);
							break;
						}
						if (nst != 29 && nhtt == 0
								&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
							// 碰撞
							htn = hit(g, p58, pwk1, px + tpx - bgx2, (py + tpy)
									+ p58.getHeight() / 2, nx - bgx + tpx,
									ny + tpy);
							if (htn) {
								if (Cont.isSound == 1) {
									player2.start();// 开始
								}
								nt = 0;
								nst = 29;
								if (mRandom.nextInt() % 5 == 0) {
									isSecondblood = true;
								}
							}
						}
						if (pat < 2) {
							pat++;
						} else {
							pst = 0;
							pat = 0;
							pjt = 0;
						}
						break;
					case 19:
						switch (pjt) {
						case 0:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p5r, px + tpx
										- bgx2, py + tpy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rp5r, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							}
							pjt = 1;
							break;
						case 1:
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, p59, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							case 1:
								Unt.drawBitmap(g, paint, rp59, px + tpx
										- bgx2, py + tpy - tppy, 33);
								break;
							}

							// 碰撞
							if (nst != 29 && nhtt == 0
									&& (px + tpx - bgx2) <= (nx - bgx + tpx)) {
								htn = hit(g, p59, pwk1, px + tpx - bgx2, py + tpy, nx
										- bgx + tpx, ny + tpy);
								if (htn) {
									if (Cont.isSound == 1) {
										player2.start();// 开始
									}
									nt = 0;
									nst = 29;
									if (mRandom.nextInt() % 5 == 0) {
										isSecondblood = true;
									}
								}
							}
							if (pat < 2) {
								pat++;
							} else {
								pst = 0;
								pat = 0;
								pjt = 0;
							}
							break;
						}
						break;
					case 29:
						Unt.drawBitmap(g, paint, pht, (px - bgx2)
								+ tpx, py + tpy, 33);
						// The player's hit state mirrors the opponent's: three frames, then damage
						// and a kill count. In mode 0 levels 1 to 3 add 2, so from 0 the 50th hit
						// reaches 100 and knocks the player down; level 4 adds 3 and the 34th hit
						// does it.
						if (pt < 2) {
							pt++;
							phtt = 1;
						} else{
							tppy=0;
							switch (mode) {
							case 0:
								switch (levelgame) {
								case 1:
								case 2:
								case 3:
									kill++;
									phealth += 2;
									break;
								case 4:
								case 5:
								case 6:
									kill++;
									phealth += 3;
									break;
								case 7:
								case 8:
								case 9:
									kill++;
									phealth += 4;
									break;
								}
								if ((100 - phealth) > 0) {
									phtt = 1;
									pst = 0;
								} else {
									phealth = 100;
									pst = 30;
								}
								break;
							case 1:
								// Mode 1 measures the player against dhealth, as mode 0 does for
								// the opponent, and credits the hit to the touch-controlled
								// opponent.
								phealth += 2;
								kill++;
								sscore++;
								if ((dhealth - phealth) > 0) {
									phtt = 1;
									pst = 0;
								} else {
									phealth = dhealth;
									pst = 30;
								}
								break;
							}
						}
						break;
					case 30:
						Unt.drawBitmap(g, paint, pdd, px - bgx2 + tpx,
								py + tpy, 33);
						// As with the opponent's fall, the round moves on at the next even frame,
						// here to course 4.
						if (frameCounter % 2 == 0) {
							stime = 0;
							course = 4;
						}break;
					}
					// 雙方中打下流血

					if (nst == 29) {
						this.paint.setColor(Color.BLUE);
						switch (pst) {
						case 3:
							// The splash sits at the front edge of the player's attack frame, half
							// its width past the player's x on the facing side, at a height chosen
							// per attack. For attacks 3 and 8 the index (isKnife + 1) % 2 picks
							// image 1 when isKnife is even and image 0 when odd; other attacks use
							// image 0.
							nbloody = (ny + tpy)
									- nht.getHeight() * 9 / 10;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx)
										+ p03.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0
										+ ((isKnife + 1) % 2)], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx)
										- p03.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0
										+ ((isKnife + 1) % 2)], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 8:
							nbloody = (ny + tpy)
									- nht.getHeight() / 2;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p08.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0
										+ ((isKnife + 1) % 2)], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p08.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0
										+ ((isKnife + 1) % 2)], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 9:
							nbloody = (ny + tpy)
									- nht.getHeight() * 4 / 5;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p09.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0],
										nbloodx, nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p09.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0],
										nbloodx, nbloody, 3);
								break;
							}
							break;
						case 11:
							nbloody = (ny + tpy)
									- nht.getHeight() * 9 / 10;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx)
										+ p51.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx)
										- p51.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 12:
							nbloody = (ny + tpy)
									- nht.getHeight() / 2;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p52.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p52.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 13:
							nbloody = (ny + tpy)
									- nht.getHeight() * 9 / 10;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx)
										+ p53.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx)
										- p53.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 16:
							nbloody = (ny + tpy)
									- nht.getHeight() * 4 / 9;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p56.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p56.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 17:
						case 18:
							nbloodx = nx - bgx + tpx;
							nbloody = (ny + tpy)
									- nht.getHeight() / 9;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p58.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p58.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						case 19:
							nbloody = (ny + tpy)
									- nht.getHeight() / 5;
							switch (walkingst) {
							case 0:
								nbloodx = (px - bgx2 + tpx) + p59.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
										nbloody, 3);
								break;
							case 1:
								nbloodx = (px - bgx2 + tpx) - p59.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
										nbloody, 3);
								break;
							}
							break;
						}

						// The extra splash sits three quarters of the hit sprite's width in front
						// of the opponent and three quarters of its height up; it shows for one
						// frame because the flag is cleared right after.
						if (isSecondblood) {
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, bloodr[2]	,
										(nx - bgx + tpx)
												+ nht.getWidth() * 3 / 4,
										(ny + tpy)
												- nht.getHeight() * 3 / 4,
										3);
								break;
							case 1:
								Unt.drawBitmap(g, paint, bloodl[2],
										(nx - bgx + tpx)
												- nht.getWidth() * 3 / 4,
										(ny + tpy)
												- nht.getHeight() * 3 / 4,
										3);
								break;
							}
							isSecondblood = false;
						}

					} else if (pst == 29) {
						// Player blood sits at the opponent's front edge; for opponent attacks 1
						// and 8 it uses isKnife % 2 directly, the opposite of the opponent's rule,
						// so isKnife 3 gives index 1 here and index 0 there. Other attacks use
						// image 0.
						this.paint.setColor(Color.RED);
						switch (nst) {
						case 1:
							pbloody = (py + tpy)
									- nht.getHeight() * 9 / 10;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n01.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0
										+ (isKnife % 2)], pbloodx, pbloody,
										3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n01.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0
										+ (isKnife % 2)], pbloodx, pbloody,
										3);
								break;
							}
							break;
						case 7:
							pbloody = (py + tpy)
									- nht.getHeight() * 4 / 5;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n07.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0],
										pbloodx, pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n07.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0],
										pbloodx, pbloody, 3);
								break;
							}
							break;
						case 8:
							pbloody = (py + tpy)
									- nht.getHeight() / 2;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n08.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0
										+ (isKnife % 2)], pbloodx, pbloody,
										3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n08.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0
										+ (isKnife % 2)], pbloodx, pbloody,
										3);
								break;
							}
							break;
						case 11:
						case 13:
							pbloody = (py + tpy)
									- nht.getHeight() * 9 / 10;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n51.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
										pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n53.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
										pbloody, 3);
								break;
							}
							break;
						case 12:
							pbloody = (py + tpy)
									- nht.getHeight() / 2;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n52.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
										pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n52.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
										pbloody, 3);
								break;
							}
							break;
						case 14:
							pbloody = (py + tpy)
									- nht.getHeight() * 4 / 9;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n54.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
										pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n54.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
										pbloody, 3);
								break;
							}
							break;
						case 17:

							pbloody = (py + tpy)
									- nht.getHeight() / 5;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n57.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
										pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n57.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
										pbloody, 3);
								break;
							}
							break;
						case 18:
						case 19:
							pbloody = (py + tpy)
									- nht.getHeight() / 9;
							switch (walkingst) {
							case 0:
								pbloodx = (nx - bgx + tpx)
										- n59.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
										pbloody, 3);
								break;
							case 1:
								pbloodx = (nx - bgx + tpx)
										+ n59.getWidth() / 2;
								Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
										pbloody, 3);
								break;
							}
							break;
						}
						
						if (isSecondblood) {
							switch (walkingst) {
							case 0:
								Unt.drawBitmap(g, paint, bloodl[2],
										(px - bgx2 + tpx)
												- pht.getWidth() * 3 / 4,
										(py + tpy)
												- pht.getHeight() * 3 / 4,
										3);
								break;
							case 1:
								Unt.drawBitmap(g, paint, bloodr[2],
										(px - bgx2 + tpx)
												+ pht.getWidth() * 3 / 4,
										(py + tpy)
												- pht.getHeight() * 3 / 4,
										3);
								break;
							}
							isSecondblood = false;
						}
					}
				
					break;
				// NPC倒下
				case 2:
					// Opponent is down. Scoring runs once, while levelchange is still 0, since
					// setting levelchange ends it; the scene keeps drawing every frame afterwards.
					Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx, ny
							+ tpy, 33);
					Unt.drawBitmap(g, paint, pwk0, (px - bgx2) + tpx,
							py + tpy, 33);
					if (levelchange == 0) {
						switch (mode) {
						case 0:
							// Mode 0 win score is hits landed plus seconds left plus unused player
							// health: sscore 12, time 40 and phealth 30 give 12 + 40 + 70 = 122.
							// Levels 1 to 3 advance levelgame and show the stage-clear overlay;
							// level 4 shows the final one.
							lscore = sscore + time + (100 - phealth);
							score += lscore;
							if (levelgame < 4) {
								levelgame++;
								levelchange = 2;
							} else {
								levelchange = 10;
							}
							break;
						case 1:
							// In mode 1 the opponent falling means the touch-controlled side lost,
							// so only its hits count.
							lscore = sscore;
							score += lscore;
							levelchange = 11;
							break;
						}
					}
					break;
				// 玩家倒下
				case 4:
					Unt.drawBitmap(g, paint, pdd, (px - bgx2) + tpx, py
							+ tpy, 33);
					// Player is down; as in course 2, the result is settled only once, while
					// levelchange is 0.
					Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx, ny
							+ tpy, 33);
					if (levelchange == 0) {
						switch (mode) {
						case 0:
							levelchange = 11;
							lscore = sscore;
							score += lscore;
							break;
						case 1:
							// Mode 1 win scores like mode 0 with dhealth minus nhealth as leftover
							// health. Below level 4 it advances levelgame, reports through win()
							// and releases the sprites; imgstop's checkPause then stops further
							// fight frames.
							lscore = sscore + time + (dhealth - nhealth);
							score += lscore;
							if (levelgame < 4) {
								levelgame += 1;
								levelchange = 1;
								win();
								imgstop();
							} else {
								levelchange = 10;
							}
							break;
						}
					}
					break;
				}
				// 生命力
				Unt.drawBitmap(g, paint, panel, w / 2, 0,
						17);
				// 人物頭像
				Unt.drawBitmap(g, paint, imgplayer, w / 2 - 27, 0,
						24);
				Unt
						.drawBitmap(g, paint, imgopponent, w / 2 + 27, 0,
								20);	
				// 生命力管
				Unt.setClip(g, (w / 2 - panel.getWidth() / 2), 1,
						((100 - phealth) * barleft.getWidth()) / 100,
						barleft.getHeight());
				// The clip set just above limits this bar to the player's remaining health: width
				// (100 - phealth) * bar width / 100, so phealth 30 with a 200-pixel bar shows 140
				// pixels from the panel's left edge.
				Unt.drawBitmap(g, paint, barleft, w / 2
						- panel.getWidth() / 2, 1, 20);
				// Restoring the clip after each bar keeps later drawing unclipped.
				Unt.restoreSetClip(g);
				// NPC生命力
				Unt.setClip(g,
						w / 2
								+ panel.getWidth()
								/ 2
								- ((dhealth - nhealth) * barright.getWidth())
								/ dhealth, 1, (dhealth - nhealth)
								* barright.getWidth() / dhealth, barright
								.getHeight());
				// The right bar shrinks from its left side: the clip starts (dhealth - nhealth) *
				// width / dhealth pixels left of the panel's right edge. With dhealth 50, nhealth
				// 20 and a 200-pixel bar, 120 pixels stay visible at the right end.
				Unt.drawBitmap(g, paint, barright, w
						/ 2 + panel.getWidth() / 2
						- barright.getWidth(), 1, 20);
				Unt.restoreSetClip(g);
				drawtime(g);
				if (course == 0) {

				}
				break;
			}
			// Result overlays are drawn over the still-running scene: stage cleared for 2, final
			// win for 10, loss for 11.
			switch (levelchange) {
			case 2:

				Unt
						.drawBitmap(g, paint, imgGamelevel,
								w / 2,
								h / 2,
								3);
				break;
			case 10:
				Unt.drawBitmap(g, paint, imglevelOver,
						w / 2, h / 2,
						3);
				// win() and lose() run only while gameover is true, and then on every frame that
				// reaches here.
				if (gameover) {
					win();
				}
				break;
			case 11:
				Unt
						.drawBitmap(g, paint, imgGameOver,
								w / 2,
								h / 2,
								3);
				if (gameover) {
					lose();
				}
				break;
			}
		} else {
			// Paused frame: a black strip as tall as the text plus 6 pixels across the middle,
			// with the label centred by the paint's alignment.
			Unt.doSetColorRgb(paint, 0, 0, 0);
			Unt.fillRect(g, paint, 0, h / 2
					- (int)paint.getTextSize() / 2 - 3, w,
					(int)paint.getTextSize() + 6);
			g.drawText("PAUSED",w/2, h / 2 + paint.getTextSize()
					/ 2, paint);
		}
	}
	public void levelchangefunc(){
		// Only levels 1 to 4 are dispatched; for any other levelgame nothing is reset and dhealth
		// keeps its old value. gameover is cleared in every case.
		switch (levelgame) {
		case 1:
			levelchangefunc1();
			break;
		case 2:
			levelchangefunc2();
			break;
		case 3:
			levelchangefunc3();
			break;
		case 4:
			levelchangefunc4();
			break;
		}
		gameover = false;
	}

	public void levelchangefunc1() {
		// Levels 1 to 4 differ only in decisionInterval and dhealth: 3 and 50, 3 and 60, 3 and 75,
		// 2 and 95. Both fighters stand at y 225, and each of these functions ends in playagain.
		py = 225;
		ny = 225;
		decisionInterval = 3;
		dhealth = 50;
		playagain();
	}

	public void levelchangefunc2() {
		py = 225;
		ny = 225;
		decisionInterval = 3;
		dhealth = 60;
		playagain();
	}

	public void levelchangefunc3() {
		py = 225;
		ny = 225;
		decisionInterval = 3;
		dhealth = 75;
		playagain();
	}

	public void levelchangefunc11() {
		// The variants whose names repeat the last digit run the plain setup and then request a
		// garbage collection.
		levelchangefunc1();
		System.gc();
	}

	public void levelchangefunc4() {
		py = 225;
		ny = 225;
		decisionInterval = 2;
		dhealth = 95;
		playagain();
	}

	public void levelchangefunc5() {
		// levelchangefunc5 to 9 are not reached through levelchangefunc, which dispatches only 1
		// to 4; they use decisionInterval 2 or 1 with dhealth 55 to 65.
		py = 225;
		ny = 225;
		decisionInterval = 2;
		dhealth = 60;
		playagain();
	}

	public void levelchangefunc6() {
		py = 225;
		ny = 225;
		decisionInterval = 2;
		dhealth = 65;
		playagain();
	}

	public void levelchangefunc44() {
		levelchangefunc4();
		System.gc();
	}

	public void levelchangefunc7() {
		py = 225;
		ny = 225;
		decisionInterval = 1;
		dhealth = 55;
		playagain();
	}

	public void levelchangefunc8() {
		py = 225;
		ny = 225;
		decisionInterval = 1;
		dhealth = 60;
		playagain();
	}

	public void levelchangefunc9() {
		py = 225;
		ny = 225;
		decisionInterval = 1;
		dhealth = 65;
		playagain();
	}

	public void levelchangefunc77() {
		levelchangefunc7();
		System.gc();
	}

	/**
	 * 
	 * 畫出倒數時間
	 * 
	 * @param g
	 */
	public void drawtime(Canvas g) {
		// Two digits at the centre: tens from ln[time / 10], ones from time minus ten times that,
		// i.e. time % 10. time 7 draws ln[0] and ln[7]; time 42 draws ln[4] and ln[2]. Values
		// outside 0..99 draw nothing.
		if (time >= 0 && time <= 9) {
			Unt.drawBitmap(g, paint, ln[0], w / 2, tpy + 8,
					24);
			Unt.drawBitmap(g, paint, ln[time], w / 2, tpy + 8,
					20);
		} else if (time >= 10 && time <= 99) {
			Unt.drawBitmap(g, paint, ln[time / 10], w / 2,
					tpy + 8, 24);
			Unt.drawBitmap(g, paint, ln[time - (time / 10 * 10)], w
					/ 2, tpy + 8, 20);
		}
	}

	void lose() {
		// Zeroes the clock and asks the host for the score card; context must be a MenuMain or the
		// cast throws.
		time = 0;// 時間
		Message message = new Message();
		message.what = MData.SCORECARD;
		((MenuMain) context).handler.sendMessage(message);
	}

	void win() {
		// Same request as lose() but the clock is kept.
		Message message = new Message();
		message.what = MData.SCORECARD;
		((MenuMain) context).handler.sendMessage(message);
	}

	/**
	 * 重置所有資料
	 * 
	 */
	public void playagain() {

		// Resets per-round values only; score, levelgame, levelchange, mode, dhealth,
		// decisionInterval, the fighters' y, kill and jumpnumb are left as they are, and the level
		// functions set the level values before calling this.
		isSecondblood=false;
		nbloodx=0;
		nbloody=0;
		pbloodx=0;
		pbloody=0;
		
		isKnife = 0;

		// The player starts at a quarter of the width and the opponent at three quarters; with w
		// 320 that is x 80 and 240.
		px = w / 4;
		nx = w / 2 + w / 4;

		nst = 0;
		pst = 0;

		course = 0;
		pressed = 0;
		bgx = 0;// 移位
		bgx2 = 0;

		pdir = 0;
		ndir = 0;
		stime = 0;

		pat = 0;
		nat = 0;

		nwkt = 0;
		pwkt = 0;

		pjt = 0;
		njt = 0;

		tppy = 0;
		tpny = 0;

		npcact = 0;
		frameCounter = 0;
		npcact1 = 0;
		// Health values count damage taken, so 0 means full health.
		phealth = 0;// 重設生命力
		nhealth = 0;
		phtt = 0;
		nhtt = 0;
		pt = 0;
		nt = 0;

		// 位移坐標歸零
		bmx1 = 0;
		bmx2 = 0;
		// 初始時間設定99
		time = 99;
		sscore = 0;
		tscore = 0;
		lscore = 0;

		walkingst = 0;
	}

	/**
	 * 重繪畫面
	 */
	public void requestRedraw() {
		// postInvalidate is used because the Timepost task calls this from the Timer thread.
		postInvalidate();
	}

	public boolean onTouchLEFT() {
		// Called on ACTION_UP. Any left button whose centre test passes makes it return true, but
		// an attack starts only in the fight phase of an open round (levelchange 0, course 1) and
		// only if the touch-controlled fighter is idle. pressed is set to 10 first and the state
		// is built from it: buttons 0 to 3 give 19, 12, 13 and 18.
		boolean isok = false;
		for (int i = 0; i < btnXYl.length; i++) {
			if (Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0],
					btnXYl[i][1], imgbtn_keyleft1[0].getWidth() / 2)) {
				isok = true;
				switch (levelchange) {
				// 遊戲進行
				case 0:
					switch (course) {
					case 1:
						switch (i) {
						case 0:
							pressedt = 0;
							pressed = 10;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;

									// 攻擊左上
									pst = pressed + 9;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;

									// 攻擊左上
									nst = pressed + 9;
								}
								break;
							}
							break;
						case 1:
							pressedt = 0;
							pressed = 10;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									// 攻擊左方
									pst = pressed + 2;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									// 攻擊左方
									nst = pressed + 2;
								}
								break;
							}
							break;
						case 2:
							pressedt = 0;
							pressed = 10;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									pst = pressed + 3;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									nst = pressed + 3;
								}
								break;
							}
							break;
						case 3:
							pressedt = 0;
							pressed = 10;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									pst = pressed + 8;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									nst = pressed + 8;
								}
								break;
							}
							break;
						}
						break;
					}
					break;
				}
				break;
			}
		}
		return isok;
	}

	public boolean onTouchRIGHT() {
		// Same as onTouchLEFT for the right column, except that only button 0 sets pressed to 10;
		// the others set 0, so the states are 16, 3, 9 and 8.
		boolean isok = false;
		for (int i = 0; i < btnXYr.length; i++) {
			if (Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0],
					btnXYr[i][1], imgbtn_keyright1[0].getWidth() / 2)) {
				isok = true;
				switch (levelchange) {
				case 0:
					switch (course) {
					case 1:
						switch (i) {
						case 0:
							pressedt = 0;
							pressed = 10;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									// 攻擊右上
									pst = pressed + 6;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									// 攻擊右上
									nst = pressed + 6;
								}
								break;
							}
							break;
						case 1:
							pressedt = 0;
							pressed = 0;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									// 攻擊右方
									pst = pressed + 3;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									// 攻擊右方
									nst = pressed + 3;
								}
								break;
							}
							break;
						case 2:
							pressedt = 0;
							pressed = 0;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									// 攻擊右下
									pst = pressed + 9;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									// 攻擊右下
									nst = pressed + 9;
								}
								break;
							}
							break;
						case 3:
							pressedt = 0;
							pressed = 0;
							switch (mode) {
							case 0:
								if (pst == 0) {
									pat = 0;
									pjt = 0;
									pst = pressed + 8;
								}
								break;
							case 1:
								if (nst == 0) {
									nat = 0;
									njt = 0;
									nst = pressed + 8;
								}
								break;
							}
							break;
						}
						break;
					}
					break;
				}
				break;
			}
		}
		return isok;
	}

	public boolean onTouchOK() {
		// Touches right or left of the centre line steer the touch-controlled fighter; a touch
		// exactly on w/2 does nothing. Normally it sets a walking direction (only while pressed is
		// 0) and zeroes jumpnumb. Once kill reaches 5, touches jump instead: the first sets
		// jumpnumb to 1, the second to 2, which clears kill and jumpnumb so walking resumes.
		if (point.x > w / 2) {
			if (jumpnumb < 2 && kill < 5) {
				switch (pressed) {
				case 0:
					switch (mode) {
					case 0:
						if (pst == 0) {
							pat = 0;
							pjt = 0;
							pdir = 6;
						}
						break;
					case 1:
						if (nst == 0) {
							nat = 0;
							njt = 0;
							ndir = 6;
						}
						break;
					}
					break;
				}
				jumpnumb = 0;
			} else {
				pressed = 0;
				pressedt = 0;
				switch (mode) {
				case 0:
					if (pst == 0) {
						pat = 0;
						pjt = 0;
						// The right half jumps forward (state 1); the left half below jumps back
						// (state 7).
						pst = pressed + 1;
					}
					break;
				case 1:
					if (nst == 0) {
						nat = 0;
						njt = 0;
						nst = pressed + 1;
					}
					break;
				}
				jumpnumb++;
				if (jumpnumb == 2) {
					kill = 0;
					jumpnumb = 0;
				}
			}
		} else if (point.x < w / 2) {
			if (jumpnumb < 2 && kill < 5) {
				switch (pressed) {
				case 0:
					switch (mode) {
					case 0:
						if (pst == 0) {
							pat = 0;
							pjt = 0;
							pdir = 4;
						}
						break;
					case 1:
						if (nst == 0) {
							nat = 0;
							njt = 0;
							ndir = 4;
						}
						break;
					}
					break;
				}
				jumpnumb = 0;
			} else {
				pressed = 0;
				pressedt = 0;
				switch (mode) {
				case 0:
					if (pst == 0) {
						pat = 0;
						pjt = 0;
						pst = pressed + 7;
					}
					break;
				case 1:
					if (nst == 0) {
						nat = 0;
						njt = 0;
						nst = pressed + 7;
					}
					break;
				}
				jumpnumb++;
				if (jumpnumb == 2) {
					kill = 0;
					jumpnumb = 0;
				}
			}
		}
		// Always false; onTouchEvent ignores the result.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch point goes into the shared point field, which onTouchLEFT, onTouchRIGHT and
		// onTouchOK read instead of taking parameters. The local h is the panel height, the y of
		// the top button row.
		point.x = event.getX();
		point.y = event.getY();
		int h = panel.getHeight();
		switch (levelchange) {
		// The result screens react to every event that reaches this method, whatever its action.
		// On stage clear the highest finished level is kept in Cont.pastlevel, the host is told to
		// start the next game, sprites are released and the music service starts if sound is on.
		case 2:
			if (levelgame - 1 > Cont.pastlevel) {
				Cont.pastlevel = levelgame - 1;
			}
			Message message = new Message();
			message.what = MData.GAMESTART;
			((MenuMain) context).handler.sendMessage(message);
			imgstop();
			if(Cont.isSound==1){
				context.startService(new Intent(context, MyService.class));
			}
			break;
		case 10:
			// Final win and loss both go to the score card; only the win records the level.
			if (levelgame - 1 > Cont.pastlevel) {
				Cont.pastlevel = levelgame - 1;
			}
			Message message2 = new Message();
			message2.what = MData.SCORECARD;
			((MenuMain) context).handler.sendMessage(message2);
			imgstop();
			break;
		case 11:
			Message message3 = new Message();
			message3.what = MData.SCORECARD;
			((MenuMain) context).handler.sendMessage(message3);
			imgstop();
			break;
		default:
			switch (event.getAction()){
			// ACTION_DOWN only highlights: attack buttons are checked first, then the three top
			// buttons, and a touch on none of them goes to onTouchOK. Returning true claims the
			// gesture so the view also gets the following MOVE and UP events.
			case MotionEvent.ACTION_DOWN:
				for (int i = 0; i < isKEY_LEFT.length; i++) {
					if (Unt.CheckC((int) point.x, (int) point.y,
							btnXYl[i][0], btnXYl[i][1],
							imgbtn_keyleft2[0].getWidth() / 2)) {
						isKEY_LEFT[i] = true;
						return true;
					}
					if (Unt.CheckC((int) point.x, (int) point.y,
							btnXYr[i][0], btnXYr[i][1],
							imgbtn_keyright2[0].getWidth() / 2)) {
						isKEY_RIGHT[i] = true;
						return true;
					}
				}
				// Each top button's rectangle starts at the x used for drawing it and at y h, the
				// panel height.
				if (Unt.CheckTouch((int) point.x, (int) point.y,
						(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
								- imgbtn_sound_open1.getWidth(), h,
						imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
					isKEY_SOUND = true;
					return true;
				} else if (Unt.CheckTouch((int) point.x, (int) point.y,
						Cont.w / 2 - imgbtn_menu1.getWidth() / 2, h,
						imgbtn_sound_open1.getWidth(),
						imgbtn_sound_open1.getHeight())) {
					isKEY_MENU = true;
					return true;
				} else if (Unt.CheckTouch((int) point.x, (int) point.y,
						Cont.w / 2 + imgbtn_menu1.getWidth() / 2, h,
						imgbtn_play1.getWidth(), imgbtn_play1.getHeight())) {
					isKEY_PAUSE = true;
					return true;
				} else {
					onTouchOK();
					return true;
				}
			case MotionEvent.ACTION_UP:
				// Lifting the finger stops walking and clears pressed and every attack highlight
				// before the attack buttons are checked, so onTouchLEFT and onTouchRIGHT can set
				// pressed again.
				pressedt = 0;
				pressed = 0;
				//手指離開來=恢復預設移動方向
				switch (mode) {
				case 0:
					pdir = 0;
					pwkt = 0;
					break;
				case 1:
					ndir = 0;
					nwkt = 0;
					break;
				}
				for(int i=0;i<isKEY_LEFT.length;i++){
					isKEY_LEFT[i]=false;
					isKEY_RIGHT[i]=false;
				}
				if(onTouchLEFT() || onTouchRIGHT()){
					return true;
				}else{
					System.out.println("===>>>>>>>>>>>>>>isSound");
					//音樂
					if (Unt.CheckTouch((int) point.x, (int) point.y,
									(Cont.w / 2 - imgbtn_menu1.getWidth() / 2)
											- imgbtn_sound_open1.getWidth(), h,
									imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
						// The sound button switches Cont.isSound between 1 and 0 and starts or
						// stops MyService to match.
						if (Cont.isSound == 1) {
							Cont.isSound = 0;
							context.stopService(new Intent(context, MyService.class));
						} else {
							Cont.isSound = 1;
							context.startService(new Intent(context, MyService.class));
						}
						isKEY_SOUND = false;
						return true;
					}
					System.out.println("===>>>>>>>>>>>>>>GAMEMENU");
					//選單
					if (Unt.CheckTouch((int) point.x, (int) point.y,
							Cont.w / 2 - imgbtn_menu1.getWidth() / 2,
							h, imgbtn_sound_open1.getWidth(),
							imgbtn_sound_open1.getHeight())) {
						// The menu button leaves the game through the host's GAMEMENU message.
						Message message4 = new Message();
						message4.what = MData.GAMEMENU;
						((MenuMain) context).handler.sendMessage(message4);
						isKEY_MENU = false;
						return true;
					}
					System.out.println("===>>>>>>>>>>>>>>isKEY_PLAY");
					//暫停
					if (Unt.CheckTouch((int) point.x, (int) point.y,
							Cont.w / 2 + imgbtn_menu1.getWidth() / 2,
							h, imgbtn_play1.getWidth(), imgbtn_play1.getHeight())) {
                        // The pause button flips isKEY_PLAY, which the Timepost task reads, and
                        // posts one redraw so the button image updates even while frozen.
                        isKEY_PAUSE = false;
                        isKEY_PLAY=!isKEY_PLAY;
                        postInvalidate();
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag clears the top-button highlights; the UP branch still acts on where the
				// finger is lifted.
				isKEY_PAUSE = false;
				isKEY_MENU = false;
				isKEY_SOUND = false;
				break;
			}
			return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
	
	 class Timepost extends TimerTask {  
	        @Override  
	        public void run() {  
	        	// Runs every 100 ms on the Timer thread and does nothing while isKEY_PLAY is true.
	        	// If the previous request was less than MaxTime ago, it sleeps for the rest of
	        	// that interval first, so 30 ms after the last request it sleeps 70 ms.
	        	if(!isKEY_PLAY){
		            if(cTime>0 && System.currentTimeMillis()-cTime<MaxTime){
		            	try {
							Thread.sleep(MaxTime-System.currentTimeMillis()+cTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		            }
	            	requestRedraw();
		            // cTime is taken after the request, so the next interval is measured from
		            // here.
		            cTime=System.currentTimeMillis();
	        	}
	       }  
	    }  
}
