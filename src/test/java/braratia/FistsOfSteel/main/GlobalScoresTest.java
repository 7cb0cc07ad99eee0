/*
 * Tests the global list and score submission against a local ScoreServer. The test points
 * Unt.ScoreServer at that server and clears GlobalView's stored list before each test. Because
 * Unt's network calls run on their own threads, the tests poll with short sleeps until the
 * server's list, or the drawn text, reads as expected. scoreCard() reaches the score card by
 * sending the handler the same SCORECARD message the canvas sends, then opens the entry dialog
 * that the submit tests drive.
 */
package braratia.FistsOfSteel.main;

import static braratia.FistsOfSteel.main.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import braratia.FistsOfSteel.main.menu.GlobalView;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;
import stubs.ScoreServer;

/** The global list and the score submission, against the score-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GlobalScoresTest {
    ScoreServer server;

    @Before
    public void startServer() throws Exception {
        server = ScoreServer.start(0);
        // Both of Unt's network methods build their URLs from this static field, so both reach
        // this server.
        Unt.ScoreServer = "http://127.0.0.1:" + server.port();
        java.lang.reflect.Field globalstr = GlobalView.class.getDeclaredField("globalstr");
        globalstr.setAccessible(true);
        // Clears GlobalView's static list, so a frame shows only what this test's fetch delivers.
        globalstr.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits, within ten seconds, until the stand-in's list for this game reads as expected. */
    void awaitList(String expected) throws InterruptedException {
        // Up to 500 waits of 20 ms each; list lines read "rank. name  score".
        for (int i = 0; i < 500 && !server.list("Panjaa").equals(expected); i++) Thread.sleep(20);
        assertEquals(expected, server.list("Panjaa"));
    }

    @Test
    public void globalScoresShowTheServersListBestFirst() throws Exception {
        MenuMain menu = toMenu(false);
        // Sets the statics that dosubscore copies when it is called, before its thread starts.
        Unt.strname = "Ann"; Unt.stremail = "ann@example.org"; Cont.score = 50;
        Unt.dosubscore();
        awaitList("1. Ann  50\n");
        Unt.strname = "Bob"; Unt.stremail = "bob@example.org"; Cont.score = 90;
        Unt.dosubscore();
        // The higher score is listed first.
        awaitList("1. Bob  90\n2. Ann  50\n");

        menu.findViewById(R.id.menu4).performClick();
        idle();
        // The global list view is the second child of the screen's root layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        GlobalView global = (GlobalView) root.getChildAt(1);
        List<String> shown = texts(frames(global, 1));
        // The fetch finishes on another thread, so frames are redrawn until the second row
        // appears.
        for (int i = 0; i < 500 && !shown.contains("2. Ann  50"); i++) {
            Thread.sleep(20);
            shown = texts(frames(global, 1));
        }
        assertEquals("1. Bob  90", shown.get(0));
        assertEquals("2. Ann  50", shown.get(1));

        menu.findViewById(R.id.btn_global_menu).performClick();
        idle();
        assertNotNull(menu.findViewById(R.id.menu1));
    }

    /** The score card of a finished game, reached as the canvas reaches it: message SCORECARD. */
    MenuMain scoreCard(int total) {
        MenuMain menu = toMenu(false);
        // The class runs at 480 by 320, so this is the canvas MenuMain built; at other sizes this
        // field would be null.
        menu.gmview480_320.score = total;
        Message m = new Message();
        m.what = MData.SCORECARD;
        menu.handler.sendMessage(m);
        idle();
        assertEquals("" + total, ((TextView) menu.findViewById(R.id.scoretext4)).getText().toString());
        // Submitting opens the name and email entry dialog.
        menu.findViewById(R.id.scardsumbit).performClick();
        idle();
        return menu;
    }

    AlertDialog entryDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enter", shadowOf(d).getTitle().toString());
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void submitSavesTheScoreAndSendsTheSavedPlayer() throws Exception {
        // Clears Unt's static name and email, so the dialog's values come from the saved
        // preferences.
        freshProcess();
        app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).edit()
                .putString("strname", "Cat").putString("stremail", "cat@example.org").commit();
        MenuMain menu = scoreCard(700);
        // Showing the card already saved the score, before any entry is made.
        assertEquals(700, app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).getInt("Topscore1", 0));
        AlertDialog d = entryDialog();
        // Back closes the entry; the card stays, and submitting again keeps the one score once.
        d.onBackPressed();
        idle();
        menu.findViewById(R.id.scardsumbit).performClick();
        idle();
        // Topscore2 stays 0, so the second submit did not save the same score again.
        assertEquals(0, app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).getInt("Topscore2", 0));
        assertSame(d, entryDialog());
        EditText name = d.findViewById(R.id.username_edit);
        // The entry dialog is prefilled with the saved name and email.
        assertEquals("Cat", name.getText().toString());
        assertEquals("cat@example.org", ((EditText) d.findViewById(R.id.password_edit)).getText().toString());
        name.setText("Dan");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        SharedPreferences prefs = app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE);
        assertEquals("Dan", prefs.getString("strname", ""));
        // The edited name is saved and sent along with the card's score.
        awaitList("1. Dan  700\n");
        assertNotNull(menu.findViewById(R.id.menu1));
    }

    @Test
    public void anEmptyFieldAsksAgainAndCancelReturnsToTheMenu() throws Exception {
        MenuMain menu = scoreCard(300);
        AlertDialog d = entryDialog();
        ((EditText) d.findViewById(R.id.username_edit)).setText("Eve");
        // The email field is empty, so OK asks for both fields to be filled.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog fill = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please fill the fields", shadowOf(fill).getTitle().toString());
        fill.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(d, entryDialog());
        // Nothing was sent while a field was empty.
        assertEquals("", server.list("Panjaa"));
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(menu.findViewById(R.id.menu1));
        // Cancelling saves no name.
        assertEquals("", app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).getString("strname", ""));
    }
}
