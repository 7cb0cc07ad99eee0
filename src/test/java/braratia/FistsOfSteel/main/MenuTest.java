/*
 * Drives the main and menu activities under Robolectric on a 480 by 320 dp screen, using the
 * AppRun helpers to launch, click and answer dialogs. The back key tests answer the exit question
 * No and then Yes, and the Yes on the menu runs under a security manager because it calls
 * System.exit. The screen tests walk the SCREENS table: each opens a screen from its menu button
 * and returns by its back button, so every check starts and ends on the menu. Button pictures are
 * compared by the drawable resource each background was created from.
 */
package braratia.FistsOfSteel.main;

import static braratia.FistsOfSteel.main.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import braratia.FistsOfSteel.main.menu.GameStarte;
import braratia.FistsOfSteel.main.unt.Cont;

/** Back key, main menu, sound button, instructions, top scores, about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class MenuTest {
    /** Each menu screen: its menu button, a view only it shows, its sound button and its back button. */
    static final int[][] SCREENS = {
            {R.id.menu1, R.id.gamestartView, R.id.sound_btn_gamestart, R.id.btn_gamestart_menu},
            {R.id.menu2, R.id.instructionsview, R.id.sound_btn_instr, R.id.btn_instr_menu},
            {R.id.menu3, R.id.toptext1, R.id.sound_btn_top, R.id.btn_top_menu},
            {R.id.menu4, R.id.sound_btn_global, R.id.sound_btn_global, R.id.btn_global_menu},
            {R.id.menu5, R.id.sound_btn_about, R.id.sound_btn_about, R.id.btn_about_menu}};

    /**
     * Robolectric records the resource id a drawable was loaded from, and the tests compare it
     * with R.drawable ids to tell which picture a view shows.
     */
    static int picture(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Back pressed on a: the exit question it shows. */
    static AlertDialog back(Activity a) {
        // Only a key-down event is sent, and the assertion fails unless the activity reports the
        // key as handled.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // idle() comes before exitQuestion() so that the dialog raised by the key handler can be
        // found.
        idle();
        return exitQuestion();
    }

    @Test
    public void backOnMainNoStaysYesFinishes() {
        Main main = launch().get();
        // No must leave main running with its loading view still in place.
        answer(back(main), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.loadingview));
        // A second back press asks again, and Yes finishes main.
        answer(back(main), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnMenuNoStaysYesStopsMusicAndExits() {
        MenuMain menu = toMenu(true);
        answer(back(menu), AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(menu.findViewById(R.id.menu1));
        // No may not have stopped any service, so the music keeps its state.
        assertNull(shadowOf(menu).getNextStoppedService());
        AlertDialog yes = back(menu);
        // The value starts at -1, so the final check against 0 proves that System.exit was called,
        // and with status 0.
        int[] exit = {-1};
        // Yes calls System.exit, and this manager records the status and throws instead so the
        // test JVM survives. checkPermission allows everything else, including removing the
        // manager again in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // The SecurityException thrown by checkExit unwinds out of the dialog handler and is
            // swallowed here.
            answer(yes, AlertDialog.BUTTON_POSITIVE);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
        // music with false then checks the music state after Yes, as soundOffAndOn does after a
        // click that turns sound off.
        music(menu, false);
    }

    @Test
    public void menuButtonsReachTheirScreensAndBackWiresTheMenuAgain() {
        MenuMain menu = toMenu(false);
        int[] ids = {R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5, R.id.menu6};
        String[] words = {"Start game", "Instructions", "Top scores", "Global scores", "About", "Exit"};
        // Six labels are checked, one for each menu button, Exit included.
        for (int i = 0; i < ids.length; i++) assertEquals(words[i], ((Button) menu.findViewById(ids[i])).getText().toString());
        // In the global and about rows of SCREENS, the sound button id doubles as the view that
        // marks the screen. menu1 vanishing shows that the menu layout was replaced, and each
        // later click on a menu button shows that back wired the menu buttons again.
        for (int[] s : SCREENS) {
            click(menu, s[0]);
            assertNull(menu.findViewById(R.id.menu1));
            assertNotNull(menu.findViewById(s[1]));
            click(menu, s[3]);
        }
        click(menu, R.id.menu1);
        // Opening Start game a second time must give the GameStarte view.
        assertTrue(menu.findViewById(R.id.gamestartView) instanceof GameStarte);
        click(menu, R.id.btn_gamestart_menu);
        // Exit raises the same exit question as back, and No keeps the menu.
        click(menu, R.id.menu6);
        answer(exitQuestion(), AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(menu.findViewById(R.id.menu1));
    }

    /** Two clicks of the sound button id on a, opened with sound on: off then on again. */
    static void soundOffAndOn(Activity a, int id) {
        // The button must start with sound on.
        assertEquals(R.drawable.btnsound_yes1, picture(a.findViewById(id)));
        // With on = 0 the click turns sound off, so Cont.isSound is 0 and the picture is
        // btnsound_no1. With on = 1 sound is on again, so isSound is 1 and the picture is
        // btnsound_yes1. Ending with sound on lets the next call start from the state this first
        // check expects.
        for (int on = 0; on < 2; on++) {
            View b = click(a, id);
            assertEquals(on, Cont.isSound);
            music(a, on == 1);
            assertEquals(on == 1 ? R.drawable.btnsound_yes1 : R.drawable.btnsound_no1, picture(b));
        }
    }

    @Test
    public void soundButtonOnMenuAndEachScreenTogglesMusicAndPicture() {
        MenuMain menu = toMenu(true);
        // The service start recorded while reaching the menu with sound on is cleared, so later
        // checks of started services see only what the sound clicks start.
        shadowOf(menu).clearStartedServices();
        soundOffAndOn(menu, R.id.sound_btn);
        // Each screen's own sound button is tested, and then back returns to the menu for the next
        // row.
        for (int[] s : SCREENS) {
            click(menu, s[0]);
            soundOffAndOn(menu, s[2]);
            click(menu, s[3]);
        }
    }

    @Test
    public void instructionTapsTogglePagesAndComingBackStartsAtPictureOne() {
        MenuMain menu = toMenu(false);
        click(menu, R.id.menu2);
        assertEquals(R.drawable.picture1, picture(menu.findViewById(R.id.instructionsview)));
        // Each tap on the page flips between picture1 and picture2.
        assertEquals(R.drawable.picture2, picture(click(menu, R.id.instructionsview)));
        assertEquals(R.drawable.picture1, picture(click(menu, R.id.instructionsview)));
        assertEquals(R.drawable.picture2, picture(click(menu, R.id.instructionsview)));
        click(menu, R.id.btn_instr_menu);
        // Reopening the screen after leaving it on picture2 must start again at picture1.
        click(menu, R.id.menu2);
        assertEquals(R.drawable.picture1, picture(menu.findViewById(R.id.instructionsview)));
        assertEquals(R.drawable.picture2, picture(click(menu, R.id.instructionsview)));
    }

    @Test
    public void topScoresShowTheFiveSavedBestFirst() {
        // The scores are stored before the menu opens: Topscore1 is 900, then 700, 500 and 300,
        // and Topscore5 is 100.
        SharedPreferences.Editor e = app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).edit();
        for (int i = 0; i < 5; i++) e.putInt("Topscore" + (i + 1), 900 - i * 200);
        e.commit();
        MenuMain menu = toMenu(false);
        click(menu, R.id.menu3);
        int[] rows = {R.id.toptext1, R.id.toptext2, R.id.toptext3, R.id.toptext4, R.id.toptext5};
        // Row i shows 900 - 200 i, so toptext3 shows 500. The stored values are already
        // descending, so this checks that row n shows Topscore n, not that anything is sorted.
        for (int i = 0; i < 5; i++) assertEquals("" + (900 - i * 200), ((TextView) menu.findViewById(rows[i])).getText().toString());
    }

    @Test
    public void aboutShowsCompanyAndWebTextsAndItsBackButton() {
        MenuMain menu = toMenu(false);
        click(menu, R.id.menu5);
        // Each text is searched over the whole window and must match exactly one view, and that
        // view must be on screen.
        for (int text : new int[] {R.string.CompanyInfo, R.string.webInfo}) {
            ArrayList<View> found = new ArrayList<>();
            menu.getWindow().getDecorView().findViewsWithText(found, app().getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            assertTrue(found.get(0).isShown());
        }
        Button back = menu.findViewById(R.id.btn_about_menu);
        // The back button must be visible and labelled Back.
        assertTrue(back.isShown());
        assertEquals("Back", back.getText().toString());
    }
}
