package braratia.FistsOfSteel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

/** Runs the app from its launcher as a device would: frames drawn by hand, the looper idled. */
public class AppRun {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The process-wide state a fresh start of the app has, and the sounds a device decodes. */
    public static void freshProcess() {
        Cont.isSound = 0;
        Cont.score = 0;
        Cont.levelgame = 0;
        Cont.Topscore = new int[6];
        Unt.strname = "";
        Unt.stremail = "";
        for (int raw : new int[] {R.raw.intro, R.raw.hit, R.raw.kick}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Draws n frames of v, as the renderer would, running what each frame posts. */
    public static Canvas frames(View v, int n) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = null;
        for (int i = 0; i < n; i++) {
            c = new Canvas(b);
            v.draw(c);
            idle();
        }
        return c;
    }

    /** Main, started by the launcher intent that the manifest declares. */
    public static ActivityController<Main> launch() {
        freshProcess();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, launch).setup();
        idle();
        return main;
    }

    /** From the launcher through loading and the sound question to the intro. */
    public static Main toIntro(boolean sound) {
        Main main = launch().get();
        frames(main.findViewById(R.id.loadingview), 101);
        main.findViewById(sound ? R.id.sound_yes : R.id.sound_no).performClick();
        idle();
        return main;
    }

    /** The activity that an intent started by from resolves to through the manifest, built from that intent. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        ResolveInfo info = app().getPackageManager().resolveActivity(next, 0);
        assertNotNull(info);
        assertEquals(expected.getName(), info.activityInfo.name);
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle();
        return c;
    }

    /** The main menu, reached from the app's start. */
    public static MenuMain toMenu(boolean sound) {
        Main main = toIntro(sound);
        main.findViewById(R.id.introview).performClick();
        idle();
        return follow(main, MenuMain.class).get();
    }

    /** A touch sent through the activity at (x, y), as the screen sends it, then the looper idled. */
    public static void touch(Activity a, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** A slow drag left across a's screen, one fighter over on the opponent select. */
    public static void swipeLeft(Activity a) {
        touch(a, MotionEvent.ACTION_DOWN, Cont.w - 20, Cont.h / 2);
        touch(a, MotionEvent.ACTION_MOVE, Cont.w - 209, Cont.h / 2);
        touch(a, MotionEvent.ACTION_MOVE, Cont.w - 210, Cont.h / 2);
        touch(a, MotionEvent.ACTION_UP, Cont.w - 210, Cont.h / 2);
    }

    public static void tap(Activity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    /** The game canvas MenuMain built for this screen height. */
    public static View game(MenuMain m) {
        return m.gmview320_240 != null ? m.gmview320_240 : m.gmview480_320 != null ? m.gmview480_320 : m.gmview800_480;
    }

    /** A field of the game's views by name (the three canvases share their field names). */
    public static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static int intField(Object o, String name) {
        Object v = get(o, name);
        return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).intValue();
    }

    public static void set(Object o, String name, Object v) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * n frames of a game screen. Robolectric's LEGACY canvas copies a bitmap's pixels into its
     * backing bitmap and throws for one lying wholly outside it, where a device just clips (the
     * fighters beside the selection window lie there), so these go to a canvas without a backing
     * bitmap, which records the drawing all the same.
     */
    public static Canvas draw(View v, int n) {
        Canvas c = null;
        for (int k = 0; k < n; k++) {
            c = new Canvas();
            v.draw(c);
            idle();
        }
        return c;
    }

    /** n ticks of the fight's timer, which asks for a frame only while the game runs (isKEY_PLAY false). */
    public static Canvas ticks(View game, int n) {
        Canvas c = null;
        for (int k = 0; k < n; k++)
            if (intField(game, "isKEY_PLAY") == 0)
                c = draw(game, 1);
        return c;
    }

    /** A click on a shown view of a, then the looper idled. */
    public static View click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(v.performClick());
        idle();
        return v;
    }

    /** The exit question shown last. */
    public static AlertDialog exitQuestion() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Do you want to exit?", shadowOf(d).getMessage().toString());
        return d;
    }

    public static void answer(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    /** a's next start (or stop) of a service, which must be the music service. */
    public static Intent music(Activity a, boolean started) {
        Intent i = started ? shadowOf(a).getNextStartedService() : shadowOf(a).getNextStoppedService();
        assertEquals(MyService.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The texts a frame drew, in order. */
    public static List<String> texts(Canvas c) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < shadowOf(c).getTextHistoryCount(); i++) t.add(shadowOf(c).getDrawnTextEvent(i).text);
        return t;
    }
}
