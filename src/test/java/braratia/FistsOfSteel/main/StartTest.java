/*
 * Launches Main under Robolectric and walks the start of the game: the loading bar drawn frame by
 * frame, the sound question it leads to, the intro and the move to the menu. The sound answer sets
 * Cont.isSound and decides whether the music service is started. The service's player is then
 * driven directly through a ServiceController. The last test seeds the Panjaa preferences and
 * checks that launching reads the name, the email and six top scores into static fields.
 */
package braratia.FistsOfSteel.main;

import static braratia.FistsOfSteel.main.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import braratia.FistsOfSteel.main.loading.LoadingView;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

/** Start, sound question, intro, saved player data, the music service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class StartTest {

    @Test
    public void loadingBarFillsOverHundredFramesThenAsksForSound() {
        Main main = launch().get();
        LoadingView loading = main.findViewById(R.id.loadingview);
        assertNotNull(loading);
        Canvas c = frames(loading, 50);
        // The red fill is drawn first, then the black outline: the fill is 49 wide after 50 frames.
        RectF fill = shadowOf(c).getDrawnRect(shadowOf(c).getRectPaintHistoryCount() - 2).rect;
        assertEquals(49, fill.width(), 0);
        // 0xffff0000 is opaque red in ARGB.
        assertEquals(0xffff0000, shadowOf(c).getDrawnRect(shadowOf(c).getRectPaintHistoryCount() - 2).paint.getColor());
        // After 100 frames in all the question is still not shown, and it appears on frame 101.
        frames(loading, 50);
        assertNull(main.findViewById(R.id.sound_yes));
        frames(loading, 1);
        assertNotNull(main.findViewById(R.id.sound_yes));
        assertNotNull(main.findViewById(R.id.sound_no));
    }

    @Test
    public void yesTurnsSoundOnAndPlaysTheLoopedIntroMusic() {
        Main main = toIntro(true);
        assertEquals(1, Cont.isSound);
        assertNotNull(main.findViewById(R.id.introview));
        Intent started = music(main, true);
        // Creating the service with the intent Main started and giving it start id 1 must set the
        // music playing in a loop.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // A second start, with id 2, must reuse the same player rather than create another.
        service.startCommand(0, 2);
        assertSame(player, service.get().player);
        service.destroy();
        // END is the MediaPlayer state after release(), so destroying the service releases its
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void noTurnsSoundOffWithoutMusic() {
        // Sound is set on first, so a 0 afterwards proves that No cleared it.
        Cont.isSound = 1;
        Main main = toIntro(false);
        assertEquals(0, Cont.isSound);
        assertNotNull(main.findViewById(R.id.introview));
        // No must start no service at all.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void introTapOpensTheMenuByItsActionAndClosesMain() {
        Main main = toIntro(false);
        main.findViewById(R.id.introview).performClick();
        idle();
        assertTrue(main.isFinishing());
        // checkActivities(true) makes Robolectric require that a started intent resolves to an
        // activity declared in the manifest, so the menu is reached through the intent Main sent.
        shadowOf(app()).checkActivities(true);
        MenuMain menu = follow(main, MenuMain.class).get();
        assertNotNull(menu.findViewById(R.id.menu1));
    }

    @Test
    public void savedNameEmailAndScoresAreReadAtStart() {
        freshProcess();
        SharedPreferences.Editor e = app().getSharedPreferences("Panjaa", Activity.MODE_PRIVATE).edit();
        e.putString("strname", "Ann").putString("stremail", "ann@example.org");
        // Six scores are written before launch, from Topscore1 = 600 down to Topscore6 = 100.
        for (int i = 0; i < 6; i++) e.putInt("Topscore" + (i + 1), 600 - i * 100);
        e.commit();
        launch();
        assertEquals("Ann", Unt.strname);
        assertEquals("ann@example.org", Unt.stremail);
        // Cont.Topscore holds them in key order, with Topscore1 first.
        assertArrayEquals(new int[] {600, 500, 400, 300, 200, 100}, Cont.Topscore);
    }
}
