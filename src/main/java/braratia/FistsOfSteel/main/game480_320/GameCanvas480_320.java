/*
 * Runs a one-on-one fighting game inside a single custom View. A Timer task asks for a redraw
 * about every 120 ms while play is running, and each onDraw call both advances the fight by one
 * step and draws it, so the fight only moves when the view is redrawn. The hero (p-prefixed
 * fields, hero_ sprites) and the opponent (n-prefixed fields, levelN_ sprites) each run a numbered
 * state machine, pst and nst, covering idle, walking, jumps, attacks, the hit reaction and the
 * knockdown. One fighter follows touches and the other follows a random chooser, as picked by
 * mode. Touch handlers only set state fields and flags for the next paint() to read, and results
 * go back to the hosting MenuMain as handler messages.
 */
package braratia.FistsOfSteel.main.game480_320;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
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
 * Keeps the whole match in plain fields rather than objects: positions, counters and state codes
 * for both fighters sit side by side, and a p-name and its n-name usually play the same role for
 * the hero and the opponent. Rendering, game logic and input all read and write these fields, so a
 * change to one method often depends on values another method leaves behind.
 */
public class GameCanvas480_320 extends View{

    int a;
    int b;
    int c;
    int r;
    int co;
    int tco;
    int nshdt;
    int pshdt;

    // 畫筆
    Paint paint;
    /**
     * Written only by the timer thread, right after each redraw request in Timepost.run(), and
     * read there on the next tick to work out how long to sleep.
     */
    public long cTime;
    Context context;
    /**
     * setStarte() builds a fresh Timer and Timepost each time it is called; the task then runs on
     * that Timer's own thread, not on the UI thread.
     */
    Timer timer;
    Timepost post;
    /**
     * Fight background, drawn at the top-left corner first on every frame. imgcreate() and
     * newlevelimgcreate() choose it by levelgame; if levelgame is outside 1..4 it keeps whatever
     * it held before.
     */
    Bitmap bg1;
    /**
     * Portraits drawn beside the top panel in the HUD: imgplayer 40 px left of centre and
     * imgopponent 40 px right of centre.
     */
    Bitmap imgopponent;
    Bitmap imgplayer;
    Bitmap bm1, bm2, bm3;
    /**
     * Hero frames. Names starting with p are decoded in imgcreateP() from hero_ files, or from
     * hero_knife_ files on levels 2 and 4. Names starting with rp are horizontal mirrors, drawn
     * when walkingst is 1. p51 and p57 are mirrors as well, of p53 and p58, and are never decoded.
     */
    Bitmap p09, p08, p03, p52, p53, p56, p59, p58, p51, p57, p5l, rp5l, rp56, rp03, rp59, rp5r, rp52, rp09, rp08, p5r;
    Bitmap pj0, pj1;
    Bitmap pdd;
    Bitmap pht;
    Bitmap pwk0, pwk1;
    Bitmap rpwk0, rpwk1;

    /**
     * Opponent frames from one levelN_ set, loaded by imgcreateN(). The rn-names, n53 and n59 are
     * mirrors built there from n51 and n58 rather than decoded files.
     */
    Bitmap n01, n07, n08, n52, n51, n57, n58, n54, n53, n5l, rn5l, n5r, rn5r, n59;
    Bitmap nj0, nj1;
    Bitmap ndd;
    Bitmap nht;
    Bitmap nwk0, nwk1;
    Bitmap rnwk0, rnwk1;
    Bitmap rn52, rn54, rn57, rn08, rn07, rn01;

    /**
     * Blood splash sprites, three in each array. bloodr is drawn when the splash lands to the
     * right of the attacker, bloodl when it lands to the left. Slot index rules are described
     * where imgcreate() fills the arrays.
     */
    Bitmap bloodl[], bloodr[];
    /**
     * Health bars. Each is drawn at full size and then clipped in paint() to the share of health
     * the fighter still has.
     */
    Bitmap barleft, barright;

//建立數字陣列
Bitmap[] ln;
/**
 * Top HUD plate, drawn centred at the top. Its height is also the y of the sound, menu and play
 * buttons in paintBtn() and in the touch regions of onTouchEvent().
 */
Bitmap panel;
    /**
     * VS image, shown at the screen centre during the intro stage, course 0.
     */
    Bitmap bgVS;


int th=0;
/**
 * One generator shared by both AI choosers and by the one-in-five roll for an extra blood splash.
 */
Random mRandom=new Random();

    int rivermv = 10;
    int[] bg3x = {0, 242, 484};

/**
 * Selects blood slot 0 or 1 by its parity. The hero's blows use slot (isKnife+1)%2 and the
 * opponent's blows use isKnife%2, so with isKnife 0 or 2 they use 1 and 0, and with 1 or 3 they
 * use 0 and 1. playagain() resets it to 0.
 */
int isKnife;

    /**
     * Result overlays, drawn at the screen centre by the second switch in paint(): imgGamelevel
     * for levelchange 2, imglevelOver for 10 and imgGameOver for 11.
     */
    Bitmap imgGamelevel;
    Bitmap imgGameOver;
    Bitmap imglevelOver;
    Bitmap levelup;
    /**
     * When true, paint() skips the fight and draws only the PAUSED strip. imgstop() sets it;
     * imgcreate() and newlevelimgcreate() clear it once they have loaded images.
     */
    boolean checkPause;

    /**
     * player1 starts when the opponent lands a blow on the hero and player2 when the hero lands
     * one on the opponent, in both cases only while Cont.isSound is 1. Both players are reused for
     * every blow.
     */
    MediaPlayer player1,player2;
/**
 * Counts blows the hero has taken; it is incremented in pst state 29 in both modes. From 5 upward,
 * onTouchOK() turns field taps into jumps and sets it back to 0 after two of them. playagain()
 * does not reset it, so it carries from one fight to the next.
 */
int kill;

    /**
     * Order matters here. w and h must be copied before levelchangefunc() lets playagain() place
     * the fighters at w/4 and 3w/4. The images must be loaded before the first onDraw, because
     * paint() and paintBtn() call getWidth() and getHeight() on them directly.
     */
    public GameCanvas480_320( Context context) {
        super(context);


/*
 * 程式初始
 */
        this.context=context;//背景Activity
        w = Cont.w;//螢幕大小
        h = Cont.h;//螢幕大小
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//畫筆創建
        paint.setTextSize(16f);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);//充滿畫筆
        paint.setStrokeCap(Paint.Cap.ROUND);//畫筆位置
        paint.setTextAlign(Paint.Align.CENTER);//畫筆位置
        // levelgame must be 1..4 when levelchangefunc() runs below, because that is what gives
        // decisionInterval and dhealth their nonzero values.
        levelgame = 1;//遊戲難度
        point = new MPoint();//觸碰點

        // Starts in the stopped state. Timepost only requests redraws while isKEY_PLAY is false,
        // and drawBtnPlay() shows the play image until a tap on that button flips the flag.
        isKEY_PLAY=true;
        imgcreate();
        imgbtncreate();

        // Starting the timer before the level setup is harmless, because its task does nothing
        // while isKEY_PLAY is still true.
        setStarte();
        levelchangefunc();
    }

    //開始遊戲
    public void setStarte() {
        // The task runs on this Timer's thread, not on the UI thread, which is why it never draws
        // and only calls requestRedraw().
        timer = new Timer();
        post = new Timepost();//重複遊戲更新時間開始
        // Fixed-delay schedule: the first run is immediate, then every 120 ms, or about 8 game
        // steps a second. The frame counters below (frameCounter, stime, nat, nt, nhtt, phtt,
        // pressedt) all count these steps.
        timer.schedule(post, 0, 120);//間隔0.12秒
    }

    //重複遊戲更新
    class Timepost extends TimerTask {//定義時間計數器
        @Override
        public void run() {
            // While isKEY_PLAY is true, the stopped state shown with the play button, ticks pass
            // without any redraw, so the fight and its clock both freeze.
            if (!isKEY_PLAY) {
                // Pads the gap since the last redraw request up to MaxTime, 120 ms. For example, a
                // tick 90 ms after the previous one sleeps 30 ms. The cTime > 0 test skips the pad
                // on the very first tick.
                if (cTime > 0 && System.currentTimeMillis() - cTime < MaxTime) {
                    try {
                        //線程休眠
                        //動畫間隔

                        Thread.sleep(MaxTime - System.currentTimeMillis() + cTime);//線程間隔
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // cTime is stamped after the request, so the next tick's pad is measured from this
                // request, not from the moment the frame is actually drawn on the UI thread.
                requestRedraw();
                cTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Loads the portrait, background and both sprite sets for opponent (0..3) and the current
     * levelgame. An opponent outside 0..3 leaves the portrait and the opponent sprites as they
     * were. checkPause and imgcr are set afterwards even if a load threw.
     */
    public void newlevelimgcreate(int opponent){
        try {
            // Opponents 1 and 3 set isKnife to 1 and opponents 0 and 2 set it to 0. Opponents 0
            // and 1 share the same portrait image and differ only in their sprite set and isKnife.
            switch (opponent) {
                case 0:
                    imgopponent = BitmapFactory.decodeResource(
                           context.getResources(), R.drawable.opponent_1);
                    isKnife=0;
                    break;
                case 1:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_1);
                    isKnife=1;
                    break;
                case 2:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_2);
                    isKnife=0;
                    break;
                case 3:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_3);
                    isKnife=1;
                    break;
            }

            // The background follows levelgame (1..4), not the opponent argument. Levels 2 and 4
            // also add 2 to isKnife.
            switch (levelgame) {
                case 1:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_1);
                    break;
                case 2:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_2);
                    isKnife+=2;
                    break;
                case 3:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_3);
                    break;
                case 4:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_4);
                    isKnife+=2;
                    break;
            }

            // The hero's frames depend on levelgame as well, so levelgame must already hold the
            // new level when this method runs, or the wrong hero set is loaded.
            imgcreateP();
            imgcreateN(opponent);

        } catch (Exception e) {
            // A failed load only prints. Fields the block never reached keep their earlier
            // bitmaps, or stay null if imgstop() cleared them before.
            System.out.println("Error in image loading" + e);
        }
        checkPause = false;
        imgcr=true;
    }

    /**
     * True once imgcreate() or newlevelimgcreate() has run, and false again after imgstop(). In
     * this class it guards only imgcreate(); newlevelimgcreate() reloads whatever its value.
     */
    boolean imgcr;

    /**
     * Loads everything once, guarded by imgcr; after imgstop() clears imgcr, a later call loads
     * again. The opponent sprites always start from set 0 here, while imgopponent follows
     * levelgame.
     */
    public void imgcreate() {

        if (!imgcr) {

            // The hero and opponent sets are loaded first. They have their own try blocks, so a
            // failure inside them still lets the shared images below load.
            imgcreateP();
            imgcreateN(0);
            try {
                imgplayer = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.player);
                // This choice of bg1 does not depend on which opponent set was loaded above. For
                // levelgame outside 1..4, bg1 keeps its previous value, which is null on a new
                // view.
                switch (levelgame) {
                    case 1:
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

                // In both arrays, slots 0 and 1 are the ordinary hit splashes, chosen by attack
                // type and isKnife parity. Slot 2 is the extra splash drawn when isSecondblood is
                // set.
                bloodl=new Bitmap[3];

                bloodr=new Bitmap[3];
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

                panel=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.bg);
                // Ten digit images, so that any value 0..9 is a valid index when drawtime() splits
                // the clock into digits.
                ln=new Bitmap[10];
                ln[0]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s0);
                ln[1]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s1);
                ln[2]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s2);
                ln[3]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s3);
                ln[4]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s4);
                ln[5]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s5);
                ln[6]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s6);
                ln[7]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s7);
                ln[8]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s8);
                ln[9]=BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.s9);


                // levelgame 1 and 2 share the first portrait. The opponent sprites loaded above
                // through imgcreateN(0) are the level-1 set whatever levelgame is.
                switch (levelgame) {
                    case 1:
                        imgopponent = BitmapFactory.decodeResource(
                               context.getResources(), R.drawable.opponent_1);

                        break;
                    case 2:
                        imgopponent = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.opponent_1);
                        break;
                    case 3:
                        imgopponent = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.opponent_2);
                        break;
                    case 4:
                        imgopponent = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.opponent_3);
                        break;
                }



                // These three overlays are read only by the second switch in paint(), which picks
                // one by levelchange: 2 for a cleared level, 10 for the last level cleared, 11 for
                // a loss.
                imglevelOver = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_win2);
                imgGamelevel = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_win);
                imgGameOver = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_lose);//死亡場景


                // Each player is created once per full load and then reused for every blow sound
                // in paint(). Looping is turned off so each start() plays the clip once.
                player1=MediaPlayer.create(context, R.raw.hit);
                player1.setLooping(false);
                player2=MediaPlayer.create(context, R.raw.kick);
                player2.setLooping(false);

            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }

            checkPause = false;
            imgcr = true;
        }
    }

    /**
     * Loads the hero's frames for the current levelgame and rebuilds their mirrors. Levels 2 and 4
     * use the hero_knife_ files, and every other value uses the plain hero_ files. Because the
     * mirrors come from whatever was just decoded, this must run after levelgame changes and
     * before the next fight frame.
     */
    public void imgcreateP() {
        try {
            if (levelgame == 2 || levelgame == 4) {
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





        // Only the frames drawn in both facings get mirrors. pdd, pj0, pj1 and pht are drawn
        // unflipped whichever way the hero faces. p51 and p57 come from here as mirrors of p53 and
        // p58, so no file backs them.
        rp5l = getRotateMIRROR_Bitmap(p5l);
        p51 = getRotateMIRROR_Bitmap(p53);
        p57 = getRotateMIRROR_Bitmap(p58);
        rp5r = getRotateMIRROR_Bitmap(p5r);
        rp56 = getRotateMIRROR_Bitmap(p56);
        rp03 = getRotateMIRROR_Bitmap(p03);
        rp52 = getRotateMIRROR_Bitmap(p52);
        rp09 = getRotateMIRROR_Bitmap(p09);
        rp08 = getRotateMIRROR_Bitmap(p08);
        rp59 = getRotateMIRROR_Bitmap(p59);

        // Besides the walk cycle, rpwk0 sets the screen margin: every walk and jump limit in
        // paint() compares against rpwk0.getWidth()/2, for both fighters. It must therefore exist
        // before the first fight frame.
        rpwk0 = getRotateMIRROR_Bitmap(pwk0);
        rpwk1 = getRotateMIRROR_Bitmap(pwk1);

        } catch (Exception e) {
            // An exception anywhere in the block, for example a null bitmap reaching
            // getRotateMIRROR_Bitmap(), skips every load and mirror after that point and leaves
            // those fields as they were.
            System.out.println("Error in image loadingPPPP" + e);
        }
    }

    /**
     * Flips a bitmap left to right. setScale(-1, 1) negates x, and createBitmap applies that
     * matrix to the whole source with filtering on, giving a new bitmap of the same width and
     * height. A null bmp throws at getWidth(), and every caller in this class catches that.
     */
    private Bitmap getRotateMIRROR_Bitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        //鏡像Y
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1); // 先縮放

        Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height,
                matrix, true);
        // The null branch only logs; the result is returned either way.
        if (resizeBitmap == null) {
            Log.e("getRotateBitmap==>", "null");
        }
        return resizeBitmap;
    }

    /**
     * opponent 0..3 selects the level1..level4 opponent set. Any other value loads nothing and only
     * rebuilds the mirrors from what is already loaded.
     */
    public void imgcreateN(int opponent) {
        try {
            // Every case loads the same sixteen frames, so the four levelN_ sets replace one
            // another completely, with no frame left over from a previous set.
            switch (opponent) {
                case 0:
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

        // rn-names flip the frame with the same suffix, while n59 and n53 flip n58 and n51, so
        // those two are never decoded. ndd, nj0, nj1 and nht get no mirror because paint() draws
        // them unflipped.
        rn5r = getRotateMIRROR_Bitmap(n5r);
        rn54 = getRotateMIRROR_Bitmap(n54);
        rn5l = getRotateMIRROR_Bitmap(n5l);
        n59 = getRotateMIRROR_Bitmap(n58);
        n53 = getRotateMIRROR_Bitmap(n51);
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

    /**
     * Pressed flags for the four left and four right attack buttons. ACTION_DOWN sets one,
     * ACTION_UP clears all eight, and they are read only to choose the image in drawBtnscreen().
     */
    boolean isKEY_LEFT[];
    /**
     * The ...1 arrays hold the pressed images and the ...2 arrays the released ones, matching the
     * true and false values of the isKEY_ flags.
     */
    Bitmap imgbtn_keyleft1[];
    Bitmap imgbtn_keyleft2[];
    boolean isKEY_RIGHT[];
    Bitmap imgbtn_keyright1[];
    Bitmap imgbtn_keyright2[];
    /**
     * Pressed highlights for the panel buttons. ACTION_DOWN sets them, and ACTION_UP over the same
     * button or any ACTION_MOVE clears them.
     */
    public boolean isKEY_MENU;
    Bitmap imgbtn_menu1;
    Bitmap imgbtn_menu2;
    public boolean isKEY_PAUSE;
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
    public boolean isKEY_SOUND;
    /**
     * True means stopped: the play image shows and the timer drives no redraws. False means
     * running, with the pause image shown. Only a release on that panel button flips it.
     */
    public boolean isKEY_PLAY;

    /**
     * Loads the panel buttons and the eight attack buttons. The arrays must hold exactly four
     * entries, because drawBtnscreen() and onTouchEvent() loop over isKEY_LEFT.length and use the
     * same index in btnXYl and btnXYr.
     */
    public void imgbtncreate() {//創建按鈕
        imgbtn_sound_open1= BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_sound0);
        imgbtn_sound_open2= BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_sound1);
        imgbtn_sound_close1=BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_mute0);
        imgbtn_sound_close2=BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_mute1);

        imgbtn_menu1 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_menu0);
        imgbtn_menu2 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_menu1);

        imgbtn_pause1 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_pause0);
        imgbtn_pause2 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_pause1);

        imgbtn_play1 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_play0);
        imgbtn_play2 = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_play1);


        imgbtn_keyleft1 = new Bitmap[4];
        imgbtn_keyleft2 = new Bitmap[4];
        imgbtn_keyright1 = new Bitmap[4];
        imgbtn_keyright2 = new Bitmap[4];
        isKEY_LEFT = new boolean[4];
        isKEY_RIGHT = new boolean[4];
        for (int i = 0; i < isKEY_LEFT.length; i++) {
            isKEY_LEFT[i] = false;
            isKEY_RIGHT[i] = false;
        }

        imgbtn_keyleft1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn1_0);
        imgbtn_keyleft1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn2_0);
        imgbtn_keyleft1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn3_0);
        imgbtn_keyleft1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn4_0);
        imgbtn_keyleft2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn1_1);
        imgbtn_keyleft2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn2_1);
        imgbtn_keyleft2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn3_1);
        imgbtn_keyleft2[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn4_1);
        imgbtn_keyright1[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn5_0);
        imgbtn_keyright1[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn6_0);
        imgbtn_keyright1[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn7_0);
        imgbtn_keyright1[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn8_0);
        imgbtn_keyright2[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn5_1);
        imgbtn_keyright2[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn6_1);
        imgbtn_keyright2[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn7_1);
        imgbtn_keyright2[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn8_1);

    }

    /**
     * Drops the references to the fighters' sprites and the opponent portrait, and clears imgcr
     * so imgcreate() reloads. It sets checkPause so paint() stops drawing the fighters. The
     * buttons, panel, digits, bg1, pwk0 and pwk1 are kept.
     */
    public void imgstop() {//關閉所有圖片

        try {

            imgopponent = null;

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
            rp5l = null;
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

            // System.gc() is only a request to the runtime; the bitmaps become collectable once no
            // field here refers to them.
            System.gc();
            imgcr = false;

        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        // This flag is set outside the try, so paint() switches to the PAUSED strip even if
        // clearing the fields had thrown.
        checkPause = true;
    }




    /**
     * Step counters inside a state. pat and nat count the three strike frames of an attack or mark
     * the rising or falling half of a jump. pjt and njt switch between the two jump frames, or
     * mark the wind-up frame of a two-part attack. Every new state resets them to 0 before it
     * starts.
     */
    int pjt, pat, njt, nat;
    /**
     * Walk toggles that alternate 0, 1, 0, 1 so the two walk images swap on every walking frame.
     */
    int nwkt, pwkt;

    /**
     * course is the fight stage: 0 the VS intro, 1 fighting, 2 opponent down, 4 hero down. stime
     * times the intro in frames and is reset whenever a stage changes.
     */
    int stime, course;

    /**
     * Clock shown in the HUD. It starts at 99 and loses one every 10 fight frames, about 1.2 s at
     * the timer's pace, so a full count lasts roughly two minutes.
     */
    public int time;
    int tscore;
    /**
     * sscore counts the blows landed by the touch-driven side in the current fight. lscore is the
     * fight's total, computed once a fighter is down. score adds up lscore across fights and is
     * not reset by playagain().
     */
    public int sscore, lscore, score;//分數

    /**
     * Walk direction codes read in the idle state: 0 stand, 4 move left, 6 move right. For the
     * touch-driven side they come from onTouchOK(), and for the other side from the chooser in
     * paint().
     */
    int ndir, pdir;
    /**
     * Facing shared by both fighters: 0 when the opponent is to the right of the hero, 1
     * otherwise. It is recomputed only on frames where the hero is idle, so it stays fixed through
     * the hero's attacks and jumps and through everything the opponent does meanwhile.
     */
    int walkingst;


    //寬、高
    int w, h;
    /**
     * bgx and bgx2 are subtracted from the opponent's and the hero's x to give screen x (nx - bgx,
     * px - bgx2). Every change to them in this class moves both together, and only the opponent's
     * walking and its jump kick move them. bmx1 and bmx2 move by half and a quarter of each 8-px
     * step.
     */
    int bgx, bgx2, bmx1, bmx2;




    /**
     * phtt and nhtt are grace counters: while nonzero, no new blow can land on that fighter. pt
     * and nt count the frames of state 29 before its damage is applied.
     */
    int phtt, nhtt, pt, nt;

    /**
     * The opponent's damage limit for the level: 50, 60, 75 or 95 on levels 1..4. It is also the
     * divisor when the right health bar is scaled, so it must be nonzero before the HUD is drawn.
     */
    int dhealth;
    /**
     * Damage taken so far, counting up from 0. The hero goes down at 100 and the opponent at
     * dhealth, and both are clamped to that limit when they reach it.
     */
    int nhealth, phealth;
    /**
     * Result of the last hit() test for a blow on the hero (htp) or on the opponent (htn).
     */
    boolean htp, htn;

    /**
     * tppy and tpny hold the current jump heights of the hero and the opponent, subtracted from
     * their y when drawn. tpx and tpy are added to every drawn fighter position and to the clock's
     * y.
     */
    int tppy, tpny, tpx, tpy;
    /**
     * Target gap between redraws in ms. It equals the 120 ms timer period, and Timepost sleeps up
     * to this gap.
     */
    final int MaxTime = 120 ;
    /**
     * Chooses which fighter touches drive. With 0, touches drive the hero and the chooser runs the
     * opponent; with 1 it is the other way round. The field starts at 0.
     */
    int mode;
    /**
     * Current level 1..4. It picks sprites, backgrounds and the constants set in
     * levelchangefunc(), and rises by one when the fight is won below level 4.
     */
    public byte levelgame;
    /**
     * Result state: 0 while fighting, 2 level cleared, 10 last level cleared, 11 lost. In this
     * class it leaves 0 only in the course 2 and course 4 blocks of paint(), and a touch in 2, 10
     * or 11 leaves the fight screen.
     */
    public byte levelchange;

    /**
     * Hero position. x is in the same units as bgx2 and becomes screen x once bgx2 is subtracted.
     * y is the baseline (285 on every level), which hit() reads as the bottom of the sprite.
     */
    int px, py;
    int nx, ny;


    /**
     * State codes for the hero (pst) and the opponent (nst). Each switch in paint() defines its
     * own meaning, and the two differ, for example pst 3 is an attack but nst 3 is a backward
     * jump. Both share 0 for idle or walking, 29 for the hit reaction and 30 for knocked down.
     */
    int pst;
    int nst;


    /**
     * Last random pick of the opponent's chooser (npcact) and of the hero's chooser (npcact1);
     * each is only kept until it is mapped to a state.
     */
    int npcact1, npcact;



    /**
     * Counts jumps granted by onTouchOK() once the hero has taken five blows. When it reaches 2,
     * both it and kill return to 0.
     */
    int jumpnumb;
    /**
     * pressed is 10 for a short while after left attack buttons or right button 0 are released,
     * and 0 otherwise. While it is 10, field taps do not start a walk. pressedt counts the frames
     * of that wait.
     */
    int pressed, pressedt;
    /**
     * playagain() resets it to 0, so each fight's pacing starts from a clean count.
     */
    int frameCounter;

    /**
     * Frames between choices of whichever side the chooser runs. A lower value means faster
     * decisions, and 1 means every frame. Only the levelchangefuncN methods set it.
     */
    int decisionInterval;
    /**
     * Frame counter that runs 0..1000 and then restarts, independent of the fight stage.
     */
    int gametime;


    /**
     * When true, the clock stops and the result overlays call win() or lose() on each frame.
     * levelchangefunc() sets it back to false.
     */
    boolean gameover;
    int gamePaint;
    /**
     * Centres of the four left attack buttons, at x 43 and 74 px apart vertically. btnXYr places
     * the right column at x 437, which is 480 - 43, so the layout assumes a 480-px-wide screen
     * whatever w is.
     */
    int[][] btnXYl = new int[][] { { 43, 57 }, { 43, 131 }, { 43, 205 }, { 43, 279 } };
    int[][] btnXYr = new int[][] { { 437, 57 }, { 437, 131 }, { 437, 205 },
            { 437, 279 } };

    //觸碰位置
    MPoint point;
    MPoint point_OK;

/**
 * Where the last blood splash was drawn; recomputed on each frame in which a fighter is in state
 * 29 and being hit by a listed attack.
 */
int nbloodx,nbloody,pbloodx,pbloody;
/**
 * Set on about one landed blow in five, because nextInt()%5==0 holds for any multiple of 5,
 * negative ones included. The next frame that draws blood adds the slot-2 splash and clears the
 * flag.
 */
boolean isSecondblood;

    int angle=-1;
    /**
     * Tests whether two sprite boxes overlap, reading each (x, y) as the bottom centre of its
     * image; the canvas is not used. Touching edges count as a hit because every comparison allows
     * equality. Example: a 40x80 image at (100, 285) spans x 80..120 and y 205..285, and a 60x80
     * image at (130, 285) spans x 100..160 over the same y range, so the result is true.
     */
    public boolean hit(Canvas g,Bitmap img1, Bitmap img2, int x1, int y1, int x2, int y2) {
        int w1 = img1.getWidth();
        int h1 = img1.getHeight();
        int w2 = img2.getWidth();
        int h2 = img2.getHeight();
        // 座標由中心點與底部換算成左上角再比較
        int xx1 = x1 - w1 / 2;
        int xx2 = x2 - w2 / 2;
        int yy1 = y1 - h1;
        int yy2 = y2- h2;

        return xx1 + w1 >= xx2 && xx1 <= xx2 + w2 && yy2 + h2 >= yy1
                && yy1 + h1 >= yy2;
    }

    //繪製按鈕
    public void paintBtn(Canvas g) {
        // Sound, menu and play sit in one row at y = panel height. drawBtnSound() and
        // drawBtnPlay() place their buttons from the menu image's width, so the row stays centred
        // on the screen's middle.
        drawBtnSound(g, paint, panel.getHeight());
        drawBtnMenu(g, paint,  panel.getHeight());
        drawBtnPlay(g, paint,  panel.getHeight());
        drawBtnscreen(g, paint);
    }

    /**
     * Draws each of the eight buttons from its own image pair at its table centre. A true flag
     * selects the pressed image.
     */
    private void drawBtnscreen(Canvas g, Paint p) {
        for (int i = 0; i < isKEY_LEFT.length; i++) {
            if (isKEY_LEFT[i]) {
                Unt.drawBitmap(g, p, imgbtn_keyleft1[i], btnXYl[i][0],
                        btnXYl[i][1], 3);

            } else {
                Unt.drawBitmap(g, p, imgbtn_keyleft2[i], btnXYl[i][0],
                        btnXYl[i][1], 3);
            }
            //isKEY_RIGHT
            if (isKEY_RIGHT[i]) {
                Unt.drawBitmap(g, p, imgbtn_keyright1[i], btnXYr[i][0],
                        btnXYr[i][1], 3);
            } else {
                Unt.drawBitmap(g, p, imgbtn_keyright2[i], btnXYr[i][0],
                        btnXYr[i][1], 3);
            }

        }
    }

    //繪製聲音
    public void drawBtnSound(Canvas g, Paint p, int btnY) {
        // The image pair follows Cont.isSound (1 shows the sound-on pair, anything else the muted
        // pair), and isKEY_SOUND picks the pressed image within the pair. x is Cont.w/2 minus half
        // the menu width minus the sound width, so the button ends where the menu begins. With
        // Cont.w 480, a 60-px menu and a 50-px sound image, x is 160.
        if (Cont.isSound == 1) {
            if (isKEY_SOUND) {
                Unt.drawBitmap(g, p, imgbtn_sound_open1, Cont.w / 2 - imgbtn_menu1.getWidth() / 2
                        - imgbtn_sound_open1.getWidth(), btnY, 20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_sound_open2, Cont.w / 2 - imgbtn_menu1.getWidth() / 2
                        - imgbtn_sound_open1.getWidth(), btnY, 20);
            }

        } else {
            if (isKEY_SOUND) {
                Unt.drawBitmap(g, p, imgbtn_sound_close1, Cont.w / 2 - imgbtn_menu1.getWidth() / 2
                        - imgbtn_sound_open1.getWidth(), btnY, 20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_sound_close2, Cont.w / 2 - imgbtn_menu1.getWidth() / 2
                        - imgbtn_sound_open1.getWidth(), btnY, 20);
            }
        }
    }

    //繪製菜單
    public void drawBtnMenu(Canvas g, Paint p,  int btnY) {
        // Centred on Cont.w/2, with the other two panel buttons placed on either side of it.
        if (isKEY_MENU) {
            Unt.drawBitmap(g, p, imgbtn_menu1, Cont.w / 2 - imgbtn_menu1.getWidth() / 2,
                    btnY, 20);
        } else {
            Unt.drawBitmap(g, p, imgbtn_menu2, Cont.w / 2 - imgbtn_menu1.getWidth() / 2,
                    btnY, 20);
        }
    }

    //繪製開始
    public void drawBtnPlay(Canvas g, Paint p,  int btnY) {
        // Shows the pause pair while the game runs (isKEY_PLAY false) and the play pair while it
        // is stopped. Its x starts at the right edge of the menu button.
        if (!isKEY_PLAY) {
            if (isKEY_PAUSE) {
                Unt.drawBitmap(g, p, imgbtn_pause1, Cont.w / 2 + imgbtn_menu1.getWidth() / 2,
                        btnY, 20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_pause2, Cont.w / 2 + imgbtn_menu1.getWidth() / 2,
                        btnY, 20);
            }
        } else {
            if (isKEY_PAUSE) {
                Unt.drawBitmap(g, p, imgbtn_play1, Cont.w / 2 + imgbtn_menu1.getWidth() / 2,
                        btnY, 20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_play2, Cont.w / 2 + imgbtn_menu1.getWidth() / 2,
                        btnY, 20);
            }
        }
    }


    //onDraw(Canvas canvas)一旦調用会繪制所有的view
//屏幕更新就执行onDraw()
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Every call advances the fight by one step inside paint(). Any redraw, including the ones
        // touches trigger through postInvalidate(), therefore also moves the game forward; the
        // buttons are drawn over the scene afterwards.
        paint(canvas);

        paintBtn(canvas);

    }


    /**
     * Advances and draws one frame. The first switch draws the background, the current course
     * stage and the HUD for levelchange 0, 2, 10 or 11. The second switch adds the result overlay
     * for 2, 10 or 11 and, when gameover is set, calls win() or lose().
     */
    public void paint(Canvas g) {
        if (!checkPause) {

            // Runs through 0..1000, 1001 values, and then restarts at 0.
            if (gametime < 1000) {
                gametime++;
            } else {
                gametime = 0;
            }
//++++++++++++++++++++++++++++播放遊戲中
            switch (levelchange) {
                case 0:
                case 2:
                case 10:
                case 11:

                    // Drawing order fixes the layering: background, then the opponent, then the
                    // hero, then blood splashes, then the HUD on top.
                    Unt.drawBitmap(g, paint, bg1, 0, 0, 20);


                    switch (course) {
                        case 0:
                            // Intro trace: frame 1 only moves stime from 0 to 1 (then 2 below) and
                            // shows no VS. Frames 2..7 draw VS while stime climbs to 8, and frame
                            // 8 draws VS once more, resets stime and enters course 1. The intro
                            // therefore takes eight frames, about a second at 120 ms.
                            if (stime == 0) {
                                stime++;
                            } else {
                                Unt.drawBitmap(g, paint, bgVS, w / 2 + tpx,
                                        h / 2 + tpy, 3);
                            }


                            // During the intro both fighters stand in their walk frame at raw
                            // positions without bgx or bgx2; playagain() has just set both offsets
                            // to 0, so these are the same as screen positions.
                            Unt.drawBitmap(g, paint, pwk0, px + tpx, py + tpy,
                                    33);

                            Unt.drawBitmap(g, paint, nwk0, nx + tpx, ny + tpy,
                                    33);

                            if (stime < 8) {
                                if (stime > 0) {
                                    stime++;
                                }
                            } else {
                                stime = 0;
                                course = 1;
                            }
                            break;
                        case 1:

                            // frameCounter counts fight frames since playagain(). It paces the
                            // clock (every 10th frame), the AI decisions (every decisionInterval-th
                            // frame) and the knockdown hand-off (even frames).
                            frameCounter++;
                            if (frameCounter % 10 == 0 && !gameover) {
                                // The clock never goes below 0; once there it simply stays.
                                if (time > 0)
                                    time--;
                            }

                            // After pressed is set to 10, pressedt counts from 0 to 10 over ten
                            // frames, and the eleventh frame resets both, which lets field taps
                            // start walks again.
                            if (pressed == 10) {
                                if (pressedt < 10) {
                                    pressedt++;
                                } else {
                                    pressed = 0;
                                    pressedt = 0;
                                }
                            }
                            // Grace counters. Once set to 1 they rise by one per frame, reach 10,
                            // and drop to 0 on the next frame. Trace for the opponent: state 29
                            // ends on frame k with nhtt 1; it reads 2 at k+1, 10 at k+9 and 0 at
                            // k+10, so the hero's blows are ignored until frame k+10. This update
                            // runs before the state switches, so the hit tests later in the same
                            // frame see the new value.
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

//+++++++++++++++++++++++++++++++ NPC +++++++++++++++++++++++++++++++
                            switch (nst) {
                                case 0:

                                    // The chooser drives the opponent only in mode 0. In mode 1,
                                    // ndir and nst come from touches and this block is skipped.
                                    if (mode == 0) {
                                        // Screen gap between the fighters. When the opponent is
                                        // more than half a walk frame to the hero's right it walks
                                        // left (4); when it is that far to the left it walks right
                                        // (6); otherwise it stops and may pick an action. Example:
                                        // with pwk0 60 px wide the threshold is 30, so an opponent
                                        // at screen x 300 against a hero at 250 walks left.
                                        if (nx - bgx + tpx - (px + tpx - bgx2) > pwk0
                                                .getWidth() / 2) {
                                            ndir = 4;
                                        } else if ((px + tpx - bgx2) - (nx - bgx + tpx) > pwk0
                                                .getWidth() / 2) {
                                            ndir = 6;
                                        } else {
                                            nwkt = 0;
                                            ndir = 0;
                                            // Every decisionInterval-th frame the AI chooses a
                                            // move; decisionInterval is 3 on levels 1–3 and 2 on
                                            // level 4. decisionInterval gets a nonzero value only
                                            // in levelchangefunc(), and a 0 here would throw
                                            // ArithmeticException.
                                            if (nx - bgx + tpx > px + tpx - bgx2
                                                    && (frameCounter % decisionInterval == 0)) {
                                                // Opponent on the hero's right. Math.abs(nextInt() %
                                                // 10) gives 0..9, each about one time in ten, mapped
                                                // to states 1, 3, 7, 8, 9, 11, 12, 14, 17 and 18.
                                                npcact = Math.abs(mRandom.nextInt() % 10);
                                                // Step counters and jump height are cleared before
                                                // the state changes, so the chosen state starts from
                                                // its first frame.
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
                                            if (nx - bgx + tpx < px + tpx - bgx2
                                                    && (frameCounter % decisionInterval == 0)) {
                                                // Opponent on the hero's left: only three picks,
                                                // 0..2, mapped to states 9, 13 and 19. States 13 and
                                                // 19 are the two opponent attacks whose hit tests
                                                // expect the hero on the right.
                                                npcact = Math.abs(mRandom.nextInt() % 3);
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
                                            // Exactly level on screen. The hero's side of the
                                            // screen then decides the table: the ten picks when
                                            // the hero is at or right of w/2, the three picks
                                            // otherwise.
                                            if (nx - bgx + tpx == px + tpx - bgx2) {
                                                if (px + tpx - bgx2 >= w / 2) {
                                                    if ((frameCounter % decisionInterval == 0)) {
                                                        npcact = Math.abs(mRandom.nextInt() % 10);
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
                                                    if ((frameCounter % decisionInterval == 0)) {
                                                        npcact = Math.abs(mRandom.nextInt() % 3);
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

                                    // Chooses the frame: standing uses nwk0, and walking
                                    // alternates nwk1 and nwk0 as nwkt toggles. walkingst 1
                                    // switches to the mirrored set.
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
                                                            Unt.drawBitmap(g, paint, nwk1, nx - bgx + tpx,
                                                                    ny + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx,
                                                                    ny + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                                case 1:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rnwk1, nx - bgx + tpx,
                                                                    ny + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rnwk0, nx - bgx + tpx,
                                                                    ny + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (nwkt < 1) {
                                                nwkt++;
                                            } else {
                                                nwkt = 0;
                                            }
                                            //background移動
                                            if (nx - bgx > rpwk0.getWidth() / 2) {
                                                nx -= 8;
                                            } else if (bgx > -w / 2 && (px - bgx2) < w - rpwk0.getWidth() / 2) {
                                                bgx2 -= 8;
                                                bgx -= 8;
                                                bmx1 -= 4;
                                                bmx2 -= 2;
                                            }

                                            break;
                                        case 6:
                                            switch (walkingst) {
                                                case 0:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, nwk1, nx - bgx + tpx,
                                                                    ny + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx,
                                                                    ny + tpy, 33);

                                                            break;
                                                    }
                                                    break;

                                                case 1:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rnwk1, nx - bgx + tpx,
                                                                    ny + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rnwk0, nx - bgx + tpx,
                                                                    ny + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (nwkt < 1) {
                                                nwkt++;
                                            } else {
                                                nwkt = 0;
                                            }
                                            //background移動
                                            if (nx - bgx < w - rpwk0.getWidth() / 2) {
                                                nx += 8;
                                            } else if (bgx < w / 2 && (px - bgx2) > rpwk0.getWidth() / 2) {
                                                bgx2 += 8;
                                                bgx += 8;
                                                bmx1 += 4;
                                                bmx2 += 2;

                                            }

                                            break;
                                    }
                                    break;
                                // Single-strike attack lasting three frames (nat 0, 1, 2), each of
                                // which tests for a hit, before the opponent returns to idle.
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
                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htp = hit(g,pwk1, n01, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                // The sound plays once per landed blow. Until the
                                                // hero's reaction ends and its grace counter runs
                                                // out, the state 29 and phtt checks stop any further
                                                // test from succeeding.
                                                player1.start();
                                            }
                                            // Moving the hero into state 29 here cancels whatever
                                            // the hero was doing, and pt restarts the reaction
                                            // count.
                                            pt = 0;
                                            pst = 29;

                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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
                                // Short hop straight up. tpny rises 20 per frame to 100 over five
                                // frames, a sixth frame turns, and it falls 20 per frame; the
                                // state ends once tpny is back at 40.
                                case 2:
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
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
                                // Jump back to the left. Trace: tpny goes 0, 20 … 120 over six
                                // frames while nx drops 16 per frame, a seventh frame turns at
                                // 120, six frames come back down, and the fourteenth frame,
                                // finding 0, ends the state. That makes up to twelve moves, 192
                                // px, fewer near the left margin.
                                case 3:
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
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

                                                if (nx - bgx > rpwk0.getWidth() / 2) {
                                                    nx -= 16;
                                                }

                                            } else {
                                                nat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tpny > 0) {
                                                tpny -= 20;
                                                if (nx - bgx > rpwk0.getWidth() / 2) {
                                                    nx -= 16;
                                                }
                                            } else {
                                                nst = 0;
                                                nat = 0;

                                            }
                                            break;
                                    }
                                    break;
                                // Same three-frame strike pattern as state 1, drawn with n07.
                                // Every frame tests for a hit, and once one lands the hero's state
                                // 29 blocks repeats.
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

                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htp = hit(g,pwk1, n07, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player1.start();
                                            }
                                            pt = 0;
                                            pst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Three-frame strike with n08, timed like states 1 and 7.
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

                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htp = hit(g,pwk1, n08, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player1.start();
                                            }
                                            pt = 0;
                                            pst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Jump to the right, mirroring state 3: +16 px on each rising and
                                // falling frame until the right margin, fourteen frames in all. At
                                // the end it also sets tpny to 0.
                                case 9:
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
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

                                                if (nx - bgx < w - rpwk0.getWidth() / 2) {
                                                    nx += 16;
                                                }

                                            } else {
                                                nat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tpny > 0) {
                                                tpny -= 20;

                                                if (nx - bgx < w - rpwk0.getWidth() / 2) {
                                                    nx += 16;
                                                }

                                            } else {
                                                nat = 0;
                                                nst = 0;
                                                tpny = 0;
                                            }
                                            break;
                                    }
                                    break;

                                // Two-part attack. With njt 0 the wind-up frame shows once; then
                                // njt 1 draws the strike and tests for a hit on three frames
                                // counted by nat, four frames in all. n51 and n53 are the same
                                // image and its mirror.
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

                                            // Hit
                                            if (pst != 29 && phtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htp = hit(g,pwk1, n51, px + tpx - bgx2, py + tpy, nx
                                                        - bgx + tpx, ny + tpy);
                                                if (htp) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player1.start();
                                                    }
                                                    pt = 0;
                                                    pst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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

                                // Jump kick toward the left. It moves 8 px per frame, or scrolls
                                // at the left margin with a floor of -120 on bgx instead of -w/2.
                                // tpny rises to 80 over four frames, a fifth frame turns, two
                                // frames fall to 40, and the eighth frame resets tpny to 0 and
                                // ends the state.
                                case 12:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n52, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, rn52, nx - bgx + tpx,
                                                    ny + tpy - tpny, 33);
                                            break;
                                    }

                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        // This test uses the raised y, so the kick's box follows
                                        // the jump height rather than the baseline.
                                        htp = hit(g,pwk1, n52, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy - tpny);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player1.start();
                                            }
                                            pt = 0;
                                            pst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
                                            }

                                        }
                                    }

                                    //background移動
                                    if (nx - bgx > rpwk0.getWidth() / 2) {
                                        nx -= 8;
                                    } else if (bgx > -120 && (px - bgx2) < w - rpwk0.getWidth() / 2) {
                                        bgx2 -= 8;
                                        bgx -= 8;
                                        bmx1 -= 4;
                                        bmx2 -= 2;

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

                                // Backward two-part attack the chooser picks when the opponent
                                // stands left of the hero. It shows the wind-up frame, then three
                                // strike frames, and its test requires the hero at or right of the
                                // opponent, the reverse of most other attacks.
                                case 13:
                                    switch (njt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    // The wind-up draws rn5r for walkingst 0 and n5r for
                                                    // 1, the opposite pairing to the wind-ups of states
                                                    // 11, 14 and 17.
                                                    Unt.drawBitmap(g, paint, rn5r, nx - bgx + tpx,
                                                            ny + tpy - tpny, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, n5r, nx - bgx + tpx,
                                                            ny + tpy - tpny, 33);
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
                                            // Hit
                                            if (pst != 29 && phtt == 0
                                                    && px + tpx - bgx2 >= nx - bgx + tpx) {
                                                htp = hit(g,pwk1, n53, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htp) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player1.start();
                                                    }
                                                    pt = 0;
                                                    pst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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
                                // Same four-frame layout as state 11, with n54 or rn54 as the
                                // strike frame.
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
                                            // Hit
                                            if (pst != 29 && phtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htp = hit(g,pwk1, n54, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htp) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player1.start();
                                                    }
                                                    pt = 0;
                                                    pst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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
                                // Same four-frame layout as state 11, with n57 or rn57 as the
                                // strike frame.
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
                                            // Hit
                                            if (pst != 29 && phtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htp = hit(g,pwk1, n57, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htp) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player1.start();
                                                    }
                                                    pt = 0;
                                                    pst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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

                                // Three-frame low strike. Its hit box is shifted down by half of
                                // n58's height, so only the box's upper half rises above the
                                // baseline.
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
                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htp = hit(g,pwk1, n58, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy+n58.getHeight()/2);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player1.start();
                                            }
                                            pt = 0;
                                            pst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Same as state 18 but for the hero on the right, so the test is
                                // >=. n58 and n59 are one image and its mirror.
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
                                    // Hit
                                    if (pst != 29 && phtt == 0
                                            && px + tpx - bgx2 >= nx - bgx + tpx) {
                                        htp = hit(g,pwk1, n58, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy+n58.getHeight()/2);
                                        if (htp) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player1.start();
                                            }
                                            pt = 0;
                                            pst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Hit reaction. nht shows for three frames: on the first two nt
                                // counts up and nhtt is held at 1, and on the third the damage is
                                // applied.
                                case 29:

                                    Unt.drawBitmap(g, paint, nht, nx - bgx + tpx,
                                            ny + tpy, 33);
                                    if (nt < 2) {
                                        nt++;
                                        nhtt = 1;
                                    } else {
                                        nat = 0;
                                        njt = 0;
                                        tpny = 0;
                                        switch (mode) {
                                            // Mode 0, with the hero under touch control: each blow
                                            // the hero lands adds 4 damage and one point to
                                            // sscore. Example with dhealth 50: twelve blows reach
                                            // 48, and the thirteenth gives 52, which is clamped to
                                            // 50 and knocks the opponent down.
                                            case 0:

                                                nhealth += 2+2;
                                                sscore++;
                                                // Only damage below dhealth sends the opponent back
                                                // to idle with its grace counter running. Reaching
                                                // dhealth exactly already knocks it down, as with
                                                // the fifteenth blow of 4 against dhealth 60.
                                                if (dhealth - nhealth > 0) {
                                                    nhtt = 1;
                                                    nst = 0;
                                                } else {
                                                    nhealth = dhealth;
                                                    nst = 30;
                                                }
                                                break;

                                            case 1:

                                                // Mode 1: the damage per blow grows with levelgame,
                                                // 2 on 1..3, 3 on 4..6 and 4 on 7..9. Any other
                                                // level adds nothing.
                                                switch(levelgame){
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

                                                if (dhealth - nhealth > 0) {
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

                                case 30:

                                    Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx,
                                            ny + tpy, 33);
                                    // frameCounter only grows during course 1, so this switch to
                                    // the next stage waits at most one more frame for an even
                                    // frameCounter.
                                    if (frameCounter % 2== 0) {
                                        stime = 0;
                                        course = 2;
                                    }


                                    break;
                            }
                            // end of nst
                            // *************************************** player
                            switch (pst) {
                                case 0:
                                    // In mode 1 the chooser drives the hero with its own tables:
                                    // ten picks (1, 3, 7, 8, 9, 12, 13, 16, 18, 19) when the
                                    // opponent is on the right, three (7, 11, 17) when it is on
                                    // the left.
                                    if (mode == 1) {
                                        // The direction codes are reversed compared with the
                                        // opponent's block: here an opponent far to the right
                                        // gives 6, a walk to the right toward it.
                                        if (nx - bgx + tpx - (px + tpx - bgx2) > pwk0
                                                .getWidth() / 2) {
                                            pdir = 6;
                                        } else if ((px + tpx - bgx2) - (nx - bgx + tpx) > pwk0
                                                .getWidth() / 2) {
                                            pdir = 4;
                                        } else {
                                            pwkt = 0;
                                            pdir = 0;
                                            if (nx - bgx + tpx > px + tpx - bgx2
                                                    && (frameCounter % decisionInterval == 0)) {
                                                npcact1 = Math.abs(mRandom.nextInt() % 10);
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
                                            if (nx - bgx + tpx < px + tpx - bgx2
                                                    && (frameCounter % decisionInterval == 0)) {
                                                npcact1 = Math.abs(mRandom.nextInt() % 3);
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
                                            if (nx - bgx + tpx == px + tpx - bgx2) {
                                                // When the fighters are level, this chooser compares
                                                // the opponent's screen x with w/2, where the
                                                // opponent's chooser uses the hero's.
                                                if (nx - bgx + tpx >= w / 2) {
                                                    if ((frameCounter % decisionInterval == 0)) {
                                                        npcact1 = Math.abs(mRandom.nextInt() % 10);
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
                                                    if ((frameCounter % decisionInterval == 0)) {
                                                        npcact1 = Math.abs(mRandom.nextInt() % 3);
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

                                    // Facing is decided here on each frame the hero is idle,
                                    // before its frame is drawn; the mirrored images of both
                                    // fighters follow this value.
                                    if (nx - bgx + tpx > px + tpx - bgx2) {
                                        walkingst = 0;
                                    } else {
                                        walkingst = 1;
                                    }

                                    // Same frame choice as the opponent's walk: pwk0 when
                                    // standing, pwk1 and pwk0 alternating when walking, mirrored
                                    // when walkingst is 1.
                                    switch (pdir) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, pwk0,
                                                            px + tpx - bgx2, py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, rpwk0,
                                                            px + tpx - bgx2, py + tpy, 33);
                                                    break;
                                            }
                                            break;
                                        case 4:
                                            switch (walkingst) {
                                                case 0:
                                                    switch (pwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, pwk1,
                                                                    px + tpx - bgx2, py + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, pwk0,
                                                                    px + tpx - bgx2, py + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                                case 1:
                                                    switch (pwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rpwk1,
                                                                    px + tpx - bgx2, py + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rpwk0,
                                                                    px + tpx - bgx2, py + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (pwkt < 1) {
                                                pwkt++;
                                            } else {
                                                pwkt = 0;
                                            }
                                            // The hero never scrolls the scene; it stops moving
                                            // once its screen x is within half a walk frame of
                                            // either edge. Example: with rpwk0 60 px wide it stops
                                            // walking left once its screen x is 30 or less.
                                            if (px - bgx2 > rpwk0.getWidth() / 2) {
                                                px -= 8;
                                            }


                                            break;
                                        case 6:
                                            switch (walkingst) {
                                                case 0:
                                                    switch (pwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, pwk1,
                                                                    px + tpx - bgx2, py + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, pwk0,
                                                                    px + tpx - bgx2, py + tpy, 33);

                                                            break;
                                                    }
                                                    break;

                                                case 1:
                                                    switch (pwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rpwk1,
                                                                    px + tpx - bgx2, py + tpy, 33);
                                                            break;

                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rpwk0,
                                                                    px + tpx - bgx2, py + tpy, 33);

                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (pwkt < 1) {
                                                pwkt++;
                                            } else {
                                                pwkt = 0;
                                            }
                                            if (px - bgx2 < w - rpwk0.getWidth() / 2) {
                                                px += 8;
                                            }
                                            break;
                                    }
                                    break;
                                // Hero's jump to the right: the same fourteen-frame arc as the
                                // opponent's state 3, moving +16 px per frame up to the right
                                // margin, and ending with tppy 0.
                                case 1:
                                    switch (pjt) {
                                        case 0:

                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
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
                                                if (px - bgx2 < w - rpwk0.getWidth() / 2) {
                                                    px += 16;
                                                }

                                            } else {
                                                pat = 1;
                                            }
                                            break;
                                        case 1:

                                            if (tppy > 0) {
                                                tppy -= 20;

                                                if (px - bgx2 < w - rpwk0.getWidth() / 2) {
                                                    px += 16;
                                                }

                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;

                                            }
                                            break;
                                    }
                                    break;
                                // Short hop straight up, the hero's copy of the opponent's state
                                // 2, ending once tppy is back at 40, where it is reset to 0.
                                case 2:
                                    switch (pjt) {
                                        case 0:

                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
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
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Hero's three-frame strike. The opponent's body box in this test
                                // is sized by the hero's pwk1 frame, not by any opponent image.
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
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htn = hit(g,p03, pwk1, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            // nt 0 and nst 29 start the opponent's reaction and
                                            // cancel whatever state it was in.
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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
                                // Hero's jump to the left, the reverse of state 1, with -16 px per
                                // frame down to the left margin.
                                case 7:
                                    switch (pjt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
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
                                                if (px - bgx2 > rpwk0.getWidth() / 2) {
                                                    px -= 16;
                                                }

                                            } else {
                                                pat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tppy > 0) {
                                                tppy -= 20;
                                                if (px - bgx2 > rpwk0.getWidth() / 2) {
                                                    px -= 16;
                                                }
                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;

                                            }
                                            break;
                                    }
                                    break;
                                // Three-frame strike with p08, timed like state 3.
                                case 8:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p08, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, rp08, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;
                                    }
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htn = hit(g,p08, pwk1, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Three-frame strike with p09, timed like state 3.
                                case 9:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p09, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, rp09, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;
                                    }
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htn = hit(g,p09, pwk1, px + tpx - bgx2, py + tpy, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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

                                // Backward two-part attack for an opponent on the hero's left: an
                                // rp5l or p5l wind-up, then a p53 or p51 strike for three frames.
                                // Its test requires the hero at or right of the opponent.
                                case 11:
                                    switch (pjt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, rp5l, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, p5l, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;

                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p53, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, p51, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;
                                            }
                                            // Hit

                                            if (nst != 29 && nhtt == 0
                                                    && px + tpx - bgx2 >= nx - bgx + tpx) {
                                                htn = hit(g,p51, pwk1, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htn) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player2.start();
                                                    }
                                                    nt = 0;
                                                    nst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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
                                // Hero's jump kick to the right. It moves +8 px per frame without
                                // scrolling, follows the same eight-frame arc as the opponent's
                                // state 12, and its hit test uses the raised y.
                                case 12:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p52, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, rp52, px + tpx - bgx2,
                                                    py + tpy - tppy, 33);
                                            break;
                                    }
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htn = hit(g,p52, pwk1, px + tpx - bgx2, py + tpy - tppy,
                                                nx - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
                                            }
                                        }
                                    }


                                    // Unlike the opponent's kick, the hero's kick only moves up to
                                    // the right margin and never shifts bgx or bgx2.
                                    if (px - bgx2 < w - rpwk0.getWidth() / 2) {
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
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                    break;

                                // Forward two-part attack. It uses the same frames as state 11 but
                                // tests with the hero at or left of the opponent, and it is drawn
                                // on the baseline.
                                case 13:
                                    switch (pjt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, rp5l, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, p5l, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;

                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p53, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, p51, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;
                                            }
                                            // Hit

                                            if (nst != 29 && nhtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htn = hit(g,p51, pwk1, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htn) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player2.start();
                                                    }
                                                    nt = 0;
                                                    nst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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

                                // Two-part attack: a p5r or rp5r wind-up, then a p56 or rp56
                                // strike for three frames.
                                case 16:
                                    switch (pjt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p5r, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, rp5r, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p56, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, rp56, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;
                                            }
                                            // Hit
                                            if (nst != 29 && nhtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htn = hit(g,p56, pwk1, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htn) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player2.start();
                                                    }
                                                    nt = 0;
                                                    nst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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

                                // Low strike toward an opponent on the hero's left (>= test). p58
                                // is drawn for facing 0 and its mirror p57 for facing 1, and the
                                // hero's box is shifted down by half the frame's height.
                                case 17:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p58, px + tpx - bgx2,
                                                    py + tpy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, p57, px + tpx - bgx2,
                                                    py + tpy, 33);
                                            break;
                                    }
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 >= nx - bgx + tpx) {
                                        htn = hit(g,p57, pwk1, px + tpx - bgx2, py + tpy+p57.getHeight()/2, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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
                                // Same frames and box shift as state 17, but for an opponent on
                                // the right (<= test).
                                case 18:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p58, px + tpx - bgx2,
                                                    py + tpy, 33);
                                            break;

                                        case 1:
                                            Unt.drawBitmap(g, paint, p57, px + tpx - bgx2,
                                                    py + tpy, 33);
                                            break;
                                    }
                                    // Hit
                                    if (nst != 29 && nhtt == 0
                                            && px + tpx - bgx2 <= nx - bgx + tpx) {
                                        htn = hit(g,p58, pwk1, px + tpx - bgx2, py + tpy+p58.getHeight()/2, nx
                                                - bgx + tpx, ny + tpy);
                                        if (htn) {
                                            // sound
                                            if(Cont.isSound == 1) {
                                                player2.start();
                                            }
                                            nt = 0;
                                            nst = 29;
                                            if(mRandom.nextInt()%5==0){
                                                isSecondblood=true;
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
                                // Two-part attack: a p5r or rp5r wind-up, then a p59 or rp59
                                // strike for three frames.
                                case 19:
                                    switch (pjt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p5r, px + tpx - bgx2,
                                                            py + tpy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, rp5r, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p59, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;

                                                case 1:
                                                    Unt.drawBitmap(g, paint, rp59, px + tpx - bgx2,
                                                            py + tpy - tppy, 33);
                                                    break;
                                            }
                                            // Hit
                                            if (nst != 29 && nhtt == 0
                                                    && px + tpx - bgx2 <= nx - bgx + tpx) {
                                                htn = hit(g,p59, pwk1, px + tpx - bgx2, py + tpy,
                                                        nx - bgx + tpx, ny + tpy);
                                                if (htn) {
                                                    // sound
                                                    if(Cont.isSound == 1) {
                                                        player2.start();
                                                    }
                                                    nt = 0;
                                                    nst = 29;
                                                    if(mRandom.nextInt()%5==0){
                                                        isSecondblood=true;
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
                                // Hero's hit reaction, with the same three-frame timing as the
                                // opponent's state 29.
                                case 29:
                                    Unt.drawBitmap(g, paint, pht, px - bgx2 + tpx,
                                            py + tpy, 33);

                                    if (pt < 2) {
                                        pt++;
                                        phtt = 1;
                                    } else {
                                        tppy = 0;

                                        switch (mode) {
                                            // Mode 0: each of the opponent's blows costs the hero
                                            // 2, 3 or 4 by level band and adds one to kill.
                                            // Example on level 1: fifty blows reach exactly 100,
                                            // which knocks the hero down since 100 - 100 is not
                                            // positive. On level 4, thirty-four blows give 102,
                                            // clamped to 100.
                                            case 0:
                                                switch(levelgame){
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                        kill++;
                                                        phealth+=2  ;

                                                        break;

                                                    case 4:
                                                    case 5:
                                                    case 6:
                                                        kill++;
                                                        phealth+=3;

                                                        break;

                                                    case 7:
                                                    case 8:
                                                    case 9:
                                                        kill++;
                                                        phealth+=4;
                                                        break;
                                                }
                                                if(100-phealth>0){
                                                    phtt=1;
                                                    pst=0;
                                                }else{
                                                    phealth=100;
                                                    pst=30;
                                                }
                                                break;

                                            case 1:
                                                // Mode 1, with the opponent under touch control: 2
                                                // damage per blow, measured against dhealth instead
                                                // of 100, and sscore counts the player's blows here.
                                                kill++;
                                                phealth+=2;
                                                sscore++;
                                                if (dhealth - phealth > 0) {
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

                                    // Same hand-off as the opponent's state 30, but into course 4.
                                    if (frameCounter % 2== 0) {
                                        stime = 0;
                                        course = 4;
                                    }


                                    break;

                            }

                            // Blood is drawn after both fighters and only while one of them is in
                            // state 29. The splash sits half the attacker's frame width in front
                            // of the attacker, at a height set by the attack. If the attacker has
                            // already left its attack state, no splash is drawn.
                            if(nst == 29){
                                paint.setColor(Color.BLUE);
                                switch (pst) {
                                    case 3:
                                        // Heights are fractions of the reaction frame nht,
                                        // measured up from the baseline. For example 9/10 of a
                                        // 100-px nht puts the splash 90 px above it.
                                        nbloody = ny + tpy - nht.getHeight()*9/10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p03.getWidth()/2;
                                                // Only states 3 and 8 choose their slot by isKnife
                                                // parity; the hero's other attacks always use slot
                                                // 0.
                                                Unt.drawBitmap(g, paint, bloodr[(isKnife+1)%2+0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p03.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[(isKnife+1)%2+0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 8:
                                        nbloody = ny + tpy - nht.getHeight()/2;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p08.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[(isKnife+1)%2+0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p08.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[(isKnife+1)%2+0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 9:
                                        nbloody = ny + tpy - nht.getHeight()*4/5;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p09.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p09.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 11:
                                        nbloody = ny + tpy - nht.getHeight()*9/10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p51.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p51.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 12:
                                        nbloody = ny + tpy - nht.getHeight()/2;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p52.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p52.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 13:
                                        nbloody = ny + tpy - nht.getHeight()*9/10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p53.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p53.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 16:
                                        nbloody = ny + tpy - nht.getHeight()*4/9;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p56.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p56.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 17:
                                    case 18:
                                        nbloodx=nx-bgx+tpx;
                                        nbloody = ny + tpy - nht.getHeight()/9;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p58.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p58.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;

                                    case 19:
                                        nbloody = ny + tpy - nht.getHeight()/5;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx=px-bgx2+tpx+p59.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  nbloodx, nbloody,  3);
                                                break;
                                            case 1:
                                                nbloodx=px-bgx2+tpx-p59.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  nbloodx, nbloody,  3);
                                                break;
                                        }
                                        break;


                                }
                                // The extra splash is drawn three-quarters of nht's width beyond
                                // the opponent's centre, on the side away from the hero, and only
                                // on one frame before the flag is cleared.
                                if (isSecondblood) {
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, bloodr[2], nx-bgx+tpx+nht.getWidth()*3/4, ny + tpy - nht.getHeight()*3/4, 3);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, bloodl[2],  nx-bgx+tpx-nht.getWidth()*3/4, ny + tpy - nht.getHeight()*3/4, 3);
                                            break;
                                    }
                                    isSecondblood=false;
                                }
                            }
                            else  if(pst==29){
                                paint.setColor(Color.RED);
                                // Mirror of the block above for blows on the hero, keyed by the
                                // opponent's state. States 1 and 8 use slot isKnife%2, the rest
                                // use slot 0.
                                switch (nst) {
                                    case 1:
                                        pbloody = py + tpy - nht.getHeight()*9/10;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n01.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[isKnife%2+0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n01.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[isKnife%2+0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 7:
                                        pbloody = py + tpy - nht.getHeight()*4/5;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n07.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n07.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 8:
                                        pbloody = py + tpy - nht.getHeight()/2;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n08.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[isKnife%2+0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n08.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[isKnife%2+0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;

                                    case 11:
                                    case 13:
                                        pbloody = py + tpy - nht.getHeight()*9/10;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n51.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n53.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 12:
                                        pbloody = py + tpy - nht.getHeight()/2;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n52.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n52.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;

                                    case 14:
                                        pbloody = py + tpy - nht.getHeight()*4/9;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n54.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n54.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 17:
                                        pbloody = py + tpy - nht.getHeight()/5;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n57.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n57.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }
                                        break;
                                    case 18:
                                    case 19:
                                        pbloody = py + tpy - nht.getHeight()/9;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx=nx-bgx+tpx-n59.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodl[0],  pbloodx, pbloody,  3);
                                                break;
                                            case 1:
                                                pbloodx=nx-bgx+tpx+n59.getWidth()/2;
                                                Unt.drawBitmap(g, paint, bloodr[0],  pbloodx, pbloody,  3);
                                                break;
                                        }

                                        break;


                                }
                                // The extra splash lands beyond the hero, on the side away from
                                // the opponent, again on one frame only.
                                if (isSecondblood) {
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, bloodl[2], px-bgx2+tpx-pht.getWidth()*3/4, py + tpy - pht.getHeight()*3/4, 3);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, bloodr[2], px-bgx2+tpx+pht.getWidth()*3/4,  py + tpy - pht.getHeight()*3/4, 3);
                                            break;
                                    }
                                    isSecondblood=false;

                                }
                            }

                            break;


                        case 2:
                            // The opponent lies in ndd while the hero stands in pwk0, redrawn on
                            // every frame until a touch leaves the result screen.
                            Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx,
                                    ny + tpy, 33);

                            Unt.drawBitmap(g, paint, pwk0, px - bgx2 + tpx,
                                    py + tpy, 33);

                            // The result is scored once: this first pass moves levelchange away
                            // from 0, so later frames skip the block and only redraw the two
                            // poses.
                            if (levelchange == 0) {

                                switch (mode) {
                                    case 0:
                                        // Mode 0 score: blows landed plus clock left plus health
                                        // left. Example: 13 blows, 60 on the clock and 20 damage
                                        // taken give 13 + 60 + 80 = 153.
                                        lscore = sscore + time + (100 - phealth);
                                        score += lscore;
                                        // Below level 4 the level rises at once, so levelgame
                                        // already names the next level while the cleared overlay
                                        // shows. Level 4 goes to the final overlay 10 instead.
                                        if (levelgame < 4) {
                                            levelgame += 1;
                                            levelchange = 2;

                                        }else{
                                            levelchange=10;
                                        }
                                        break;
                                    case 1:
                                        lscore = sscore;
                                        score += lscore;
                                       levelchange=11;

                                        break;
                                }
                            }


                            break;

                        case 4:
                            // The hero lies in pdd while the opponent stands in nwk0, mirroring
                            // course 2.
                            Unt.drawBitmap(g, paint, pdd, px - bgx2 + tpx,
                                    py + tpy, 33);
                            Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx,
                                    ny + tpy, 33);

                            if (levelchange == 0) {

                                // In mode 0 this is a loss, scored by blows alone. In mode 1 it
                                // counts as the player's win, scored against dhealth, and an
                                // advance also calls imgstop(), so the next frames show the PAUSED
                                // strip instead of the cleared overlay.
                                switch (mode) {
                                    case 0:
                                        levelchange = 11;
                                        lscore = sscore;
                                        score += lscore;
                                        break;
                                    case 1:
                                        // Example: 20 blows, 50 left on the clock and 40 of
                                        // dhealth 60 taken give 20 + 50 + 20 = 90.
                                        lscore = sscore + time + (dhealth - nhealth);
                                        score += lscore;
                                        if (levelgame < 4) {
                                            levelgame += 1;
                                            levelchange = 2;
                                            imgstop();
                                        }else{
                                            levelchange=10;
                                        }
                                        break;
                                }
                            }

                            break;
                    } // End of course level

                    // HUD on top of the scene: the panel centred at the top, the hero's portrait
                    // 40 px left of centre and the opponent's 40 px right of centre.
                    Unt.drawBitmap(g, paint, panel, w/2, 0, 17);
                    Unt.drawBitmap(g, paint, imgplayer, w / 2- 40, 0,  24);
                    Unt.drawBitmap(g, paint, imgopponent, w / 2 + 40, 0,   20);
                    // The left bar is clipped to the hero's remaining share, (100 - phealth) per
                    // cent of its width from its left end. With a 200-px bar and 30 damage taken,
                    // 140 px show.
                    Unt.setClip(g, w / 2- panel.getWidth()/2, 2, (100 - phealth) * barleft.getWidth() / 100, barleft.getHeight());
                    Unt.drawBitmap(g, paint, barleft, w / 2- panel.getWidth()/2, 2,  20);
                    Unt.restoreSetClip(g);
                    // The right bar keeps its right end at the panel's right edge and is clipped
                    // to (dhealth - nhealth)/dhealth of its width. Example: dhealth 50, nhealth 20
                    // and a 200-px bar give 30 * 200 / 50 = 120 px. Because this divides by
                    // dhealth, dhealth must be nonzero.
                    Unt.setClip(g, w/2+panel.getWidth()/2- (dhealth - nhealth) * barright.getWidth() / dhealth, 2, (dhealth - nhealth) * barright.getWidth() / dhealth, barright.getHeight());
                    Unt.drawBitmap(g, paint, barright, w/2+panel.getWidth()/2-barright.getWidth(), 2,  20);
                    Unt.restoreSetClip(g);

                    // Draws the clock last, over the panel.
                    drawtime(g);

                    if(course == 0 ) {
                    }

                    break;


            }

            // Adds the result overlay over the scene that the first switch has just drawn.
            switch (levelchange) {
                case 2:
                    Unt.drawBitmap(g, paint, imgGamelevel, w / 2, h / 2,  3);
                    break;
                case 10:
                    Unt.drawBitmap(g, paint, imglevelOver, w / 2, h / 2,  3);

                    // win() and lose() run on every frame while gameover is true, and each run
                    // sends a message.
                    if (gameover) {
                              win();

                    }
                    break;
                case 11:
                    Unt.drawBitmap(g, paint, imgGameOver, w / 2, h / 2,  3);

                    if (gameover) {
                        lose();
                    }

                    break;

            }


        }else{

            //game Pause+++++++++++++++++++++++++
            Unt.doSetColorRgb(paint, 0, 0, 0);
            //填充矩形
            Unt.fillRect(g, paint,0, h / 2 - (int) paint.getTextSize() / 2 - 3, w, (int) paint.getTextSize() + 6);
            g.drawText("PAUSED",  w / 2,h / 2 + paint.getTextSize() / 2, paint);
        }
    }

    /**
     * Sets the per-level constants for levelgame 1..4 and resets the fight. For any other
     * levelgame, decisionInterval and dhealth keep their previous values, which are 0 on a new
     * view; later divisions and modulus by them need nonzero values.
     */
    public void levelchangefunc(){
        // Only levels 1..4 reach a setup method; each of them also calls playagain(), so changing
        // level also restarts the fight state.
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
        // gameover is cleared whatever the level value, including values that set no constants.
        gameover = false;
    }



    /**
     * Both fighters stand on baseline y 285, which keeps their boxes vertically level in hit().
     * decisionInterval is the AI decision interval in frames, and dhealth is the opponent's damage
     * limit.
     */
    public void levelchangefunc1() {
        py = 285;
        ny = 285;
        decisionInterval = 3;
        dhealth = 50;
        playagain();
    }

    /**
     * Level 2: the same pace as level 1 and 60 damage to go down, which is fifteen blows of 4.
     */
    public void levelchangefunc2() {
        py = 285;
        ny = 285;
        decisionInterval = 3;
        dhealth = 60;
        playagain();

    }

    /**
     * Level 3: the same pace and 75 damage, which is nineteen blows of 4 (18 × 4 = 72, and the
     * next makes 76).
     */
    public void levelchangefunc3() {
        py = 285;
        ny = 285;
        decisionInterval = 3;
        dhealth = 75;
        playagain();
    }

    /**
     * Level-1 setup followed by a collection request to the runtime.
     */
    public void levelchangefunc11() {
        levelchangefunc1();
        System.gc();
    }

    /**
     * Level 4: a choice every second frame and 95 damage, which is twenty-four blows of 4.
     */
    public void levelchangefunc4() {
        py = 285;
        ny = 285;
        decisionInterval = 2;
        dhealth = 95;
        playagain();
    }


    /**
     * decisionInterval 2, as on level 4, with a lower limit of 60 damage.
     */
    public void levelchangefunc5() {
        py = 285;
        ny = 285;
        decisionInterval = 2;
        dhealth = 60;
        playagain();

    }

    /**
     * decisionInterval 2 with a limit of 65 damage.
     */
    public void levelchangefunc6() {
        py = 285;
        ny = 285;
        decisionInterval = 2;
        dhealth = 65;
        playagain();
    }

    /**
     * Level-4 setup followed by a collection request to the runtime.
     */
    public void levelchangefunc44() {
        levelchangefunc4();
        System.gc();
    }


    /**
     * decisionInterval 1 lets the chooser act on every frame it finds the fighters in range.
     */
    public void levelchangefunc7() {
        py = 285;
        ny = 285;
        decisionInterval = 1;
        dhealth = 55;
        playagain();

    }

    /**
     * decisionInterval 1 with a limit of 60 damage.
     */
    public void levelchangefunc8() {
        py = 285;
        ny = 285;
        decisionInterval = 1;
        dhealth = 60;
        playagain();
    }

    /**
     * decisionInterval 1 with a limit of 65 damage.
     */
    public void levelchangefunc9() {
        py = 285;
        ny = 285;
        decisionInterval = 1;
        dhealth = 65;
        playagain();
    }

    /**
     * Setup from levelchangefunc7() followed by a collection request to the runtime.
     */
    public void levelchangefunc77() {
        levelchangefunc7();
        System.gc();
    }




    /**
     * Draws the clock as two digits at (w/2, tpy + 5): the tens digit with anchor value 24 and the
     * units digit with anchor value 20. Example: 47 draws ln[4] and ln[7], and 7 draws ln[0] and
     * ln[7]. Values below 0 or above 99 draw nothing.
     */
    public void drawtime(Canvas g) {
             if(time>=0&&time<=9){
                     Unt.drawBitmap(g, paint, ln[0],  w / 2,tpy+5,   24);
                     Unt.drawBitmap(g, paint, ln[time],  w / 2,tpy+5,   20);
                 }
             else if(time>=10&&time<=99){
                 Unt.drawBitmap(g, paint, ln[time/10],  w / 2,tpy+5,   24);
                 // time - (time/10)*10 is the units digit, the same as time % 10 for the
                 // non-negative values that reach this line.
                 Unt.drawBitmap(g, paint, ln[time-(time/10)*10],  w / 2,tpy+5,   20);
             }
    }




    /**
     * Stops the clock and sends message SCORECARD to MenuMain's handler, the same message win()
     * sends. context must be a MenuMain, or the cast throws ClassCastException.
     */
    void lose() {
        time = 0;
        Message m = new Message();
        m.what = MData.SCORECARD;
        ((MenuMain) context).handler.sendMessage(m);

    }

    /**
     * Sends the same SCORECARD message as lose() but leaves time as it is; context must be a
     * MenuMain, or the cast throws.
     */
    void win() {
        Message m = new Message();
        m.what = MData.SCORECARD;
        ((MenuMain) context).handler.sendMessage(m);

    }

    /**
     * Resets every per-fight counter and places the hero at w/4 and the opponent at 3w/4 (120 and
     * 360 on a 480-wide screen), with the clock at 99. It also clears isKnife, so a value set by
     * newlevelimgcreate() only holds if that runs afterwards. Score, levelgame, mode,
     * decisionInterval and dhealth are not touched.
     */
    public void playagain() {
        isSecondblood=false;
        nbloodx=0;
        nbloody=0;
        pbloodx=0;
        pbloody=0;

        isKnife=0;
        // With w 480 the hero starts at 120 and the opponent at 360. Both scroll offsets are reset
        // below, so these are screen positions as well.
        px = w / 4;
        nx = w / 4 + w / 2;
        nst = 0;
        pst = 0;
        // course 0 restarts the VS intro before the next fight.
        course = 0;

        pressed = 0;

        bgx = 0;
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
        phealth=0;
        nhealth=0;

        phtt = 0;
        nhtt = 0;

        pt = 0;

        nt = 0;
        bmx1 = 0;
        bmx2 = 0;
        // 99 is the largest value drawtime() can show in two digits.
        time=99;
        sscore=0;
        tscore=0;
        lscore=0;
        walkingst=0;


    }

    /**
     * postInvalidate() may be called from a thread other than the UI thread, which is why the
     * timer task goes through this method; the redraw itself happens later on the UI thread.
     */
    public void requestRedraw() {
        postInvalidate();
    }

    /**
     * Called on ACTION_UP. When the touch lies on a left button it returns true, starting an
     * attack only while levelchange is 0, course is 1 and the controlled fighter is idle. Mapping
     * with pressed 10: button 0 gives state 19, 1 gives 12, 2 gives 13 and 3 gives 18. A press
     * outside course 1 is still consumed.
     */
    public boolean onTouchLEFT() {
        for (int i = 0; i < btnXYl.length; i++) {
            // All four buttons are tested with half of button 0's width, so they are treated as
            // the same size.
            if (Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0],
                    btnXYl[i][1], imgbtn_keyleft1[0].getWidth() / 2)) {

                switch (levelchange) {
                    case 0:
                        switch (course) {
                            case 1:
                                switch (i) {
                                    case 0:
                                        pressedt = 0;
                                        // pressed is set before the state is computed, so pressed
                                        // + 9 is 19. The same 10 also keeps field taps from
                                        // starting walks over the next eleven frames.
                                        pressed = 10;

                                        switch (mode) {
                                            case 0:
                                                if (pst == 0) {
                                                    pat = 0;
                                                    pjt = 0;
                                                    pst = pressed + 9;
                                                }
                                                break;

                                            case 1:
                                                if (nst == 0) {
                                                    nat = 0;
                                                    njt = 0;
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
                                                    pst = pressed + 2;
                                                }
                                                break;

                                            case 1:
                                                if (nst == 0) {
                                                    nat = 0;
                                                    njt = 0;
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
                            default:
                                break;
                        }
                }
                return true;
            }
        }

        return false;

    }

    /**
     * Works like onTouchLEFT() for the right column. Button 0 sets pressed to 10 and state 16;
     * buttons 1, 2 and 3 set pressed to 0 and states 3, 9 and 8. In mode 1 the same numbers go to
     * nst, where they mean the opponent's states.
     */
    public boolean onTouchRIGHT() {
        for (int i = 0; i < btnXYr.length; i++) {
            if (Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0],
                    btnXYr[i][1], imgbtn_keyright1[0].getWidth() / 2)) {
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
                                                    pst = pressed + 6;
                                                }
                                                break;

                                            case 1:
                                                if (nst == 0) {
                                                    nat = 0;
                                                    njt = 0;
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
                                    case 2:
                                        pressedt = 0;
                                        pressed = 0;
                                        switch (mode) {
                                            case 0:
                                                if (pst == 0) {
                                                    pat = 0;
                                                    pjt = 0;
                                                    pst = pressed + 9;
                                                }
                                                break;

                                            case 1:
                                                if (nst == 0) {
                                                    nat = 0;
                                                    njt = 0;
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
                            default:
                                break;
                        }
                        break;


                }
                return true;
            }

        }
        return false;


    }

    /**
     * Handles a tap on the field away from every button, on ACTION_DOWN. Normally it starts a walk
     * toward the tapped half (6 right, 4 left) if no button countdown is running and the
     * controlled fighter is idle. Once the hero has taken five blows, each tap instead puts the
     * idle fighter into state 1 on the right half or 7 on the left half, which are the hero's
     * jumps. A tap exactly on x = w/2 does nothing. It returns false every time.
     */
    public boolean onTouchOK() {
        if (point.x > w / 2) {
            // jumpnumb is reset at 2 before this test runs again, so in practice only kill decides
            // between walking and jumping.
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
                    default:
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
                // The second such tap sets kill back to 0, so five more blows are needed before
                // taps turn into jumps again.
                if (jumpnumb == 2) {

                    kill = 0;
                    jumpnumb = 0;
                }

            }
        } else {
            if (point.x < w / 2) {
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
                        default:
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
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The position is stored before anything else, because the helper methods below read it
        // from point rather than from the event.
        point.x = event.getX();
        point.y = event.getY();

        // Panel buttons share y = panel height, matching paintBtn().
        int btnY = panel.getHeight();

        switch (levelchange) {
            case 2: {
                // levelgame was already raised when the level was won, so levelgame - 1 is the
                // level just cleared. Cont.pastlevel only ever increases here.
                if(levelgame-1>Cont.pastlevel){
                    Cont.pastlevel=levelgame-1;
                }
                Message m = new Message();
                m.what = MData.GAMESTART;//儲存
                ((MenuMain) context).handler.sendMessage(m);
                // imgstop() sets checkPause, so until new images are loaded the view shows only
                // the PAUSED strip and the buttons.
                imgstop();
                // Background music is restarted for the next level only when sound is on.
                if (Cont.isSound == 1) {
                    context.startService(new Intent(context, MyService.class));
                }
                break;
            }
            case 10: {
                if(levelgame-1>Cont.pastlevel){
                    Cont.pastlevel=levelgame-1;
                }
                Message m = new Message();
                m.what = MData.SCORECARD;
                ((MenuMain) context).handler.sendMessage(m);
                imgstop();
                break;
            }
            case 11: {
                Message m = new Message();
                m.what = MData.SCORECARD;
                ((MenuMain) context).handler.sendMessage(m);
                imgstop();
                break;
            }
            default:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // ACTION_DOWN on an attack button only lights it. The attack itself starts
                        // in onTouchLEFT() or onTouchRIGHT() on ACTION_UP.
                        for (int i = 0; i < isKEY_LEFT.length; i++) {
                            // 按下設定true,放開設定false
                            if (Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0], btnXYl[i][1], imgbtn_keyleft2[0].getWidth() / 2)) {
                                isKEY_LEFT[i] = true;
                                return true;
                            }

                            if (Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0], btnXYr[i][1], imgbtn_keyright2[0].getWidth() / 2)) {
                                isKEY_RIGHT[i] = true;
                                return true;
                            }
                        }

                        // 聲音ISKEY_SOUND
                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1.getWidth(), btnY,
                          imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
                            isKEY_SOUND = true;
                            return true;
                        }

                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 - imgbtn_menu1.getWidth() / 2, btnY,
                                imgbtn_sound_open1.getWidth(), imgbtn_sound_open1.getHeight())) {
                            isKEY_MENU = true;
                            return true;
                        }

                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 + imgbtn_menu1.getWidth() / 2, btnY,
                                imgbtn_play1.getWidth(), imgbtn_play1.getHeight())) {

                            isKEY_PAUSE = true;
                            return true;

                        }
                        // Any other point counts as a field tap for onTouchOK(), and the event is
                        // consumed either way.
                        onTouchOK();
                        return true;
                    case MotionEvent.ACTION_UP:

                        // Release stops any walk of the controlled fighter and cancels a button
                        // countdown; onTouchLEFT() or onTouchRIGHT() below may set pressed to 10
                        // again.
                        pressedt = 0;
                        pressed = 0;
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

                        for (int i = 0; i < isKEY_LEFT.length; i++) {
                            isKEY_LEFT[i] = false;
                            isKEY_RIGHT[i] = false;
                        }

                        // Only the first matching group acts: releasing over an attack button
                        // returns before any panel button is checked.
                        if (onTouchLEFT()) {
                            return true;
                        } else if (onTouchRIGHT()) {
                            return true;
                        }
                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1.getWidth(), btnY,
                               imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
                            // Toggles Cont.isSound and starts or stops MyService to match; the
                            // next drawBtnSound() shows the new image pair.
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

                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 - imgbtn_menu1.getWidth() / 2, btnY,
                                 imgbtn_sound_open1.getWidth(), imgbtn_sound_open1.getHeight())) {

                            // Asks MenuMain's handler for the menu with message GAMEMENU, then
                            // clears the menu highlight.
                            Message m = new Message();
                            m.what = MData.GAMEMENU;
                            ((MenuMain) context).handler.sendMessage(m);
                            isKEY_MENU = false;
                            return true;
                        }

                        if (Unt.CheckTouch((int) point.x, (int) point.y,
                                Cont.w / 2 + imgbtn_menu1.getWidth() / 2, btnY,
                                imgbtn_play1.getWidth(), imgbtn_play1.getHeight())) {
                            isKEY_PAUSE = false;
                            // Flipping isKEY_PLAY starts or stops the timer-driven redraws.
                            // postInvalidate() redraws once at once so the button image changes
                            // even when stopping, and that redraw also advances one step.
                            isKEY_PLAY = !isKEY_PLAY;
                            postInvalidate();
                            return true;
                        }
                        return super.onTouchEvent(event);
                    case MotionEvent.ACTION_MOVE:
                        // Moving clears the panel highlights but not the attack-button ones, which
                        // only ACTION_UP clears.
                        isKEY_PAUSE = false;
                        isKEY_MENU = false;
                        isKEY_SOUND = false;
                        return super.onTouchEvent(event);
                    default:
                        return super.onTouchEvent(event);
                }
        }
        return super.onTouchEvent(event);

    }
}
