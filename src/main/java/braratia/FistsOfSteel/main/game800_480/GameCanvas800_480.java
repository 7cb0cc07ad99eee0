/*
 * Runs a two-fighter side-view brawler as an Android View. A java.util.Timer task calls
 * postInvalidate every 200 ms while the game runs, and each onDraw both advances the game one tick
 * and draws it, so the game logic lives inside paint. Each fight tick moves a round phase (course)
 * and two parallel state machines, nst for the opponent and pst for the player: attack states test
 * hit() against the other fighter, and a landed hit puts that fighter into recoil state 29 until
 * its damage reaches a limit and state 30 ends the round. Touch handlers only set fields
 * (directions, state codes, held-button flags) that the next tick reads, and mode decides whether
 * touches drive the player and random choices drive the opponent, or the reverse. Bitmaps are
 * loaded by imgcreate, imgcreateP, imgcreateN and newlevelimgcreate and dropped by imgstop, and
 * round results go to MenuMain's handler as messages.
 */
package braratia.FistsOfSteel.main.game800_480;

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
 * All game state sits in package-private fields that three paths share: paint and the touch
 * handlers, which both run on the UI thread, and Timepost, which runs on the Timer thread and only
 * reads isKEY_PLAY and reads and writes cTime. Nothing here locks these fields, so any new field
 * that Timepost touches is shared across threads in the same way.
 */
public class GameCanvas800_480 extends View {

    /**
     * bg1 is drawn at the origin on every arena frame. bgVS is the intro overlay. barleft and
     * barright are the health bars that paint clips to the remaining health. The height of panel,
     * the top HUD frame, also sets the y of the top button row.
     */
    Bitmap bg1, bgVS, barleft, barright, panel, levelup;

    /**
     * Each top button has two images. The ...1 image is drawn while the matching isKEY_ flag marks
     * the button as held, and the ...2 image otherwise. The sound pair in use depends on
     * Cont.isSound, and the play/pause pair depends on isKEY_PLAY.
     */
    Bitmap imgbtn_sound_open1, imgbtn_sound_open2, imgbtn_sound_close1, imgbtn_sound_close2;
    Bitmap imgbtn_menu1, imgbtn_menu2;
    Bitmap imgbtn_pause1, imgbtn_pause2, imgbtn_play1, imgbtn_play2;

    /**
     * Four images per pad column, where index i matches btnXYl[i] or btnXYr[i]. The ...1 arrays
     * are drawn while the matching isKEY_LEFT or isKEY_RIGHT entry is true and the ...2 arrays
     * otherwise. onTouchEvent sets these booleans on ACTION_DOWN and clears them on ACTION_MOVE or
     * ACTION_UP.
     */
    Bitmap[] imgbtn_keyleft1, imgbtn_keyleft2, imgbtn_keyright1, imgbtn_keyright2;
    boolean[] isKEY_LEFT, isKEY_RIGHT;

    /**
     * isKEY_MENU, isKEY_SOUND and isKEY_PAUSE are held-highlight flags, set on ACTION_DOWN and
     * cleared on ACTION_UP. isKEY_PLAY is different: it is the run switch that Timepost reads,
     * where true means no timer redraws. It starts true in the constructor and the pause button
     * toggles it.
     */
    public boolean isKEY_MENU, isKEY_SOUND, isKEY_PLAY, isKEY_PAUSE;
    /**
     * w and h are copied from Cont.w and Cont.h once in the constructor. paint, playagain and the
     * movement limits read these copies, so a later change to Cont is not seen by them.
     */
    int a, b, c, r, w, h;
    /**
     * stime counts the intro ticks while course is 0. The knockdown states reset it to 0 when they
     * move course to 2 or 4, so the next intro starts from zero.
     */
    int gametime, stime, gamePaint;

    /**
     * levelchange selects the end-of-round overlay: 0 while fighting, 2 after a level is cleared
     * with another to go, 10 after clearing level 4, and 11 after a loss. While it is 2, 10 or 11,
     * any touch leaves the screen. levelgame is the level 1..4, which picks the hero sprite set,
     * the background, the player's damage per hit and dhealth.
     */
    public byte levelchange, levelgame;
    /**
     * course is the round phase: 0 is the intro with the VS banner, 1 is fighting, 2 means the
     * opponent is down and 4 means the player is down. pressed is 10 for a short while after some
     * pad buttons fire, and onTouchOK only starts a walk while it is 0.
     */
    int course, co, tco, pressed;
    /**
     * pressedt counts the ticks that pressed stays at 10. paint clears both of them on the
     * eleventh tick.
     */
    int pressedt;
    /**
     * Wall-clock time in milliseconds of the last redraw that Timepost requested. Timepost uses it
     * to keep redraws at least MaxTime apart, and 0 means none yet.
     */
    public long cTime;

    /**
     * pst is the player state. px and py are the player's position before the camera offset bgx2
     * is applied. decisionInterval is the number of ticks between AI choices.
     */
    int px, py, pst, decisionInterval, bmx1, bmx2;
    /**
     * pjt toggles the player's two-frame animations and splits the wind-up tick from the strike
     * ticks in combo moves. pat is the player's action phase: the count of strike ticks, or rising
     * versus falling in jumps.
     */
    int pjt, pat, pshdt, nshdt;

    /**
     * bgx and bgx2 are view offsets subtracted from the opponent's and the player's x when
     * drawing. Only the opponent's edge walking and state 12 change them, and always both by the
     * same step, so the gap between the fighters on screen stays the same while both shift.
     */
    int bgx, bgx2, angle = -1;
    /**
     * imgplayer and imgopponent are the HUD portraits. The other bitmaps on this line are opponent
     * poses, and n53 and n59 among them are mirrors built in imgcreateN rather than loaded.
     */
    Bitmap imgplayer, imgopponent, n01, n07, n08, n51, n52, n53, n54, n57, n58, n59;
    Bitmap nj0, nj1, pj0, pj1, nht, pht, ndd, pdd;
    /**
     * Ten digit images; drawtime indexes this array directly with a digit value 0..9.
     */
    Bitmap[] ln;

    /**
     * Opponent counterparts of the player fields: nx and ny are its position before bgx, nst its
     * state, njt and nat its frame and phase counters, and tpny its jump height subtracted from
     * ny. dhealth is the damage limit that ends a round (for the opponent, and in mode 1 also for
     * the player). nhealth is the damage the opponent has taken, and nhtt is its post-hit guard
     * counter. walkingst is the facing shared by both fighters. tppy is the player's jump height.
     */
    int nx, ny, nst, njt, nat, tpny, dhealth, npcact, walkingst, nhealth, nhtt, tppy;
    /**
     * Player pose bitmaps. The r-prefixed ones, and also p57 and p51, are horizontal mirrors built
     * by imgcreateP rather than loaded from resources.
     */
    Bitmap pwk0, pwk1, p03, p08, p09, p52, p53, p59, p58, p56, p57, p5l, p5r;
    Bitmap rp5l, rp5r, rpwk0, rpwk1, rp52, rp59, rp08, rp09, rp03, rp56, p51;
    /**
     * Opponent pose bitmaps, with r-prefixed mirrors built in imgcreateN after the loads.
     */
    Bitmap nwk0, nwk1, rnwk0, rnwk1, rn01, rn5r, rn5l, rn07, rn08, rn52, rn57, rn54, n5l, n5r;
    /**
     * pdir and ndir are walking directions read in state 0: 0 means stand, 4 left and 6 right.
     * phealth is the damage the player has taken, capped at 100 in mode 0. nt and pt count the
     * ticks of recoil state 29. frameCounter counts fight ticks and paces both the clock and the
     * AI choices. npcact1 is the last random pick for the player in mode 1.
     */
    int pdir, ndir, phealth, tscore, nt, pt, frameCounter, npcact1;
    int tpx = 0, tpy = 0;
    /**
     * score adds up over levels, and playagain does not reset it. sscore counts the hits landed by
     * the touch-driven side this round. lscore is the round's score that paint adds to score. time
     * is the round clock shown by drawtime.
     */
    public int time, score, sscore, lscore;
    /**
     * mode picks who the touches drive: 0 means the player, with the opponent on AI, and 1 means
     * the reverse. kill counts hits taken by the player and, with jumpnumb, turns arena touches
     * into jumps (see onTouchOK). isKnife picks blood images: its remainder mod 2 is used for
     * opponent strikes and its value / 2 for player strikes.
     */
    int nwkt, pwkt, phtt, mode, kill, jumpnumb, isKnife;
    /**
     * htn and htp hold the result of the latest hit test made by the player and by the opponent.
     * While gameover is true the clock does not count down, and levelchangefunc clears it.
     */
    boolean htn, htp, gameover;

    /**
     * While checkPause is true, paint shows only the PAUSED band and advances nothing. imgstop
     * sets it, and the image loaders clear it. imgcr records that the sprites are loaded; while it
     * is true, imgcreate returns without loading.
     */
    boolean checkPause, imgcr;
    /**
     * Result overlays: imgGamelevel is drawn for levelchange 2, imglevelOver for 10 and
     * imgGameOver for 11.
     */
    Bitmap imgGamelevel, imgGameOver, imglevelOver;
    /**
     * Three blood images per side. paint picks index 0 or 1 through isKnife, and index 2 is the
     * extra splash drawn when isSecondblood is set.
     */
    Bitmap[] bloodl, bloodr;

    Context context;
    /**
     * timer and post drive the redraw loop. setStarte creates both, and the handlers that leave
     * the screen set both references to null.
     */
    Timer timer;
    Timepost post;
    /**
     * Minimum spacing in milliseconds that Timepost keeps between its redraws; it equals the
     * period that setStarte schedules.
     */
    final int MaxTime = 200;

    /**
     * Screen-pixel centres of the four left pad buttons, top to bottom. Index i matches
     * imgbtn_keyleft1[i], imgbtn_keyleft2[i] and isKEY_LEFT[i].
     */
    int[][] btnXYl = new int[][]{{60, 85}, {60, 195}, {60, 305}, {60, 415}};
    /**
     * Centres of the right pad buttons; imgbtncreate moves their x by 54 on a screen 854 pixels
     * wide.
     */
    int[][] btnXYr = new int[][]{{740, 85}, {740, 195}, {740, 305}, {740, 415}};

    Bitmap bm1, bm2, bm3;
    int rivermv = 10;
    /**
     * player1 plays when the opponent lands a hit on the player, and player2 when the player lands
     * a hit on the opponent. Both play only while Cont.isSound is 1.
     */
    MediaPlayer player1, player2;
    int th = 0;
    /**
     * Source of every AI move choice and of the roll for the extra blood splash.
     */
    Random mRandom = new Random();
    /**
     * Latest touch position, written first by onTouchEvent. onTouchLEFT, onTouchRIGHT and
     * onTouchOK read it instead of taking the event.
     */
    MPoint point;
    /**
     * One Paint is shared by all drawing. paint changes its colour for the blood and the pause
     * band, and its centred text alignment places the PAUSED label at w / 2.
     */
    Paint paint;


    /**
     * w and h are copied before levelchangefunc runs, and its playagain call places the fighters
     * at w / 4 and w / 4 + w / 2. isKEY_PLAY is set true before setStarte, so the timer task
     * requests no redraws until the pause button clears the flag. Redraws that the system itself
     * requests still run paint.
     */
    public GameCanvas800_480(Context context) {
        super(context);

        this.context = context;
        w = Cont.w;

        h = Cont.h;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(16);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);

        // levelgame must be set before imgcreate, which picks the background, the opponent
        // portrait and the hero sprite set from it.
        levelgame = 1;
        point = new MPoint();
        isKEY_PLAY = true;
        // imgcreate only loads while imgcr is false, and that holds for a new instance because a
        // boolean field starts false.
        imgcreate();
        imgbtncreate();
        // The timer starts before the level values are set. This is harmless because isKEY_PLAY is
        // already true, so its runs do nothing yet.
        setStarte();
        levelchangefunc();

    }

    /**
     * Schedules Timepost to run at once and then every 200 ms on the Timer's own background
     * thread. Each call creates a new Timer and a new task and stores them in timer and post.
     */
    public void setStarte() {
        timer = new Timer();
        post = new Timepost();
        timer.schedule(post, 0L, 200L);
    }


    /**
     * Reloads sprites for a level. opponent (0..3) picks the opponent portrait and sprite set and
     * sets isKnife to that opponent's flag. levelgame picks the background and, on levels 2 and 4,
     * adds 2 to isKnife. The opponent switch must run first because it resets isKnife before that
     * addition. An opponent outside 0..3 keeps the previous isKnife and sprites. isKnife / 2
     * indexes three-entry blood arrays, so isKnife must stay below 6.
     */
    public void newlevelimgcreate(int opponent) {
        // Both switches and both sprite builders share one try block. A failed decode therefore
        // skips the remaining loads, but checkPause and imgcr are still updated after the catch.
        try {
            switch (opponent) {
                case 0:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_1);
                    isKnife = 0;
                    break;
                case 1:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_1);
                    isKnife = 1;
                    break;
                case 2:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_2);
                    isKnife = 0;
                    break;
                case 3:
                    imgopponent = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.opponent_3);
                    isKnife = 1;
                    break;
                default:
                    break;
            }
            switch (levelgame) {
                case 1:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_1);
                    break;
                case 2:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_2);
                    isKnife += 2;
                    break;
                case 3:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_3);
                    break;
                case 4:
                    bg1 = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.bg_4);
                    isKnife += 2;
                    break;
                default:
                    break;
            }
            // imgcreateP reads levelgame to choose the hero set, so levelgame must already hold
            // the new level when this method runs.
            imgcreateP();
            imgcreateN(opponent);

        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        // Clearing checkPause lets paint draw the arena again after imgstop has switched it to the
        // pause band.
        checkPause = false;
        imgcr = true;
    }

    /**
     * First full load, guarded by imgcr. It loads the hero set for levelgame, opponent set 0, the
     * background, blood, HUD, digits, portraits, result overlays and both hit sounds. After that,
     * calls do nothing until imgstop clears imgcr.
     */
    public void imgcreate() {
        if (!imgcr) {
            // This always loads the level1_ opponent set, whatever levelgame is; newlevelimgcreate
            // is the path that picks another opponent.
            imgcreateP();
            imgcreateN(0);
            try {
                imgplayer = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.player);
                // levelgame values outside 1..4 keep whatever bg1 held before, which is null on a
                // first load.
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
                    default:
                        break;
                }
                // Both arrays need three entries, because paint indexes them with 0 + isKnife / 2,
                // 0 + isKnife % 2 and the fixed index 2.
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
                bgVS = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.txt_vs);
                barleft = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.power_l);
                barright = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.power_r);
                panel = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.bg);

                // ln[d] is the image for digit d; drawtime passes digit values straight in as
                // indexes.
                ln = new Bitmap[10];
                ln[0] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s0);
                ln[1] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s1);
                ln[2] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s2);
                ln[3] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s3);
                ln[4] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s4);
                ln[5] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s5);
                ln[6] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s6);
                ln[7] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s7);
                ln[8] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s8);
                ln[9] = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.s9);

                // Here the opponent portrait follows levelgame, with level 2 reusing opponent_1.
                // newlevelimgcreate picks it by opponent index instead.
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
                    default:
                        break;
                }

                imglevelOver = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_win2);
                imgGamelevel = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_win);
                imgGameOver = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.go_lose);


                // The two hit sounds are created once per load, and paint calls start() on them
                // for every landed hit while sound is on.
                player1 = MediaPlayer.create(context, R.raw.hit);
                player1.setLooping(false);
                player2 = MediaPlayer.create(context, R.raw.kick);
                player2.setLooping(false);

            } catch (Exception e) {
                System.out.println("Error in image loading" + e);
            }
            // imgcr is set even when a load failed, so a later imgcreate call does not retry the
            // load.
            checkPause = false;
            imgcr = true;
        }
    }

    /**
     * Loads the hero pose set chosen by levelgame: the hero_knife_ resources on levels 2 and 4,
     * and the hero_ resources otherwise. It then builds the mirrored copies. p57 and p51 exist
     * only as mirrors of p58 and p53, so those two sources must load for the mirrored poses to
     * exist.
     */
    public void imgcreateP() {
        try {
            if (levelgame == 2 || levelgame == 4) {
                pwk0 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_nwk0);
                pwk1 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_nwk1);
                pdd = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_ndd);
                pj0 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_nj0);
                pj1 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_nj1);
                pht = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_nht);
                p03 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n03);
                p09 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n09);
                p08 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n08);
                p52 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n52);
                p53 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n53);
                p59 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n59);
                p58 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n58);
                p56 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n56);
                p5l = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n5l);
                p5r = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_knife_n5r);

            } else {
                pwk0 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_nwk0);
                pwk1 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_nwk1);
                pdd = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_ndd);
                pj0 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_nj0);
                pj1 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_nj1);
                pht = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_nht);
                p03 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n03);
                p09 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n09);
                p08 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n08);
                p52 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n52);
                p53 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n53);
                p59 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n59);
                p58 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n58);
                p56 = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n56);
                p5l = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n5l);
                p5r = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.hero_n5r);
            }
            // The mirrors must come after the loads, because each call reads a bitmap assigned
            // above. A null source throws inside getRotateMIRROR_Bitmap, and the catch below turns
            // that into one log line and skips the remaining mirrors.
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
     * Returns a new bitmap flipped left to right. The matrix scales x by -1 and createBitmap
     * applies it with filtering to the whole source. A null img0 throws NullPointerException at
     * getWidth, which the callers catch. The local w and h shadow the screen-size fields only
     * inside this method.
     */
    private Bitmap getRotateMIRROR_Bitmap(Bitmap img0) {
        int w = img0.getWidth();
        int h = img0.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        Bitmap resizeBitmap = Bitmap.createBitmap(img0, 0, 0, w, h, matrix,
                true);
        if (resizeBitmap == null)
            Log.e("getRotateBitmap==>", "null");
        return resizeBitmap;
    }

    /**
     * Opponent sprites for opponent 0..3. Any other value keeps the current set and only rebuilds
     * its mirrors.
     */
    public void imgcreateN(int opponent) {
        // The mirror block after the switch runs for every opponent value, including the default
        // branch, so the mirrors always match whichever set is current.
        try {
            switch (opponent) {
                case 0:
                    nwk0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pwk0);
                    nwk1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pwk1);
                    ndd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pdd);
                    nj0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pj0);
                    nj1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pj1);
                    nht = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_pht);
                    n01 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p01);
                    n07 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p07);
                    n08 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p08);
                    n52 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p52);
                    n51 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p51);
                    n57 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p57);
                    n58 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p58);
                    n54 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p54);
                    n5r = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p5r);
                    n5l = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level1_p5l);
                    break;
                case 1:
                    nwk0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pwk0);
                    nwk1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pwk1);
                    ndd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pdd);
                    nj0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pj0);
                    nj1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pj1);
                    nht = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_pht);
                    n01 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p01);
                    n07 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p07);
                    n08 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p08);
                    n52 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p52);
                    n51 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p51);
                    n57 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p57);
                    n58 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p58);
                    n54 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p54);
                    n5r = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p5r);
                    n5l = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level2_p5l);
                    break;
                case 2:
                    nwk0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pwk0);
                    nwk1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pwk1);
                    ndd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pdd);
                    nj0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pj0);
                    nj1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pj1);
                    nht = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_pht);
                    n01 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p01);
                    n07 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p07);
                    n08 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p08);
                    n52 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p52);
                    n51 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p51);
                    n57 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p57);
                    n58 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p58);
                    n54 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p54);
                    n5r = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p5r);
                    n5l = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level3_p5l);
                    break;
                case 3:
                    nwk0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pwk0);
                    nwk1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pwk1);
                    ndd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pdd);
                    nj0 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pj0);
                    nj1 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pj1);
                    nht = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_pht);
                    n01 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p01);
                    n07 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p07);
                    n08 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p08);
                    n52 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p52);
                    n51 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p51);
                    n57 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p57);
                    n58 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p58);
                    n54 = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p54);
                    n5r = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p5r);
                    n5l = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.level4_p5l);
                    break;
                default:
                    break;
            }
            // n53 and n59 are made only here, as mirrors of n51 and n58. paint uses them for the
            // opponent's strikes toward a player on its right.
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

    /**
     * Last computed blood positions. paint overwrites them whenever it draws blood, and playagain
     * zeroes them.
     */
    int nbloodx = 0, nbloody = 0, pbloodx = 0, pbloody = 0;
    /**
     * Set with about one chance in five on each landed hit: nextInt() % 5 is 0 for about a fifth
     * of all int values, negatives included. paint clears it after drawing the extra splash once.
     */
    boolean isSecondblood = false;

    /**
     * Loads the top and pad button images, clears the pad held flags and fits the right pad column
     * to the screen width. It must run only once per instance, because each run adds the 854-pixel
     * adjustment to btnXYr again.
     */
    public void imgbtncreate() {
        imgbtn_sound_open1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_sound0);
        imgbtn_sound_open2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_sound1);

        imgbtn_sound_close1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_mute0);
        imgbtn_sound_close2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_mute1);

        imgbtn_menu1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_menu0);
        imgbtn_menu2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_menu1);

        imgbtn_pause1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_pause0);
        imgbtn_pause2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_pause1);

        imgbtn_play1 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_play0);
        imgbtn_play2 = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn_play1);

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
        imgbtn_keyleft1[0] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn1_0);
        imgbtn_keyleft1[1] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn2_0);
        imgbtn_keyleft1[2] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn3_0);
        imgbtn_keyleft1[3] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn4_0);

        imgbtn_keyleft2[0] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn1_1);
        imgbtn_keyleft2[1] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn2_1);
        imgbtn_keyleft2[2] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn3_1);
        imgbtn_keyleft2[3] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn4_1);

        imgbtn_keyright1[0] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn5_0);
        imgbtn_keyright1[1] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn6_0);
        imgbtn_keyright1[2] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn7_0);
        imgbtn_keyright1[3] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn8_0);

        imgbtn_keyright2[0] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn5_1);
        imgbtn_keyright2[1] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn6_1);
        imgbtn_keyright2[2] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn7_1);
        imgbtn_keyright2[3] = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.btn8_1);
        // On a screen 854 pixels wide, the right column moves 54 px so its margin matches the left
        // column: 740 + 54 = 794 leaves 60 px to the right edge, the same as the left column's x
        // of 60.
        if (Cont.w == 854) {
            for (int i = 0; i < btnXYr.length; i++) {
                btnXYr[i][0] = btnXYr[i][0] + 54;
            }
        }
    }

    /**
     * Drops references to the per-round fighter sprites, the background and the opponent portrait
     * so their memory can be reclaimed. It then sets imgcr false and checkPause true. checkPause
     * must be set here, because paint would otherwise draw from the nulled bitmaps. The HUD,
     * digit, blood and button images stay loaded, so only the round-specific sets need reloading.
     */
    public void imgstop() {
        try {
            bg1 = null;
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
            rn54 = null;
            n53 = null;
            n59 = null;
            n5r = null;
            rn5r = null;
            n5l = null;
            rn5l = null;
            rn52 = null;
            rn57 = null;
            rn08 = null;
            rn07 = null;
            rn01 = null;
            rnwk0 = null;
            rnwk1 = null;
            // System.gc only requests a collection; it does not wait for the bitmaps to be freed.
            System.gc();
            imgcr = false;
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }
        checkPause = true;
    }

    /**
     * Box overlap test. Each sprite's box is its image size, placed with (x, y) as the horizontal
     * centre and bottom edge, which matches how paint passes fighter positions and draws them with
     * anchor 33. The vertical terms reduce to y2 >= y1 - h1 and y1 >= y2 - h2.
     */
    public boolean hit(Canvas g, Bitmap img1, Bitmap img2, int x1, int y1, int x2, int y2) {
        int w1 = img1.getWidth();
        int h1 = img1.getHeight();
        int w2 = img2.getWidth();
        int h2 = img2.getHeight();
        int xx1, xx2, yy1, yy2;

        // Converts the centre/bottom anchor into each box's left and top edges.
        xx1 = x1 - w1 / 2;
        xx2 = x2 - w2 / 2;
        yy1 = y1 - h1;
        yy2 = y2 - h2;
        // Touching edges count as a hit. Example: img1 is 100 wide at x1 = 300 and spans 250..350.
        // img2 is 80 wide at x2 = 390 and spans 350..430, so 350 >= 350 reports a hit. At x2 = 391
        // its left edge is 351 and the test fails.
        return ((xx1 + w1) >= (xx2)) && ((xx1) <= (xx2 + w2)) && ((yy2 + h2) >= (yy1))
                && ((yy1 + h1) >= (yy2));

    }

    /**
     * Draws the top button row at y = panel height, directly under the HUD panel, and then the two
     * pad columns. onDraw calls this after paint, so the buttons cover the arena and the result
     * overlays.
     */
    public void paintBtn(Canvas g) {
        drawBtnSound(g, paint, panel.getHeight());
        drawBtnMenu(g, paint, panel.getHeight());
        drawBtnPlay(g, paint, panel.getHeight());
        drawBtnscreen(g, paint);
    }

    /**
     * Each pad button shows its ...1 image while held and its ...2 image otherwise, centred on its
     * btnXY point with anchor 3.
     */
    private void drawBtnscreen(Canvas g, Paint p) {
        int i;
        for (i = 0; i < isKEY_LEFT.length; i++) {
            if (isKEY_LEFT[i]) {
                Unt.drawBitmap(g, p, imgbtn_keyleft1[i], btnXYl[i][0], btnXYl[i][1], 3);
            } else {
                Unt.drawBitmap(g, p, imgbtn_keyleft2[i], btnXYl[i][0], btnXYl[i][1], 3);
            }
        }
        for (i = 0; i < isKEY_RIGHT.length; i++) {
            if (isKEY_RIGHT[i]) {
                Unt.drawBitmap(g, p, imgbtn_keyright1[i], btnXYr[i][0], btnXYr[i][1], 3);
            } else {
                Unt.drawBitmap(g, p, imgbtn_keyright2[i], btnXYr[i][0], btnXYr[i][1], 3);
            }
        }
    }

    /**
     * The sound button sits directly left of the menu button, with its left edge at w/2 -
     * menuWidth/2 - soundWidth. Example: w 800, an 80-pixel menu and a 60-pixel sound image give x
     * 300, ending at the menu's left edge 360. Cont.isSound 1 selects the sound-on images, and any
     * other value the mute images.
     */
    public void drawBtnSound(Canvas g, Paint p, int y) {
        if (Cont.isSound == 1) {
            if (isKEY_SOUND)
                Unt.drawBitmap(g, p, imgbtn_sound_open1,
                        Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1
                                .getWidth(), y, 20);
            else
                Unt.drawBitmap(g, p, imgbtn_sound_open2,
                        Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1
                                .getWidth(), y, 20);
        } else {
            if (isKEY_SOUND)
                Unt.drawBitmap(g, p, imgbtn_sound_close1,
                        Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1
                                .getWidth(), y, 20);
            else
                Unt.drawBitmap(g, p, imgbtn_sound_close2,
                        Cont.w / 2 - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1
                                .getWidth(), y, 20);
        }

    }

    /**
     * The menu button is centred on the screen, with its left edge at w/2 - menuWidth/2 and its
     * top at y.
     */
    public void drawBtnMenu(Canvas g, Paint p, int y) {
        if (isKEY_MENU) {
            Unt.drawBitmap(g, p, imgbtn_menu1, Cont.w / 2 - imgbtn_menu1.getWidth() / 2, y,
                    20);
        } else {
            Unt.drawBitmap(g, p, imgbtn_menu2, Cont.w / 2 - imgbtn_menu1.getWidth() / 2, y,
                    20);
        }

    }

    /**
     * The play/pause slot starts at the menu button's right edge. While isKEY_PLAY is false the
     * game runs and the pause image shows; while it is true the play image shows. isKEY_PAUSE
     * picks the held variant of either.
     */
    public void drawBtnPlay(Canvas g, Paint p, int y) {
        if (!isKEY_PLAY) {
            if (isKEY_PAUSE) {
                Unt.drawBitmap(g, p, imgbtn_pause1, Cont.w / 2
                                + imgbtn_menu1.getWidth() / 2, y,
                        20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_pause2, Cont.w / 2
                                + imgbtn_menu1.getWidth() / 2, y,
                        20);
            }
        } else {
            if (isKEY_PAUSE) {
                Unt.drawBitmap(g, p, imgbtn_play1, Cont.w / 2
                                + imgbtn_menu1.getWidth() / 2, y,
                        20);
            } else {
                Unt.drawBitmap(g, p, imgbtn_play2, Cont.w / 2
                                + imgbtn_menu1.getWidth() / 2, y,
                        20);
            }
        }
    }

    /**
     * Each redraw, whether the system or Timepost requests it, advances the game by one tick
     * unless checkPause is set, because paint changes state while it draws. Extra invalidations,
     * such as the one after a pause toggle, advance it too.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint(canvas);
        paintBtn(canvas);

    }

    /**
     * Runs one game tick and renders it in one pass. The order inside a fight tick is: clock,
     * cooldown counters, the opponent's state machine (which may move it, hit the player and set
     * pst to 29), the player's state machine (which may set nst to 29), blood for whichever side
     * is recoiling, and finally the HUD. Because the opponent's block runs first, the player's
     * recoil starts on the tick it is hit, while the opponent's recoil pose appears one tick after
     * its hit, and the opponent is drawn with the facing left from the previous tick.
     */
    public void paint(Canvas g) {
        if (!checkPause) {
            if (gametime < 1000)
                gametime++;
            else
                gametime = 0;
            switch (gametime % 10) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                default:
                    break;
            }
            // Cases 2, 10 and 11 keep drawing the frozen arena under the result overlay. course
            // stays at 2 or 4 there, and the scoring code inside those course cases only runs
            // while levelchange is 0, so the score is added once.
            switch (levelchange) {
                case 0:
                case 2:
                case 10:
                case 11:
                    // The background is drawn first, at the origin, and every later draw covers
                    // it.
                    Unt.drawBitmap(g, paint, bg1, 0, 0, 20);
                    switch (course) {
                        case 0:
                            // Intro timing: on the first tick stime goes from 0 to 2 without the
                            // VS image. The image shows while stime runs 2..8, and at 8 the fight
                            // starts. The intro therefore lasts eight ticks, 1.6 s at the 200 ms
                            // timer period.
                            if (stime == 0) {
                                stime++;
                            } else {
                                Unt.drawBitmap(g, paint, bgVS, w / 2 + tpx,
                                        h / 2 + tpy, 3);
                            }
                            // The fighters are drawn without bgx and bgx2 here; this relies on
                            // playagain having zeroed both before the intro.
                            Unt.drawBitmap(g, paint, pwk0, px + tpx, py + tpy, 33);
                            Unt.drawBitmap(g, paint, nwk0, nx + tpx, ny + tpy, 33);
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
                            // frameCounter counts fight ticks. Every tenth tick takes one off the
                            // clock, which stops at 0 and freezes once gameover is set. Reaching 0
                            // only stops the count.
                            frameCounter++;
                            if (frameCounter % 10 == 0) {
                                if (!gameover && time > 0) {
                                    time--;
                                }
                            }
                            // pressed reaches 10 only through pad buttons. This returns it to 0
                            // after 11 ticks: pressedt runs 1..10, and the eleventh tick clears
                            // both fields.
                            if (pressed == 10) {

                                if (pressedt < 10) {
                                    pressedt++;
                                } else {
                                    pressed = 0;
                                    pressedt = 0;
                                }
                            }

                            // Guard counters. While nhtt or phtt is non-zero, the other fighter's
                            // strikes are not tested against that fighter. Once set to 1, each
                            // counts up by one per tick and drops to 0 on the tick after it
                            // reaches 10, so a fighter leaving recoil cannot be hit for ten ticks.
                            if (nhtt > 0 && nhtt < 10) {
                                nhtt++;
                            } else
                                nhtt = 0;
                            if (phtt > 0 && phtt < 10) {
                                phtt++;
                            } else
                                phtt = 0;

                            // Opponent state machine. State 0 walks or stands and picks moves.
                            // States 1, 7, 8, 18 and 19 hold one strike pose for three ticks.
                            // States 11, 13, 14 and 17 show a wind-up pose for one tick and then
                            // strike for three. States 2, 3, 9 and 12 are jumps lifted by tpny.
                            // State 29 is recoil and state 30 is knocked down.
                            switch (nst) {
                                case 0:
                                    // In mode 0 the AI below sets ndir and picks moves. In mode 1,
                                    // touches set ndir and nst, and only the walking after this
                                    // switch runs.
                                    switch (mode) {
                                        case 0:
                                            // If the gap is more than half of pwk0's width, the
                                            // opponent walks toward the player (ndir 4 is left, 6
                                            // is right). Inside that gap it stops and picks a new
                                            // action every decisionInterval ticks. Example: a 120
                                            // px pwk0 gives a 60 px reach.
                                            if ((nx - bgx + tpx) - (px + tpx - bgx2) > (pwk0
                                                    .getWidth() / 2)) {
                                                ndir = 4;
                                            } else if ((px + tpx - bgx2) - (nx - bgx + tpx) > (pwk0
                                                    .getWidth() / 2)) {
                                                ndir = 6;
                                            } else {
                                                // In range: walking stops and the walk frame resets,
                                                // so the stand pose is drawn this tick.
                                                nwkt = 0;
                                                ndir = 0;

                                                // Opponent to the player's right: every
                                                // decisionInterval ticks it picks one of ten moves.
                                                // Math.abs(nextInt() % 10) gives 0..9 with about
                                                // equal odds. njt, nat and tpny are zeroed so the
                                                // chosen move starts at its first frame and at
                                                // ground height.
                                                if ((nx - bgx + tpx) > (px + tpx - bgx2)) {
                                                    if (frameCounter % decisionInterval == 0) {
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
                                                            default:
                                                                break;

                                                        }
                                                    }
                                                }
                                                // Opponent to the player's left: only three moves
                                                // are offered. State 9 jumps right toward the
                                                // player, and states 13 and 19 test their strikes
                                                // toward the right.
                                                if ((nx - bgx + tpx) < (px + tpx - bgx2)) {
                                                    if (frameCounter % decisionInterval == 0) {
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
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }

                                                // Same x: the choice depends on which half of the
                                                // screen the player's x is in. From w / 2 rightward
                                                // the ten-move set is used, and left of it the three
                                                // rightward moves.
                                                if ((nx - bgx + tpx) == (px + tpx - bgx2)
                                                        ) {
                                                    if ((px + tpx - bgx2) >= w / 2) {
                                                        if (frameCounter % decisionInterval == 0) {
                                                            npcact = Math.abs(mRandom.nextInt()
                                                                    % 10);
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
                                                                default:
                                                                    break;

                                                            }
                                                        }
                                                    } else {
                                                        if (frameCounter % decisionInterval == 0) {
                                                            npcact = Math.abs(mRandom.nextInt()
                                                                    % 3);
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
                                                                default:
                                                                    break;

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        case 1:
                                            break;
                                    }
                                    // ndir is applied in both modes; in mode 1 it comes from
                                    // onTouchOK rather than from the AI.
                                    switch (ndir) {

                                        case 0:
                                        {
                                            // Standing: walkingst picks the plain or the mirrored
                                            // stand frame.
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx, ny
                                                            + tpy, 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rnwk0, nx - bgx + tpx, ny
                                                            + tpy, 33);
                                                    break;
                                            }
                                        }
                                        break;
                                        case 4:
                                        {
                                            // Walking alternates nwk1 and nwk0 as nwkt toggles
                                            // between 0 and 1, and walkingst picks the mirrored
                                            // pair.
                                            switch (walkingst) {
                                                case 0:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, nwk1,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                        case 1:
                                                            Unt.drawBitmap(g, paint, nwk0,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                    }
                                                    break;
                                                case 1:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rnwk1,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rnwk0,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (nwkt < 1) {
                                                nwkt += 1;
                                            } else
                                                nwkt = 0;
                                            // Walks left 13.6 px per tick while the opponent is
                                            // more than half a stand sprite from the left edge of
                                            // the view. At the edge, the view offsets move
                                            // instead. The compound assignment narrows to int, so
                                            // from nx 600 one step gives 586.4, which is stored as
                                            // 586.
                                            if ((nx - bgx) > (rpwk0.getWidth() / 2)) {
                                                nx -= 8 * 1.7;
                                            } else {
                                                // Edge case: while bgx is above -w/2 and the player
                                                // is not at the right limit, bgx and bgx2 drop
                                                // together, which moves both fighters right on
                                                // screen by the same amount. Narrowing truncates
                                                // toward zero, so from bgx 0 one step gives -13.6,
                                                // stored as -13, then -26. The shifting stops after
                                                // bgx passes -w/2, which is -400 on an 800-pixel
                                                // screen.
                                                if (bgx > -w / 2 && (px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                                    bgx2 -= 8 * 1.7;
                                                    bgx -= 8 * 1.7;
                                                    bmx1 -= 8 * 0.85;
                                                    bmx2 -= 8 * 0.425;
                                                }
                                            }
                                        }
                                        break;
                                        case 6:
                                        {
                                            switch (walkingst) {
                                                case 0:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, nwk1,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                        case 1:
                                                            Unt.drawBitmap(g, paint, nwk0,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                    }
                                                    break;
                                                case 1:
                                                    switch (nwkt) {
                                                        case 0:
                                                            Unt.drawBitmap(g, paint, rnwk1,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                        case 1:
                                                            Unt.drawBitmap(g, paint, rnwk0,
                                                                    nx - bgx + tpx, ny + tpy,
                                                                    33);
                                                            break;
                                                    }
                                                    break;
                                            }
                                            if (nwkt < 1) {
                                                nwkt += 1;
                                            } else
                                                nwkt = 0;
                                            // Walking right mirrors the left case. nx grows by
                                            // 13.6 narrowed to int (600 becomes 613) while the
                                            // opponent is more than half a stand sprite short of
                                            // the right edge. Otherwise both offsets rise, which
                                            // shifts both fighters left on screen, until bgx
                                            // reaches w/2.
                                            if ((nx - bgx) < w - (rpwk0.getWidth() / 2)) {
                                                nx += 8 * 1.7;
                                            } else {
                                                if (bgx < w / 2 && (px - bgx2) > (rpwk0.getWidth() / 2)) {
                                                    bgx2 += 8 * 1.7;
                                                    bgx += 8 * 1.7;
                                                    bmx1 += 8 * 0.85;
                                                    bmx2 += 8 * 0.425;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    break;
                                // A single strike pose held for three ticks: nat goes 0, 1, 2, and
                                // the third tick ends the move. The hit is tested on each of those
                                // ticks, but only while the player is not recoiling, has no guard
                                // time left, and is on the opponent's left or at the same x.
                                case 1:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n01, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rn01, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                    }
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                            // The player's box always uses pwk1, whatever pose the
                                            // player shows, and the opponent's box uses the strike
                                            // pose.
                                            htp = hit(g, pwk1, n01, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy);
                                            // A landed hit plays player1 if sound is on, restarts
                                            // the player's recoil counter and moves the player to
                                            // state 29. The pst != 29 check above then blocks
                                            // further hits from the rest of this move.
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (nat < 2) {
                                        nat = nat + 1;
                                    } else
                                    {
                                        nst = 0;
                                        nat = 0;
                                    }
                                    break;
                                // Jump in place. tpny rises by 34 per tick to 170, and the next
                                // tick flips nat. It then falls by 34 until it is 68 or less, and
                                // the move ends there. The next move choice zeroes tpny.
                                case 2: {
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                    }
                                    // njt alternates between 0 and 1 each tick, swapping the two
                                    // jump frames.
                                    if (njt < 1) {
                                        njt = njt + 1;
                                    } else {
                                        njt = 0;
                                    }
                                    switch (nat) {
                                        case 0:
                                            if (tpny < 34 * 5) {
                                                tpny += 34;
                                            } else {
                                                nat = 1;
                                            }

                                            break;
                                        case 1:
                                            if (tpny > 34 * 2) {
                                                tpny -= 34;
                                            } else {
                                                nst = 0;
                                                nat = 0;
                                            }
                                            break;
                                    }
                                }
                                break;
                                // Jump left: six rises of 34 up to 204, one turning tick, six
                                // falls back to 0, and one tick that ends the move. nx drops by
                                // 27.2 on each rising and falling tick while the opponent is away
                                // from the left edge. Narrowing makes each step 28 px for positive
                                // nx (600 - 27.2 = 572.8, stored as 572), so a full jump covers up
                                // to 336 px.
                                case 3: {
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                    }
                                    if (njt < 1) {
                                        njt = njt + 1;
                                    } else {
                                        njt = 0;
                                    }
                                    switch (nat) {
                                        case 0:
                                            if (tpny < 34 * 6) {
                                                tpny += 34;
                                                if ((nx - bgx) > (rpwk0.getWidth() / 2)) {
                                                    nx -= 8 * 3.4;
                                                }
                                            } else {
                                                nat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tpny > 0) {
                                                tpny -= 34;
                                                if ((nx - bgx) > (rpwk0.getWidth() / 2)) {
                                                    nx -= 8 * 3.4;
                                                }
                                            } else {
                                                nst = 0;
                                                nat = 0;
                                            }
                                            break;
                                    }
                                }
                                break;
                                // The same three-tick strike as state 1, drawn and tested with
                                // pose n07.
                                case 7:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n07, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rn07, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                    }
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                            htp = hit(g, pwk1, n07, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy);
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (nat < 2) {
                                        nat = nat + 1;
                                    } else
                                    {
                                        nst = 0;
                                        nat = 0;
                                    }
                                    break;
                                // The same three-tick strike as state 1, drawn with n08 or its
                                // mirror rn08 and tested with n08.
                                case 8: {
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n08, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rn08, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                    }
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                            htp = hit(g, pwk1, n08, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy);
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (nat < 2) {
                                        nat = nat + 1;
                                    } else
                                    {
                                        nst = 0;
                                        nat = 0;
                                    }
                                }
                                break;
                                // Jump right, the mirror of state 3. nx += 27.2 truncates to a 27
                                // px step for positive nx (600 becomes 627), and the final tick
                                // also zeroes tpny.
                                case 9:
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, nj0, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, nj1, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                    }
                                    if (njt < 1) {
                                        njt = njt + 1;
                                    } else {
                                        njt = 0;
                                    }
                                    switch (nat) {
                                        case 0:
                                            if (tpny < 34 * 6) {
                                                tpny += 34;
                                                if ((nx - bgx) < w - (rpwk0.getWidth() / 2)) {
                                                    nx += 8 * 3.4;
                                                }
                                            } else {
                                                nat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tpny > 0) {
                                                tpny -= 34;
                                                if ((nx - bgx) < w - (rpwk0.getWidth() / 2)) {
                                                    nx += 8 * 3.4;
                                                }
                                            } else {
                                                nat = 0;
                                                nst = 0;
                                                tpny = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Two-phase strike. The first tick shows the wind-up n5l and sets
                                // njt to 1. The next three ticks show n51 and test the hit, and
                                // the last of them resets njt so the next use starts at the
                                // wind-up again. This move uses the same poses whichever way
                                // walkingst faces.
                                case 11: {
                                    switch (njt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n5l, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            njt = 1;
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, n51, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            if (pst != 29 && phtt == 0) {
                                                if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                                    htp = hit(g, pwk1, n51, px + tpx - bgx2, py
                                                            + tpy, nx - bgx + tpx, ny + tpy);
                                                    if (htp) {
                                                        if (Cont.isSound == 1) {
                                                            player1.start();
                                                        }
                                                        pt = 0;
                                                        pst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (nat < 2) {
                                                nat = nat + 1;
                                            } else
                                            {
                                                nst = 0;
                                                nat = 0;
                                                njt = 0;
                                            }
                                            break;
                                    }
                                }
                                break;
                                // Jumping strike toward the left. The opponent is drawn tpny
                                // higher and nx moves left 13.6 px per tick. When it is at the
                                // left edge, the view offsets move instead, with a fixed bgx limit
                                // of -120 here rather than -w/2. tpny rises to 136 and comes back
                                // to 68, and then it resets to 0 and the move ends.
                                case 12:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n52, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rn52, nx - bgx + tpx, + ny
                                                            + tpy - tpny,
                                                    33);
                                            break;
                                    }
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                            // The opponent's box is lifted by tpny as well, so the
                                            // test follows the drawn height of the jump.
                                            htp = hit(g, pwk1, n52, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy - tpny);
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if ((nx - bgx) > (rpwk0.getWidth() / 2)) {
                                        nx -= 8 * 1.7;
                                    } else
                                    {
                                        if (bgx > -120 && (px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                            bgx2 -= 8 * 1.7;
                                            bgx -= 8 * 1.7;
                                            bmx1 -= 8 * 0.85;
                                            bmx2 -= 8 * 0.425;
                                        }
                                    }
                                    switch (nat) {
                                        case 0:
                                            if (tpny < 34 * 4) {
                                                tpny += 34;
                                            } else {
                                                nat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tpny > 34 * 2) {
                                                tpny -= 34;
                                            } else {
                                                tpny = 0;
                                                nst = 0;
                                                nat = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Strike toward the right. The wind-up uses the mirrored rn5r when
                                // walkingst is 0 and n5r when it is 1, and the strike shows n51 or
                                // n53. The hit is tested only when the player is on the opponent's
                                // right or at the same x, always with n53's box.
                                case 13:
                                    switch (njt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, rn5r, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, n5r, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }
                                            njt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, n51, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, n53, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }

                                            if (pst != 29 && phtt == 0) {
                                                if ((px + tpx - bgx2) >= (nx - bgx + tpx)) {
                                                    htp = hit(g, pwk1, n53, px + tpx - bgx2, py
                                                            + tpy, nx - bgx + tpx, ny + tpy);
                                                    if (htp) {
                                                        if (Cont.isSound == 1) {
                                                            player1.start();
                                                        }
                                                        pt = 0;
                                                        pst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (nat < 2) {
                                                nat = nat + 1;
                                            } else
                                            {
                                                nst = 0;
                                                nat = 0;
                                                njt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Wind-up then strike with n54 or its mirror for three ticks,
                                // tested toward the left like state 11.
                                case 14:
                                    switch (njt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, n5l, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rn5l, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }
                                            njt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, n54, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rn54, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }
                                            if (pst != 29 && phtt == 0) {
                                                if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                                    htp = hit(g, pwk1, n54, px + tpx - bgx2, py
                                                            + tpy, nx - bgx + tpx, ny + tpy);
                                                    if (htp) {
                                                        if (Cont.isSound == 1) {
                                                            player1.start();
                                                        }
                                                        pt = 0;
                                                        pst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (nat < 2) {
                                                nat = nat + 1;
                                            } else
                                            {
                                                nst = 0;
                                                nat = 0;
                                                njt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Wind-up then strike with n57 or its mirror for three ticks,
                                // tested toward the left.
                                case 17:
                                    switch (njt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, n5l, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rn5l, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }
                                            njt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, n57, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rn57, (nx - bgx + tpx), (ny
                                                            + tpy), 33);
                                                    break;
                                            }
                                            if (pst != 29 && phtt == 0) {
                                                if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                                    htp = hit(g, pwk1, n57, px + tpx - bgx2, py
                                                            + tpy, nx - bgx + tpx, ny + tpy);
                                                    if (htp) {
                                                        if (Cont.isSound == 1) {
                                                            player1.start();
                                                        }
                                                        pt = 0;
                                                        pst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (nat < 2) {
                                                nat = nat + 1;
                                            } else
                                            {
                                                nst = 0;
                                                nat = 0;
                                                njt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Low strike, one pose held for three ticks. For the hit test the
                                // opponent's anchor y is pushed down by half of n58's height, so
                                // the box covers the lower half of the drawn sprite and the same
                                // height below it.
                                case 18: {
                                    Unt.drawBitmap(g, paint, n58, (nx - bgx + tpx), (ny + tpy),
                                            33);
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) <= (nx - bgx + tpx)) {
                                            htp = hit(g, pwk1, n58, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy + n58.getHeight() / 2);
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (nat < 2) {
                                        nat = nat + 1;
                                    } else
                                    {
                                        nst = 0;
                                        nat = 0;
                                        njt = 0;
                                    }
                                }
                                break;
                                // Low strike toward the right. It uses the same box shift as state
                                // 18 and draws n58 or its mirror n59 by facing. The hit is tested
                                // only when the player is on the right or at the same x.
                                case 19:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, n58, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, n59, (nx - bgx + tpx), (ny
                                                    + tpy), 33);
                                            break;
                                    }
                                    if (pst != 29 && phtt == 0) {
                                        if ((px + tpx - bgx2) >= (nx - bgx + tpx)) {
                                            htp = hit(g, pwk1, n58, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy + n58.getHeight() / 2);
                                            if (htp) {
                                                if (Cont.isSound == 1) {
                                                    player1.start();
                                                }
                                                pt = 0;
                                                pst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (nat < 2) {
                                        nat = nat + 1;
                                    } else
                                    {
                                        nst = 0;
                                        nat = 0;
                                        njt = 0;
                                    }
                                    break;
                                // Recoil. The hit pose shows while nt counts 0, 1, 2, with nhtt
                                // held at 1, and on the third tick damage is added to nhealth. If
                                // dhealth - nhealth is still above 0, the opponent returns to
                                // state 0 with its guard running. Otherwise nhealth is clamped to
                                // dhealth and state 30 starts.
                                case 29:
                                    Unt.drawBitmap(g, paint, nht, nx - bgx + tpx, ny + tpy,
                                            33);
                                    if (nt < 2) {
                                        nt = nt + 1;
                                        nhtt = 1;
                                    } else
                                    {
                                        nat = 0;
                                        njt = 0;
                                        tpny = 0;
                                        switch (mode) {
                                            case 0:
                                                // Mode 0, where the hits come from the player: 4
                                                // damage and one point of sscore per hit. Example:
                                                // level 1 has dhealth 150, so after 37 hits nhealth
                                                // is 148, and hit 38 reaches 152, is clamped to 150
                                                // and knocks the opponent down.
                                                nhealth += 4;
                                                sscore += 1;
                                                if ((dhealth - nhealth) > 0) {
                                                    nhtt = 1;
                                                    nst = 0;
                                                } else {
                                                    nhealth = dhealth;
                                                    nst = 30;
                                                }
                                                break;
                                            case 1:
                                                // Mode 1, where the hits come from the AI player:
                                                // damage grows with levelgame, 2 on levels 1..3 and
                                                // 3 on level 4, and sscore is not changed. A
                                                // levelgame outside the listed cases adds no damage.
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
                                                    default:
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
                                case 30:
                                    Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx, ny + tpy,
                                            33);
                                    // The knockdown pose shows for one or two ticks; course
                                    // switches to 2 on the next even frameCounter.
                                    if (frameCounter % 2 == 0) {
                                        stime = 0;
                                        course = 2;
                                    }
                                    break;
                            }

                            // Player state machine. It mirrors the opponent's with these
                            // differences: walkingst is refreshed here only while the player is in
                            // state 0, the player's strikes test the absolute distance on either
                            // side against pwk1's width, and the damage the player takes follows
                            // the level in mode 0.
                            switch (pst) {
                                case 0:
                                    // the player side is driven by the AI only in mode 1
                                    switch (mode) {
                                        case 1:
                                            // The same distance rule as the opponent's AI with the
                                            // directions swapped. The AI walks the player right
                                            // (6) when the opponent is more than half a stand
                                            // sprite to its right, and left (4) in the reverse
                                            // case.
                                            if ((nx - bgx + tpx) - (px + tpx - bgx2) > (pwk0
                                                    .getWidth() / 2)) {
                                                pdir = 6;
                                            } else if ((px + tpx - bgx2) - (nx - bgx + tpx) > (pwk0
                                                    .getWidth() / 2)) {
                                                pdir = 4;
                                            } else {
                                                pwkt = 0;
                                                pdir = 0;

                                                // Player left of the opponent: ten moves. Player
                                                // right of it: three moves (7, 11, 17). Same x: the
                                                // choice depends on which half of the screen the
                                                // opponent's x is in.
                                                if ((nx - bgx + tpx) > (px + tpx - bgx2)) {
                                                    if (frameCounter % decisionInterval == 0) {
                                                        npcact1 = Math.abs(mRandom.nextInt()
                                                                % 10);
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
                                                            default:
                                                                break;

                                                        }
                                                    }
                                                }
                                                if ((nx - bgx + tpx) < (px + tpx - bgx2)) {
                                                    if (frameCounter % decisionInterval == 0) {
                                                        npcact1 = Math.abs(mRandom.nextInt()
                                                                % 3);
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
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }

                                                if ((nx - bgx + tpx) == (px + tpx - bgx2)
                                                        ) {
                                                    if ((nx - bgx + tpx) >= w / 2) {
                                                        if (frameCounter % decisionInterval == 0) {
                                                            npcact1 = Math.abs(mRandom.nextInt()
                                                                    % 10);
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
                                                                default:
                                                                    break;

                                                            }
                                                        }
                                                    } else {
                                                        if (frameCounter % decisionInterval == 0) {
                                                            npcact1 = Math.abs(mRandom.nextInt()
                                                                    % 3);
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
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        case 0:
                                            break;
                                    }
                                    // walkingst is 0 when the opponent is strictly to the player's
                                    // right and 1 otherwise, equal x included. It is only
                                    // refreshed on ticks the player spends in state 0, so both
                                    // fighters keep their facing through every move.
                                    if ((nx - bgx + tpx) > (px + tpx - bgx2)) {
                                        walkingst = 0;
                                    } else {
                                        walkingst = 1;
                                    }
                                    switch (pdir) {

                                        case 0:
                                        {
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
                                        }
                                        break;
                                        case 4:
                                        {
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
                                                pwkt += 1;
                                            } else
                                                pwkt = 0;
                                            // Walking left stops when the opponent is on the
                                            // player's left (walkingst 1) and within half a stand
                                            // sprite. Otherwise px moves left by 13.6 narrowed to
                                            // int, unless px - bgx2 is already within half a
                                            // sprite of the left edge. The player's walking never
                                            // moves the view offsets.
                                            if (((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk0
                                                    .getWidth() / 2)
                                                    && walkingst != 0) {
                                                pwkt = 0;
                                                pdir = 0;
                                            } else {
                                                if ((px - bgx2) > (rpwk0.getWidth() / 2)) {
                                                    px -= 8 * 1.7;
                                                }
                                            }
                                        }
                                        break;
                                        case 6:
                                        {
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
                                                pwkt += 1;
                                            } else
                                                pwkt = 0;
                                            // Walking right stops within half a stand sprite of an
                                            // opponent on the right (walkingst 0). Otherwise px
                                            // grows by 13.6 narrowed to int (200 becomes 213), up
                                            // to w minus half a sprite.
                                            if (((nx - bgx + tpx) - (px + tpx - bgx2)) <= (pwk0
                                                    .getWidth() / 2)
                                                    && walkingst != 1) {
                                                pwkt = 0;
                                                pdir = 0;
                                            } else {
                                                if ((px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                                    px += 8 * 1.7;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    break;
                                // Jump right, with the same arc as the opponent's states 3 and 9
                                // but using tppy. px rises by 27.2 narrowed to int on each rising
                                // and falling tick while it is short of the right edge. There is
                                // no hit test in this move.
                                case 1:
                                    switch (pjt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                    }
                                    if (pjt < 1) {
                                        pjt = pjt + 1;
                                    } else {
                                        pjt = 0;
                                    }
                                    switch (pat) {
                                        case 0:
                                            if (tppy < 34 * 6) {
                                                tppy += 34;
                                                if ((px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                                    px += 8 * 3.4;
                                                }
                                            } else {
                                                pat = 1;
                                            }

                                            break;
                                        case 1:
                                            if (tppy > 0) {
                                                tppy -= 34;
                                                if ((px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                                    px += 8 * 3.4;
                                                }
                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Jump in place with the same arc as the opponent's state 2,
                                // except that tppy is zeroed when it ends.
                                case 2: {
                                    switch (pjt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                    }
                                    if (pjt < 1) {
                                        pjt = pjt + 1;
                                    } else {
                                        pjt = 0;
                                    }
                                    switch (pat) {
                                        case 0:
                                            if (tppy < 34 * 5) {
                                                tppy += 34;
                                            } else {
                                                pat = 1;
                                            }

                                            break;
                                        case 1:
                                            if (tppy > 34 * 2) {
                                                tppy -= 34;
                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                }
                                break;
                                // Player strike with p03 held for three ticks. The hit is tested
                                // while the opponent is not recoiling, its guard is 0, and the two
                                // centres are at most pwk1's width apart on either side. The
                                // opponent's box uses pwk1.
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
                                    if (nst != 29 && nhtt == 0) {
                                        if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p03, pwk1, px + tpx - bgx2, py + tpy,
                                                    nx - bgx + tpx, ny + tpy);
                                            // A landed hit plays player2 if sound is on, restarts
                                            // nt and sets nst to 29. The opponent's block has
                                            // already run this tick, so its recoil pose appears
                                            // next tick, but the blood block below sees nst 29 at
                                            // once.
                                            if (htn) {
                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (pat < 2) {
                                        pat = pat + 1;
                                    } else
                                    {
                                        pst = 0;
                                        pat = 0;
                                    }
                                    break;
                                // Jump left, the mirror of state 1, with no hit test. px falls by
                                // 27.2 narrowed to int, 28 px per step for positive px, while the
                                // player is away from the left edge.
                                case 7: {
                                    switch (pjt) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, pj0, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, pj1, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                    }
                                    if (pjt < 1) {
                                        pjt = pjt + 1;
                                    } else {
                                        pjt = 0;
                                    }
                                    switch (pat) {
                                        case 0:
                                            if (tppy < 34 * 6) {
                                                tppy += 34;
                                                if ((px - bgx2) > (rpwk0.getWidth() / 2)) {
                                                    px -= 8 * 3.4;
                                                }
                                            } else {
                                                pat = 1;
                                            }

                                            break;
                                        case 1:
                                            if (tppy > 0) {
                                                tppy -= 34;
                                                if ((px - bgx2) > (rpwk0.getWidth() / 2)) {
                                                    px -= 8 * 3.4;
                                                }
                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                }
                                break;
                                // Three-tick strike with p08 or its mirror, tested the same way as
                                // state 3.
                                case 8:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p08, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rp08, px + tpx - bgx2, py
                                                    + tpy - tppy, 33);
                                            break;
                                    }
                                    if (nst != 29 && nhtt == 0) {
                                        if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p08, pwk1, px + tpx - bgx2, py + tpy, nx
                                                    - bgx + tpx, ny + tpy);
                                            if (htn) {
                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (pat < 2) {
                                        pat = pat + 1;
                                    } else
                                    {
                                        pst = 0;
                                        pat = 0;
                                    }
                                    break;
                                // Three-tick strike with p09 or its mirror, tested the same way as
                                // state 3.
                                case 9:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p09, px + tpx - bgx2, py + tpy
                                                    - tppy, 33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, rp09, px + tpx - bgx2, py
                                                    + tpy - tppy, 33);
                                            break;
                                    }
                                    if (nst != 29 && nhtt == 0) {
                                        if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p09, pwk1, px + tpx - bgx2, py + tpy, nx
                                                    - bgx + tpx, ny + tpy);
                                            if (htn) {
                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (pat < 2) {
                                        pat = pat + 1;
                                    } else
                                    {
                                        pst = 0;
                                        pat = 0;
                                    }
                                    break;
                                // Two-phase strike. The wind-up draws rp5l when walkingst is 0 and
                                // p5l when it is 1, and then p53 or p51 shows for three tested
                                // ticks. The hit test always uses p51's box, in both facings.
                                case 11:
                                    switch (pjt) {
                                        case 0:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, rp5l, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, p5l, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p53, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, p51, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                            }
                                            if (nst != 29 && nhtt == 0) {
                                                if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                        .getWidth())) {
                                                    htn = hit(g, p51, pwk1, px + tpx - bgx2, py + tpy, nx
                                                            - bgx + tpx, ny + tpy);
                                                    if (htn) {
                                                        if (Cont.isSound == 1) {
                                                            player2.start();
                                                        }
                                                        nt = 0;
                                                        nst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (pat < 2) {
                                                pat = pat + 1;
                                            } else
                                            {
                                                pst = 0;
                                                pat = 0;
                                                pjt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Jumping strike to the right. The player is drawn and tested tppy
                                // higher while the opponent's box is not lifted, and px moves
                                // right by 13.6 narrowed each tick up to the right limit. tppy
                                // rises to 136 and falls to 68, and then it resets and the move
                                // ends.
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
                                    if (nst != 29 && nhtt == 0) {
                                        if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p52, pwk1, px + tpx - bgx2, py + tpy - tppy,
                                                    nx - bgx + tpx, ny + tpy);
                                            if (htn) {
                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if ((px - bgx2) < w - (rpwk0.getWidth() / 2)) {
                                        px += 8 * 1.7;
                                    }
                                    switch (pat) {
                                        case 0:
                                            if (tppy < 34 * 4) {
                                                tppy += 34;
                                            } else {
                                                pat = 1;
                                            }
                                            break;
                                        case 1:
                                            if (tppy > 34 * 2) {
                                                tppy -= 34;
                                            } else {
                                                tppy = 0;
                                                pst = 0;
                                                pat = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // The same two-phase strike as state 11, without any jump lift in
                                // drawing or testing.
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
                                            if (nst != 29 && nhtt == 0) {
                                                if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                        .getWidth())) {
                                                    htn = hit(g, p51, pwk1, px + tpx - bgx2, py + tpy, nx
                                                            - bgx + tpx, ny + tpy);
                                                    if (htn) {
                                                        if (Cont.isSound == 1) {
                                                            player2.start();
                                                        }
                                                        nt = 0;
                                                        nst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (pat < 2) {
                                                pat = pat + 1;
                                            } else
                                            {
                                                pst = 0;
                                                pat = 0;
                                                pjt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // The wind-up shows p5r or rp5r for one tick, then p56 or rp56 for
                                // three tested ticks.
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
                                            if (nst != 29 && nhtt == 0) {
                                                if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                        .getWidth())) {
                                                    htn = hit(g, p56, pwk1, px + tpx - bgx2, py + tpy, nx
                                                            - bgx + tpx, ny + tpy);
                                                    if (htn) {
                                                        if (Cont.isSound == 1) {
                                                            player2.start();
                                                        }
                                                        nt = 0;
                                                        nst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (pat < 2) {
                                                pat = pat + 1;
                                            } else
                                            {
                                                pst = 0;
                                                pat = 0;
                                                pjt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Low strike: p58 or its mirror p57 held for three ticks. For the
                                // test the player's anchor is pushed down by half of p57's height,
                                // so the box covers the lower half of the sprite and the same
                                // height below it.
                                case 17:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p58, px + tpx - bgx2, py + tpy,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, p57, px + tpx - bgx2, py
                                                    + tpy, 33);
                                            break;
                                    }

                                    if (nst != 29 && nhtt == 0) {
                                        if ((Math.abs((px + tpx - bgx2) - (nx - bgx + tpx))) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p57, pwk1, px + tpx - bgx2, py + tpy
                                                            + p57.getHeight() / 2,
                                                    nx - bgx + tpx, ny + tpy);
                                            if (htn) {

                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (pat < 2) {
                                        pat = pat + 1;
                                    } else
                                    {
                                        pst = 0;
                                        pat = 0;
                                        pjt = 0;
                                    }
                                    break;
                                // The same low strike as state 17, with the box shift taken from
                                // p58's height.
                                case 18:
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, p58, px + tpx - bgx2, py + tpy,
                                                    33);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, p57, px + tpx - bgx2, py
                                                    + tpy, 33);
                                            break;
                                    }

                                    if (nst != 29 && nhtt == 0) {
                                        if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                .getWidth())) {
                                            htn = hit(g, p58, pwk1, px + tpx - bgx2, py + tpy
                                                            + p58.getHeight() / 2, nx - bgx + tpx,
                                                    ny + tpy);
                                            if (htn) {
                                                if (Cont.isSound == 1) {
                                                    player2.start();
                                                }
                                                nt = 0;
                                                nst = 29;
                                                if (mRandom.nextInt() % 5 == 0) {
                                                    isSecondblood = true;
                                                }
                                            }
                                        }
                                    }
                                    if (pat < 2) {
                                        pat = pat + 1;
                                    } else
                                    {
                                        pst = 0;
                                        pat = 0;
                                        pjt = 0;
                                    }
                                    break;
                                // The wind-up shows p5r or rp5r, then p59 or rp59 strikes for
                                // three tested ticks, with the same distance rule as the other
                                // player strikes.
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
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                            }
                                            pjt = 1;
                                            break;
                                        case 1:
                                            switch (walkingst) {
                                                case 0:
                                                    Unt.drawBitmap(g, paint, p59, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                                case 1:
                                                    Unt.drawBitmap(g, paint, rp59, px + tpx - bgx2,
                                                            py + tpy - tppy,
                                                            33);
                                                    break;
                                            }
                                            if (nst != 29 && nhtt == 0) {
                                                if (Math.abs((px + tpx - bgx2) - (nx - bgx + tpx)) <= (pwk1
                                                        .getWidth())) {
                                                    htn = hit(g, p59, pwk1, px + tpx - bgx2, py + tpy, nx
                                                            - bgx + tpx, ny + tpy);
                                                    if (htn) {
                                                        if (Cont.isSound == 1) {
                                                            player2.start();
                                                        }
                                                        nt = 0;
                                                        nst = 29;
                                                        if (mRandom.nextInt() % 5 == 0) {
                                                            isSecondblood = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (pat < 2) {
                                                pat = pat + 1;
                                            } else
                                            {
                                                pst = 0;
                                                pat = 0;
                                                pjt = 0;
                                            }
                                            break;
                                    }
                                    break;
                                // Player recoil: pht shows for three ticks while pt counts and
                                // phtt is held at 1, and then damage is applied. In mode 0, kill
                                // counts the hit and phealth grows by 2 on levels 1..3 and by 3 on
                                // level 4. At 100 or more it is clamped and the player goes down.
                                // Example: on level 4, 33 hits give 99, and the 34th gives 102,
                                // clamped to 100.
                                case 29:
                                    Unt.drawBitmap(g, paint, pht, px - bgx2 + tpx, py + tpy,
                                            33);
                                    if (pt < 2) {
                                        pt++;
                                        phtt = 1;
                                    } else
                                    {
                                        tppy = 0;
                                        switch (mode) {
                                            case 0:
                                                // levelgame values outside the listed cases add
                                                // neither damage nor a kill, but the recoil still
                                                // ends below.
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
                                                    default:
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
                                            // Mode 1, where the touch-driven opponent hits the AI
                                            // player: 2 damage and one point of sscore per hit,
                                            // counted against dhealth instead of 100.
                                            case 1:
                                                kill++;
                                                phealth += 2;
                                                sscore += 1;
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
                                // The same knockdown timing as the opponent's state 30, but it
                                // moves course to 4.
                                case 30:
                                    Unt.drawBitmap(g, paint, pdd, px - bgx2 + tpx, py + tpy,
                                            33);
                                    if (frameCounter % 2 == 0) {
                                        stime = 0;
                                        course = 4;
                                    }
                                    break;
                            }
                            // Blood is drawn for only one recoiling side per tick, with the
                            // opponent checked first. The image and spot depend on the attacker's
                            // current state. x is half the attack sprite's width in front of the
                            // striker on the side walkingst faces, and y is a fraction of nht's
                            // height above the ground line.
                            if (nst == 29) {
                                paint.setColor(Color.BLUE);
                                switch (pst) {
                                    case 3:
                                        // Example: with ny 425, tpy 0 and a 200-pixel nht, a state
                                        // 3 hit places the blood centre at y 425 - 180 = 245.
                                        nbloody = ny + tpy - nht.getHeight() * 9 / 10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p03.getWidth() / 2;
                                                // isKnife / 2 is 1 on levels 2 and 4 (isKnife 2 or
                                                // 3), which selects the second blood image. Only
                                                // states 3 and 8 read isKnife; every other player
                                                // move uses index 0.
                                                Unt.drawBitmap(g, paint, bloodr[0 + isKnife / 2],
                                                        nbloodx, nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p03.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0 + isKnife / 2],
                                                        nbloodx, nbloody, 3);
                                                break;
                                        }
                                        break;
                                    case 8:
                                        nbloody = ny + tpy - nht.getHeight() / 2;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p08.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0 + isKnife / 2],
                                                        nbloodx, nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p08.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0 + isKnife / 2],
                                                        nbloodx, nbloody, 3);
                                                break;
                                        }
                                        break;
                                    case 9:
                                        nbloody = ny + tpy - nht.getHeight() * 4 / 5;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p09.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p09.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 11:
                                        nbloody = ny + tpy - nht.getHeight() * 9 / 10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p51.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p51.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 12:
                                        nbloody = ny + tpy - nht.getHeight() / 2;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p52.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p52.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 13:
                                        nbloody = ny + tpy - nht.getHeight() * 9 / 10;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p53.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p53.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 16:
                                        nbloody = ny + tpy - nht.getHeight() * 4 / 9;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p56.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p56.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 17:
                                    case 18:
                                        nbloodx = nx - bgx + tpx;
                                        nbloody = ny + tpy - nht.getHeight() / 9;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p58.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p58.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 19:
                                        nbloody = ny + tpy - nht.getHeight() / 5;
                                        switch (walkingst) {
                                            case 0:
                                                nbloodx = px - bgx2 + tpx + p59.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                            case 1:
                                                nbloodx = px - bgx2 + tpx - p59.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], nbloodx,
                                                        nbloody, 3);
                                                break;
                                        }

                                        break;
                                }
                                // The extra splash goes at three quarters of nht's width and
                                // height from the opponent's anchor, on its side away from the
                                // player. The flag is cleared at once, so the splash shows for one
                                // tick.
                                if (isSecondblood) {
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, bloodr[2], nx - bgx + tpx
                                                            + nht.getWidth() * 3 / 4,
                                                    ny + tpy - nht.getHeight() * 3 / 4,
                                                    3);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, bloodl[2], nx - bgx + tpx
                                                            - nht.getWidth() * 3 / 4,
                                                    ny + tpy - nht.getHeight() * 3 / 4,
                                                    3);
                                            break;
                                    }
                                    isSecondblood = false;
                                }
                            } else if (pst == 29) {
                                paint.setColor(Color.RED);
                                switch (nst) {
                                    case 1:
                                        pbloody = py + tpy - nht.getHeight() * 9 / 10;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n01.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0 + isKnife % 2],
                                                        pbloodx, pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n01.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0 + isKnife % 2],
                                                        pbloodx, pbloody, 3);
                                                break;
                                        }
                                        System.out.println("isKnife=" + isKnife);
                                        break;
                                    case 7:
                                        pbloody = py + tpy - nht.getHeight() * 4 / 5;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n07.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n07.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }
                                        break;
                                    case 8:
                                        pbloody = py + tpy - nht.getHeight() / 2;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n08.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0 + isKnife % 2],
                                                        pbloodx, pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n08.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0 + isKnife % 2],
                                                        pbloodx, pbloody, 3);
                                                break;
                                        }
                                        System.out.println("isKnife=" + isKnife);
                                        break;
                                    case 11:
                                    case 13:
                                        pbloody = py + tpy - nht.getHeight() * 9 / 10;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n51.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n53.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }
                                        break;
                                    case 12:
                                        pbloody = py + tpy - nht.getHeight() / 2;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n52.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n52.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 14:
                                        pbloody = py + tpy - nht.getHeight() * 4 / 9;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n54.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);

                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n54.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 17:
                                        pbloody = py + tpy - nht.getHeight() / 5;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n57.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n57.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }

                                        break;
                                    case 18:
                                    case 19:
                                        pbloody = py + tpy - nht.getHeight() / 9;
                                        switch (walkingst) {
                                            case 0:
                                                pbloodx = nx - bgx + tpx - n59.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodl[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                            case 1:
                                                pbloodx = nx - bgx + tpx + n59.getWidth() / 2;
                                                Unt.drawBitmap(g, paint, bloodr[0], pbloodx,
                                                        pbloody, 3);
                                                break;
                                        }
                                        break;
                                }
                                // The extra splash on the player's side away from the opponent,
                                // placed from pht's size and cleared after one tick.
                                if (isSecondblood) {
                                    switch (walkingst) {
                                        case 0:
                                            Unt.drawBitmap(g, paint, bloodl[2], px - bgx2 + tpx
                                                            - pht.getWidth() * 3 / 4,
                                                    py + tpy - pht.getHeight() * 3 / 4,
                                                    3);
                                            break;
                                        case 1:
                                            Unt.drawBitmap(g, paint, bloodr[2], px - bgx2 + tpx
                                                            + pht.getWidth() * 3 / 4,
                                                    py + tpy - pht.getHeight() * 3 / 4,
                                                    3);
                                            break;
                                    }
                                    isSecondblood = false;
                                }
                            }
                            break;
                        // Opponent down: both fighters are held in their end poses. The scoring
                        // below runs once, because it moves levelchange away from 0.
                        case 2:
                            Unt.drawBitmap(g, paint, ndd, nx - bgx + tpx, ny + tpy,
                                    33);
                            Unt.drawBitmap(g, paint, pwk0, px - bgx2 + tpx, py + tpy,
                                    33);
                            if (levelchange == 0) {

                                switch (mode) {
                                    case 0:
                                        System.out.println("levelgame==>>" + levelgame);
                                        // Mode 0 win: sscore plus the time left plus the player's
                                        // remaining health. Example: 38 hits, time 60 and phealth
                                        // 40 give 38 + 60 + 60 = 158 added to score. Levels 1..3
                                        // advance levelgame and show the level overlay, and level
                                        // 4 shows the final overlay.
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
                                        // Mode 1: the touch-driven opponent lost, so only its
                                        // landed hits count, and levelchange 11 shows the loss
                                        // screen.
                                        lscore = sscore;
                                        score += lscore;
                                        levelchange = 11;
                                        break;
                                }
                            }
                            break;
                        // Player down. In mode 0 this is a loss scored by sscore alone. In mode 1
                        // it is a win for the touch-driven side, scored with sscore, the time left
                        // and the opponent's remaining margin dhealth - nhealth, and below level 4
                        // it advances levelgame and calls imgstop at once.
                        case 4:
                            Unt.drawBitmap(g, paint, pdd, px - bgx2 + tpx, py + tpy,
                                    33);
                            Unt.drawBitmap(g, paint, nwk0, nx - bgx + tpx, ny + tpy,
                                    33);
                            if (levelchange == 0) {
                                switch (mode) {
                                    case 0:
                                        levelchange = 11;
                                        lscore = sscore;
                                        score += lscore;
                                        break;
                                    case 1:
                                        lscore = sscore + time + (dhealth - nhealth);
                                        score += lscore;
                                        if (levelgame < 4) {
                                            levelgame++;
                                            levelchange = 2;
                                            imgstop();
                                        } else {
                                            levelchange = 10;
                                        }
                                        break;
                                }
                            }
                            break;
                    }
                    // The HUD is drawn last so it covers the fighters: the panel is centred at the
                    // top, the player portrait left of centre and the opponent portrait right of
                    // centre, and then come the bars.
                    Unt.drawBitmap(g, paint, panel, w / 2, 0, 17);
                    Unt.drawBitmap(g, paint, imgplayer, w / 2 - 100, 0, 24);
                    Unt.drawBitmap(g, paint, imgopponent, w / 2 + 100, 0, 20);
                    // The left bar shows the player's remaining health: the clip keeps barleft's
                    // width times (100 - phealth) / 100 from its left end. Example: a 200-pixel
                    // bar with phealth 30 shows 140 px.
                    Unt.setClip(g, w / 2 - panel.getWidth() / 2, 3, barleft.getWidth()*
                                    (100 - phealth) / 100,
                            barleft.getHeight());
                    Unt.drawBitmap(g, paint, barleft, w / 2 - panel.getWidth() / 2, 3,
                            20);
                    Unt.restoreSetClip(g);
                    // The right bar shows the opponent's remaining margin, clipped from the right
                    // so it shrinks toward the panel edge. Multiplying before dividing keeps the
                    // width: dhealth 150, nhealth 60 and a 200-pixel bar give 90 * 200 / 150 = 120
                    // px, where 90 / 150 alone would be 0 in integer arithmetic. dhealth must be
                    // non-zero.
                    Unt.setClip(g, w / 2 + panel.getWidth() / 2
                            - (dhealth - nhealth)*barright.getWidth() / dhealth,
                            3, (dhealth - nhealth)*barright.getWidth() / dhealth,
                            barright.getHeight());
                    Unt.drawBitmap(g, paint, barright, w / 2 + panel.getWidth() / 2
                            - barright.getWidth(), 3, 20);
                    Unt.restoreSetClip(g);
                    drawtime(g);
                    if (course == 0) {
                    }
                    break;
                default:
                    break;
            }
            // Result overlays are drawn centred over the frozen arena; onTouchEvent then treats
            // any touch as leaving the screen.
            switch (levelchange) {
                case 2:
                    Unt.drawBitmap(g, paint, imgGamelevel, w / 2, h / 2, 3);
                    break;
                case 10:
                    Unt.drawBitmap(g, paint, imglevelOver, w / 2, h / 2, 3);
                    break;
                case 11:
                    Unt.drawBitmap(g, paint, imgGameOver, w / 2, h / 2, 3);

                    break;
            }
        } else {
            // This band is shown instead of the game while checkPause is set, and no state
            // advances. With text size 16, the band starts at h/2 - 11 and is 22 px tall, and the
            // text baseline sits at h/2 + 8, centred at w/2 by the paint's alignment.
            Unt.doSetColorRgb(paint, 0, 0, 0);
            Unt.fillRect(g, paint, 0, h / 2 - (int)paint.getTextSize() / 2 - 3, w, (int)paint.getTextSize() + 6);
            g.drawText("PAUSED", w / 2, h / 2 + paint.getTextSize() / 2, paint);
        }
    }

    /**
     * Applies the values for levelgame 1..4 and restarts the round through playagain. Any other
     * levelgame keeps the previous values and skips playagain. gameover is cleared either way.
     */
    public void levelchangefunc() {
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
            default:
                break;
        }
        gameover = false;
    }

    public void levelchangefunc1() {
        // Both fighters stand on y 425, the ground line from which every pose is drawn and
        // hit-tested.
        py = 425;
        ny = 425;
        // decisionInterval is the AI decision interval: with 3, a fighter in range picks a new
        // action on every third tick (frameCounter % 3 == 0). dhealth is the damage needed to knock
        // the opponent down.
        decisionInterval = 3;
        dhealth = 150;
        playagain();
    }

    /**
     * Level 2 keeps the level 1 pace, and the opponent needs 180 damage: exactly 45 player hits at
     * 4 each.
     */
    public void levelchangefunc2() {
        py = 425;
        ny = 425;
        decisionInterval = 3;
        dhealth = 180;
        playagain();
    }

    /**
     * Level 3 needs 225 damage: after 56 hits the total is 224, so the 57th hit knocks the
     * opponent down.
     */
    public void levelchangefunc3() {
        py = 425;
        ny = 425;
        decisionInterval = 3;
        dhealth = 225;
        playagain();
    }

    /**
     * Level 1 set-up followed by a garbage collection request.
     */
    public void levelchangefunc11() {
        levelchangefunc1();
        System.gc();
    }

    /**
     * decisionInterval 2 lets an in-range AI pick a move every second tick. A dhealth of 285 takes
     * 72 player hits (71 * 4 = 284 still leaves 1).
     */
    public void levelchangefunc4() {
        py = 425;
        ny = 425;
        decisionInterval = 2;
        dhealth = 285;
        playagain();
    }

    /**
     * decisionInterval 2 with dhealth 60; like levelchangefunc6 to 9, this is not reached from
     * levelchangefunc.
     */
    public void levelchangefunc5() {
        py = 425;
        ny = 425;
        decisionInterval = 2;
        dhealth = 60;
        playagain();
    }

    /**
     * The same pace as levelchangefunc5, with a damage limit of 65.
     */
    public void levelchangefunc6() {
        py = 425;
        ny = 425;
        decisionInterval = 2;
        dhealth = 65;
        playagain();
    }

    /**
     * Level 4 set-up followed by a garbage collection request.
     */
    public void levelchangefunc44() {
        levelchangefunc4();
        System.gc();
    }

    /**
     * decisionInterval 1 makes frameCounter % 1 always 0, so an in-range AI picks a new move on
     * every idle tick.
     */
    public void levelchangefunc7() {
        py = 425;
        ny = 425;
        decisionInterval = 1;
        dhealth = 55;
        playagain();
    }

    /**
     * The same pace as levelchangefunc7, with a damage limit of 60.
     */
    public void levelchangefunc8() {
        py = 425;
        ny = 425;
        decisionInterval = 1;
        dhealth = 60;
        playagain();
    }

    /**
     * The same pace as levelchangefunc7, with a damage limit of 65.
     */
    public void levelchangefunc9() {
        py = 425;
        ny = 425;
        decisionInterval = 1;
        dhealth = 65;
        playagain();
    }

    /**
     * levelchangefunc7 followed by a garbage collection request.
     */
    public void levelchangefunc77() {
        levelchangefunc7();
        System.gc();
    }

    /**
     * Two-digit clock at the top centre, with the tens image drawn with anchor 24 and the units
     * image with anchor 20 at the same x. Example: 57 draws ln[5] and then ln[7], and 7 draws
     * ln[0] and then ln[7]. Values below 0 or above 99 draw nothing.
     */
    public void drawtime(Canvas g) {
        if (time >= 0 && time <= 9) {
            Unt.drawBitmap(g, paint, ln[0], w / 2, tpy + 7, 24);
            Unt.drawBitmap(g, paint, ln[time], w / 2, tpy + 7, 20);
        } else if (time >= 10 && time <= 99) {
            Unt.drawBitmap(g, paint, ln[time / 10], w / 2, tpy + 7, 24);
            // time - (time / 10) * 10 is the units digit: 57 - 50 = 7.
            Unt.drawBitmap(g, paint, ln[time - (time / 10)*10], w / 2, tpy + 7,
                    20);
        }
    }

    /**
     * Hands control back to MenuMain with message SCORECARD and zeroes the clock first. context
     * must be a MenuMain.
     */
    void lose() {
        time = 0;
        Message msg = new Message();
        msg.what = MData.SCORECARD;
        ((MenuMain) context).handler.sendMessage(msg);
    }

    /**
     * Sends SCORECARD to MenuMain's handler like lose, but keeps time unchanged. context must be a
     * MenuMain.
     */
    void win() {
        Message msg = new Message();
        msg.what = MData.SCORECARD;
        ((MenuMain) context).handler.sendMessage(msg);
    }


    /**
     * Resets every per-round field so the round starts at the intro. The fighters go to w / 4 and
     * w / 4 + w / 2 (200 and 600 on an 800-pixel screen), and states, offsets, counters and damage
     * go to 0, with the clock at 99 and course 0. score, levelgame, levelchange, mode, kill,
     * jumpnumb and isKnife are left as they are, and py, ny and dhealth must be set by the caller.
     */
    public void playagain() {
        isSecondblood = false;
        nbloodx = 0;
        nbloody = 0;
        pbloodx = 0;
        pbloody = 0;
        px = w / 4;
        nx = w / 4 + w / 2;
        nst = 0;
        pst = 0;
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
        phealth = 0;
        nhealth = 0;
        phtt = 0;
        nhtt = 0;
        pt = 0;
        nt = 0;
        bmx1 = 0;
        bmx2 = 0;
        // 99 is the largest value drawtime can show with two digits.
        time = 99;
        sscore = 0;
        tscore = 0;
        lscore = 0;
        walkingst = 0;

    }

    public void requestRedraw() {
        postInvalidate();
    }

    /**
     * Timer task. While the game runs (isKEY_PLAY false) it requests one redraw per run and
     * records the time. If the last redraw was less than MaxTime ago, it first sleeps for the
     * remainder: a last redraw at 1000 ms and a current time of 1150 ms give a 50 ms sleep. The
     * sleep also delays the Timer's next run, because a Timer runs its tasks on a single thread.
     */
    class Timepost extends TimerTask {
        @Override
        public void run() {
            if (!isKEY_PLAY) {
                // cTime > 0 skips the wait before the first redraw, since no earlier time has been
                // recorded yet.
                if (cTime > 0
                        && (System.currentTimeMillis() - cTime < MaxTime)) {
                    try {
                        Thread.sleep(MaxTime - System.currentTimeMillis()
                                + cTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This runs on the Timer thread, not the UI thread, which is why requestRedraw()
                // goes through postInvalidate.
                requestRedraw();
                cTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Returns the index of the first left pad button for which Unt.CheckC passes with the touch
     * point, the button centre and half the width of button 0's image, or -1 if none passes.
     */
    public int ifKEYLEFT(int eventX, int eventY) {

        for (int i = 0; i < isKEY_LEFT.length; i++) {
            if (Unt.CheckC(eventX, eventY, btnXYl[i][0], btnXYl[i][1], imgbtn_keyleft2[0]
                    .getWidth() / 2)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The right-column counterpart of ifKEYLEFT, using btnXYr and the width of the right button 0
     * image.
     */
    public int ifKEYRIGHT(int eventX, int eventY) {

        for (int i = 0; i < isKEY_RIGHT.length; i++) {
            if (Unt.CheckC(eventX, eventY, btnXYr[i][0], btnXYr[i][1], imgbtn_keyright2[0]
                    .getWidth() / 2)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fires the left pad button under point. It returns true whenever the touch is on a button,
     * but it only changes state while levelchange is 0 and course is 1, and only when the
     * touch-driven side is idle. pressed is set to 10 first, and the new state is pressed plus an
     * offset, so buttons 0..3 start states 19, 12, 13 and 18.
     */
    public boolean onTouchLEFT() {
        for (int i = 0; i < btnXYl.length; i++) {
            if (Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0], btnXYl[i][1],
                    imgbtn_keyleft1[0].getWidth() / 2)) {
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
                        }
                        break;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Right pad counterpart. Button 0 sets pressed to 10 and starts state 16, while buttons 1..3
     * set pressed to 0 and start states 3, 9 and 8. Only button 0 therefore blocks walking touches
     * for the following ticks.
     */
    public boolean onTouchRIGHT() {
        for (int i = 0; i < btnXYr.length; i++) {
            if (Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0], btnXYr[i][1],
                    imgbtn_keyright1[0].getWidth() / 2)) {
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
                        }
                        break;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Arena touch. The right half of the screen walks right, the left half walks left, and x
     * exactly w / 2 does nothing. A walk starts only while pressed is 0 and the touch-driven side
     * is idle. Example: with kill 5 and jumpnumb 0, the first touch jumps (state 1 to the right, 7
     * to the left) and sets jumpnumb to 1; the second still fails kill < 5, jumps and resets both
     * counters; the third walks. Every path returns false.
     */
    public boolean onTouchOK() {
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
        return false;
    }

    /**
     * Touch routing. On a result overlay (levelchange 2, 10 or 11), any event leaves the screen:
     * it may raise Cont.pastlevel, drops the timer references, sends GAMESTART or SCORECARD to
     * MenuMain's handler and calls imgstop. While fighting, ACTION_DOWN marks a button as held or
     * starts a walk or jump, ACTION_UP stops walking and fires the button under the finger, and
     * ACTION_MOVE clears the held marks of buttons the finger has left.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        point.x = event.getX();
        point.y = event.getY();
        int btnY = panel.getHeight();
        switch (levelchange) {
            case 2:
                // Case 2 follows the levelgame++ in paint, so levelgame - 1 is the level just
                // cleared. pastlevel is only ever raised here, never lowered.
                if ((levelgame - 1) > Cont.pastlevel) {
                    Cont.pastlevel = levelgame - 1;
                }
                timer = null;
                post = null;
                Message message = new Message();
                message.what = MData.GAMESTART;
                ((MenuMain) context).handler.sendMessage(message);
                imgstop();
                if (Cont.isSound == 1) {
                    context.startService(new Intent(context, MyService.class));
                }
                break;
            case 10:
                if (levelgame - 1 > Cont.pastlevel) {
                    Cont.pastlevel = levelgame - 1;
                }
                timer = null;
                post = null;
                Message msg = new Message();
                msg.what = MData.SCORECARD;
                ((MenuMain) context).handler.sendMessage(msg);
                imgstop();
                break;
            case 11:
                timer = null;
                post = null;
                Message message1 = new Message();
                message1.what = MData.SCORECARD;
                ((MenuMain) context).handler.sendMessage(message1);
                imgstop();
                break;
            default:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pad buttons are checked first, left and right at each index. The first
                        // one under the finger is marked held, and handling ends there.
                        for (int i = 0; i < isKEY_LEFT.length; i++) {
                            if (Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0], btnXYl[i][1], imgbtn_keyleft2[0].getWidth() / 2)) {
                                isKEY_LEFT[i] = true;
                                return true;
                            }
                            if (Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0], btnXYr[i][1], imgbtn_keyright2[0].getWidth() / 2)) {
                                isKEY_RIGHT[i] = true;
                                return true;
                            }
                        }
                        // The top row is checked next. Only a touch that matches no button reaches
                        // onTouchOK.
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1.getWidth(),
                                btnY, imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
                            isKEY_SOUND = true;
                            return true;
                        }
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        - imgbtn_menu1.getWidth() / 2, btnY,
                                imgbtn_sound_open1.getWidth(), imgbtn_sound_open1.getHeight())) {
                            isKEY_MENU = true;
                            return true;
                        }
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        + imgbtn_menu1.getWidth() / 2, btnY, imgbtn_play1.getWidth(),
                                imgbtn_play1.getHeight())) {
                            isKEY_PAUSE = true;
                            return true;
                        }
                        // onTouchOK reads the point stored at the top of this method.
                        onTouchOK();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // pressed is cleared before the pad check, so only a pad button fired on
                        // this release leaves it at 10. The walk of the touch-driven side stops on
                        // every release.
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
                        // All held marks are cleared before anything is fired, so a release never
                        // leaves a button drawn as pressed.
                        for (int i = 0; i < isKEY_LEFT.length; i++) {
                            isKEY_LEFT[i] = false;
                            isKEY_RIGHT[i] = false;
                        }
                        // Pad buttons act on release rather than on press; their press only sets
                        // the highlight.
                        if (onTouchLEFT()) {
                            return true;
                        }
                        if (onTouchRIGHT()) {
                            return true;
                        }
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        - imgbtn_menu1.getWidth() / 2 - imgbtn_sound_open1.getWidth(),
                                btnY, imgbtn_menu1.getWidth(), imgbtn_menu1.getHeight())) {
                            // Flips Cont.isSound and starts or stops the music service to match.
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
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        - imgbtn_menu1.getWidth() / 2, btnY,
                                imgbtn_sound_open1.getWidth(), imgbtn_sound_open1.getHeight())) {
                            // Drops the timer references and sends message GAMEMENU to MenuMain.
                            timer = null;
                            post = null;
                            Message message2 = new Message();
                            message2.what = MData.GAMEMENU;
                            ((MenuMain) context).handler.sendMessage(message2);
                            isKEY_MENU = false;
                            return true;
                        }
                        if (Unt.CheckTouch((int) point.x, (int) point.y, Cont.w / 2
                                        + imgbtn_menu1.getWidth() / 2, btnY, imgbtn_play1.getWidth(),
                                imgbtn_play1.getHeight())) {
                            // Toggling isKEY_PLAY starts or stops the redraws from Timepost.
                            // postInvalidate redraws once so the new button image shows, and that
                            // redraw also runs one game tick.
                            isKEY_PAUSE = false;
                            isKEY_PLAY = !isKEY_PLAY;
                            postInvalidate();
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Moving only clears the held marks of buttons no longer under the finger;
                        // it never fires an action.
                        for (int i = 0; i < isKEY_LEFT.length; i++) {
                            if (!Unt.CheckC((int) point.x, (int) point.y, btnXYl[i][0], btnXYl[i][1], imgbtn_keyleft2[0].getWidth() / 2)) {
                                isKEY_LEFT[i] = false;
                            }
                            if (!Unt.CheckC((int) point.x, (int) point.y, btnXYr[i][0], btnXYr[i][1], imgbtn_keyright2[0].getWidth() / 2)) {
                                isKEY_RIGHT[i] = false;
                            }
                        }
                        return super.onTouchEvent(event);
                    default:
                        return super.onTouchEvent(event);
                }
        }
        // Reached after the three result-overlay cases, which return the View's default handling.
        return super.onTouchEvent(event);
    }

}
