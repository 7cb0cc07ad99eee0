/*
 * Runs the opponent select, the fight, round ends, the in-game menu and the score card through
 * AppRun, with touches going through the activity and frames drawn only when a test asks for them.
 * select() reaches the main menu and then the opponent select. fight() taps through the VS page
 * and ticks the canvas until its course field turns 1. Tests then read and set the canvas's
 * private fields by name. select() fills the shared fields m, g, w and h, so each test must call
 * it before any other helper. The abstract class runs at the screen size that each subclass
 * configures.
 */
package braratia.FistsOfSteel.main;

import static android.view.MotionEvent.*;
import static braratia.FistsOfSteel.main.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import braratia.FistsOfSteel.main.unt.Cont;

/**
 * The opponent select, the fight and its top row, round ends, the in-game menu and the score card,
 * with the music service's starts and stops, from the app's start at the screen size each subclass
 * sets: touches through the activity, frames asked for by the fight's timer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GamePlay {
    /**
     * The menu activity that every touch is dispatched through; it swaps the screens shown in its
     * content frame.
     */
    MenuMain m;
    /**
     * The game canvas that AppRun.game picks for this screen size; the same object is kept across
     * rounds, so assertSame(g, shown()) holds each time a fight starts.
     */
    View g;
    /**
     * Screen size copied from Cont once the menu is up, so taps such as (w / 2, h / 2) land in
     * screen pixels.
     */
    int w, h;

    /** The main menu with sound on or off, then Start game: opponent select. */
    View select(boolean sound) {
        m = toMenu(sound);
        w = Cont.w;
        h = Cont.h;
        g = game(m);
        while (shadowOf(m).getNextStartedService() != null) ;
        return startGame();
    }

    /**
     * Also used alone to start a second game from the main menu, after select() has already set m
     * and g.
     */
    View startGame() {
        click(m, R.id.menu1);
        return m.findViewById(R.id.gamestartView);
    }

    /**
     * The content frame's first child is the screen the activity set last.
     */
    View shown() {
        return ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A tap opens the VS page; after its slide and fade a tap starts the fight, run to its first fighting frame. */
    void fight(View s) {
        tap(m, w / 2, h / 2);
        // The VS slide advances only when frames are drawn; isMove stays 1 while it moves, and the
        // 300-frame cap ends the loop instead of hanging the run.
        for (int n = 0; n < 300 && intField(s, "isMove") == 1; n++) draw(s, 1);
        tap(m, w / 2, h / 2);
        assertSame(g, shown());
        set(g, "mRandom", new Random(4));
        // course stays 0 through the fight's opening frames; at most 20 ticks are allowed before
        // the assert.
        for (int n = 0; n < 20 && intField(g, "course") == 0; n++) ticks(g, 1);
        assertEquals(1, intField(g, "course"));
    }

    /**
     * Each named table holds one {x, y} point per button; the tests use entry 1 of btnXYl to
     * strike and entry 0 for the skill move.
     */
    int[] btn(String column, int k) {
        return ((int[][]) get(g, column))[k];
    }

    /** The opponent one blow from down, as blows bring him; the hero strikes until he falls. */
    void knockOut() {
        set(g, "nhealth", intField(g, "dhealth") - 1);
        // Taps the strike button on every sixth tick so each blow has frames to play out, and
        // stops as soon as levelchange leaves 0 or after 400 ticks.
        for (int k = 0; k < 400 && intField(g, "levelchange") == 0; k++) {
            if (k % 6 == 0) tap(m, btn("btnXYl", 1)[0], btn("btnXYl", 1)[1]);
            ticks(g, 1);
        }
    }

    /** The hero one blow from down; frames until the opponent fells him. */
    void fall() {
        set(g, "phealth", 98);
        // No input is sent, so only the opponent acts; the loop ends on the round change or after
        // 600 ticks.
        for (int k = 0; k < 600 && intField(g, "levelchange") == 0; k++) ticks(g, 1);
    }

    /**
     * Returns the shadow canvas's text log of what one frame drew, which x() parses.
     */
    String frame() {
        return shadowOf(draw(g, 1)).getDescription();
    }

    /**
     * A bitmap's shadow description names the resource it was decoded from, so tests check loaded
     * frames by substring.
     */
    static String of(Object bitmap) {
        return shadowOf((Bitmap) bitmap).getDescription();
    }

    /** x at which the frame drew the named picture. */
    static int x(String frame, String name) {
        // Takes the x of the first match only, allowing a minus sign for pictures drawn left of
        // the screen; for example, "drawable/s0 at (12," gives 12.
        Matcher mt = Pattern.compile("drawable/" + name + " at \\((-?\\d+),").matcher(frame);
        assertTrue(name, mt.find());
        return Integer.parseInt(mt.group(1));
    }

    /**
     * Returns {button width, y of the top button row}: the panel height plus half a button. Taps
     * at w / 2 - bw, w / 2 and w / 2 + bw hit the sound, menu and pause buttons.
     */
    int[] topRow() {
        int bw = ((Bitmap) get(g, "imgbtn_menu1")).getWidth();
        return new int[] {bw, ((Bitmap) get(g, "panel")).getHeight() + bw / 2};
    }

    void tapMenu() {
        tap(m, w / 2, topRow()[1]);
    }

    String text(int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    @Test
    public void swipeChangesFighterTapShowsVsThenStartsFightWithIt() {
        View s = select(false);
        // The first text a select frame draws is the highlighted fighter's name.
        assertEquals("Switchblade", texts(draw(s, 1)).get(0));
        swipeLeft(m);
        // Ten frames let the swipe settle on the next fighter.
        assertEquals("Rampage Jackson", texts(draw(s, 10)).get(0));
        tap(m, w / 2, h / 2);
        // page 1 is the VS page.
        assertEquals(1, intField(s, "page"));
        draw(s, 5);
        tap(m, w / 2, h / 2);
        assertSame(s, m.findViewById(R.id.gamestartView));
        // When the slide ends, moveL reaches 0 and aColor reaches 255, a fully opaque fade.
        for (int n = 0; n < 300 && intField(s, "isMove") == 1; n++) draw(s, 1);
        assertEquals(0, intField(s, "moveL"));
        assertEquals(255, intField(s, "aColor"));
        tap(m, w / 2, h / 2);
        assertSame(g, shown());
        // Fighter 1 is newGame(2): the third opponent's frames.
        assertTrue(of(get(g, "nwk0")).contains("level3_pwk0"));
        assertEquals(0, intField(g, "levelchange"));
        // A new fight's clock starts at 99.
        assertEquals(99, intField(g, "time"));
    }

    @Test
    public void fightWalksStrikesTakesBlowsSoundsThemAndRunsTheClock() {
        // Sound is on, so the hit and kick players exist for the asserts at the end.
        fight(select(true));
        // A press off the buttons walks toward its half until release: away from the opponent, then back.
        int px = intField(g, "px");
        // A press in the left quarter, away from the buttons, moves the hero to the left.
        touch(m, ACTION_DOWN, w / 4, h / 2);
        ticks(g, 2);
        assertTrue(intField(g, "px") < px);
        touch(m, ACTION_UP, w / 4, h / 2);
        px = intField(g, "px");
        // Three ticks after the release, px must not change.
        ticks(g, 3);
        assertEquals(px, intField(g, "px"));
        touch(m, ACTION_DOWN, w * 3 / 4, h / 2);
        ticks(g, 2);
        assertTrue(intField(g, "px") > px);
        touch(m, ACTION_UP, w * 3 / 4, h / 2);
        px = intField(g, "px");
        ticks(g, 3);
        assertEquals(px, intField(g, "px"));

        // The clock: one off per ten frames, drawn as two digits, 7 as 0 then 7.
        int t = intField(g, "time");
        ticks(g, 10);
        assertEquals(t - 1, intField(g, "time"));
        ticks(g, 10);
        assertEquals(t - 2, intField(g, "time"));
        set(g, "time", 7);
        String f = frame();
        // The tens digit s0 is drawn left of the units digit.
        assertTrue(x(f, "s0") < x(f, "s" + intField(g, "time")));

        // A skill button lights while held, a finger's small move included; its release starts the move.
        for (int k = 0; k < 40 && intField(g, "pst") != 0; k++) ticks(g, 1);
        int[] b = btn("btnXYl", 0);
        touch(m, ACTION_DOWN, b[0], b[1]);
        // isKEY_LEFT[0] is the held state of skill button 0.
        assertTrue(((boolean[]) get(g, "isKEY_LEFT"))[0]);
        touch(m, ACTION_MOVE, b[0] + 1, b[1]);
        assertTrue(((boolean[]) get(g, "isKEY_LEFT"))[0]);
        touch(m, ACTION_UP, b[0] + 1, b[1]);
        assertFalse(((boolean[]) get(g, "isKEY_LEFT"))[0]);
        assertEquals(19, intField(g, "pst"));

        // Loops while either health field is still 0; they count blows taken (knockOut sets
        // nhealth one short of dhealth), so the loop ends once both sides have been hit.
        for (int k = 0; k < 600 && (intField(g, "nhealth") == 0 || intField(g, "phealth") == 0); k++) {
            if (k % 6 == 0) tap(m, btn("btnXYl", 1)[0], btn("btnXYl", 1)[1]);
            ticks(g, 1);
        }
        assertTrue(intField(g, "nhealth") > 0);
        assertTrue(intField(g, "sscore") > 0);
        assertTrue(intField(g, "phealth") > 0);
        // Each player is still playing after the exchange of blows.
        assertTrue(((MediaPlayer) get(g, "player1")).isPlaying());
        assertTrue(((MediaPlayer) get(g, "player2")).isPlaying());
    }

    @Test
    public void afterFiveBlowsTakenTheNextTwoTapsJumpAndTheThirdWalks() {
        fight(select(false));
        // No input is sent, so kill only grows from the opponent's blows; the loop allows up to
        // 3000 ticks to reach five.
        for (int k = 0; k < 3000 && intField(g, "kill") < 5; k++) ticks(g, 1);
        assertEquals(5, intField(g, "kill"));
        int[] states = new int[3];
        for (int n = 0; n < 3; n++) {
            // Waits for pst 0, the idle state, so each press starts from rest.
            for (int k = 0; k < 200 && intField(g, "pst") != 0; k++) ticks(g, 1);
            // The presses land right, left, right; pst is read just after each ACTION_DOWN.
            touch(m, ACTION_DOWN, n == 1 ? w / 4 : w * 3 / 4, h / 2);
            states[n] = intField(g, "pst");
            touch(m, ACTION_UP, n == 1 ? w / 4 : w * 3 / 4, h / 2);
        }
        // The first two presses give states 1 and 7, the jumps; the third gives 0, a plain walk.
        assertArrayEquals(new int[] {1, 7, 0}, states);
    }

    @Test
    public void topRowPausesResumesTogglesSoundAndOpensTheMenu() {
        fight(select(false));
        int bw = topRow()[0], y = topRow()[1];
        // The button one width right of centre pauses the fight.
        tap(m, w / 2 + bw, y);
        assertEquals(1, intField(g, "isKEY_PLAY"));
        int t = intField(g, "time"), gt = intField(g, "gametime");
        // ticks() draws nothing while isKEY_PLAY is 1, so neither time nor gametime moves.
        ticks(g, 30);
        assertEquals(t, intField(g, "time"));
        assertEquals(gt, intField(g, "gametime"));
        tap(m, w / 2 + bw, y);
        ticks(g, 30);
        // Thirty ticks after resuming take three off the clock.
        assertEquals(t - 3, intField(g, "time"));

        // The button one width left of centre toggles sound, starting or stopping the music
        // service.
        tap(m, w / 2 - bw, y);
        assertEquals(1, Cont.isSound);
        music(m, true);
        tap(m, w / 2 - bw, y);
        assertEquals(0, Cont.isSound);
        music(m, false);
        // The centre button opens the in-game menu.
        tapMenu();
        assertNotNull(m.findViewById(R.id.gamemenu1));
    }

    @Test
    public void winLeadsToLevelTwoSelectAndAFallenHeroToTheScoreCard() {
        fight(select(true));
        // Starting a fight stops the menu music.
        music(m, false);
        knockOut();
        // levelchange 2 marks a won round.
        assertEquals(2, intField(g, "levelchange"));
        assertTrue(frame().contains("go_win at"));
        tap(m, w / 2, h / 2);
        // The tap after a win restarts the music and opens the level 2 select.
        music(m, true);
        View s = m.findViewById(R.id.gamestartView);
        assertNotNull(s);
        assertEquals(2, Cont.levelgame);
        fight(s);
        music(m, false);
        assertEquals(Cont.h == 480 ? 180 : 60, intField(g, "dhealth")); // level 2's, from levelchangefunc
        assertTrue(of(get(g, "pwk0")).contains("hero_knife_nwk0"));
        assertTrue(of(get(g, "bg1")).contains("bg_2"));
        fall();
        // levelchange 11 marks a lost round.
        assertEquals(11, intField(g, "levelchange"));
        assertTrue(frame().contains("go_lose at")); // kept through the win's imgstop
        tap(m, w / 2, h / 2);
        assertNotNull(m.findViewById(R.id.scoretext4));
        music(m, true);
    }

    @Test
    public void inGameMenuResumesAsksBeforeExitPlaysAgainAndGoesToMenu() {
        fight(select(true));
        music(m, false);
        ticks(g, 15);
        // Snapshot of the fight's state, to show that opening and resuming the menu changes none
        // of it.
        String[] fields = {"time", "px", "nx", "nhealth", "phealth", "course"};
        int[] before = new int[fields.length], after = new int[fields.length];
        for (int k = 0; k < fields.length; k++) before[k] = intField(g, fields[k]);
        tapMenu();
        // Opening the in-game menu starts the music; resuming stops it.
        music(m, true);
        click(m, R.id.gamemenu1);
        music(m, false);
        assertSame(g, shown());
        for (int k = 0; k < fields.length; k++) after[k] = intField(g, fields[k]);
        assertArrayEquals(before, after);
        ticks(g, 10);
        // The clock resumes where it stopped: one step per ten ticks.
        assertEquals(before[0] - 1, intField(g, "time"));

        tapMenu();
        click(m, R.id.gamemenu4);
        // The negative answer to the exit question keeps the in-game menu.
        answer(exitQuestion(), AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(m.findViewById(R.id.gamemenu1));

        click(m, R.id.gamemenu1);
        int level1 = intField(g, "dhealth");
        knockOut();
        tap(m, w / 2, h / 2);
        fight(m.findViewById(R.id.gamestartView));
        tapMenu();
        // gamemenu2 restarts from level 1, whose dhealth the new fight must match.
        click(m, R.id.gamemenu2);
        View s = m.findViewById(R.id.gamestartView);
        assertNotNull(s);
        assertEquals(1, Cont.levelgame);
        fight(s);
        assertEquals(level1, intField(g, "dhealth"));
        tapMenu();
        // gamemenu3 returns to the main menu.
        click(m, R.id.gamemenu3);
        assertNotNull(m.findViewById(R.id.menu1));
    }

    @Test
    public void scoreCardShowsTheRoundAndSavesEachGamesOwnTotal() {
        // Seeds the saved top list so the new total must be placed between 100000 and 1.
        app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).edit().putInt("Topscore1", 100000).putInt("Topscore2", 1).commit();
        fight(select(false));
        knockOut();
        int first = intField(g, "lscore");
        assertTrue(first > 0);
        tap(m, w / 2, h / 2);
        fight(m.findViewById(R.id.gamestartView));
        fall();
        tap(m, w / 2, h / 2);
        int total = first + intField(g, "lscore");
        // The card shows sscore, the remaining time, this round's lscore, and the sum of both
        // rounds.
        assertArrayEquals(new String[] {"" + intField(g, "sscore"), "" + intField(g, "time"), "" + intField(g, "lscore"), "" + total},
                new String[] {text(R.id.scoretext1), text(R.id.scoretext2), text(R.id.scoretext3), text(R.id.scoretext4)});
        click(m, R.id.scardmenu);
        assertNotNull(m.findViewById(R.id.menu1));
        SharedPreferences p = app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE);
        int[] saved = new int[5];
        for (int k = 0; k < 5; k++) saved[k] = p.getInt("Topscore" + (k + 1), -1);
        // Saved best first, with the total placed between the two seeded entries and unused places
        // left 0.
        assertArrayEquals(new int[] {100000, total, 1, 0, 0}, saved);

        // The next game's card shows its own total, not one added to the last.
        fight(startGame());
        // The second game ends on a loss in its first round, so its total is that round alone.
        fall();
        tap(m, w / 2, h / 2);
        assertEquals("" + intField(g, "lscore"), text(R.id.scoretext4));
    }
}
