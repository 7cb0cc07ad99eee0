/*
 * Checks two helpers of the unt package under Robolectric. AngleMy.getDangle must give the same
 * angle in its ACOS and ASIN modes for two points with negative x, and a DrawAll round rectangle
 * must draw its corners with the radius that was set.
 */
package braratia.FistsOfSteel.main.unt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The angle and shape helpers of unt. */
@RunWith(RobolectricTestRunner.class)
public class ShapesAndAnglesTest {
    @Test
    public void asinStyleAgreesWithAcosInTheLeftQuadrants() {
        MPoint o = new MPoint();
        // The points are (-3, -4) and (-3, 4), one on each side of y = 0.
        for (int[] d : new int[][] {{-3, -4}, {-3, 4}}) {
            MPoint p = new MPoint(d[0], d[1]);
            assertEquals(AngleMy.getDangle(o, p, AngleMy.ACOS), AngleMy.getDangle(o, p, AngleMy.ASIN));
        }
    }

    @Test
    public void roundRectCornersUseTheRadiusNotTheStartPoint() {
        DrawAll shape = new DrawAll(0xFF000000, DrawAll.ROUNDRECT1);
        shape.setRadius(6);
        shape.setStat(200, 100);
        shape.setEnd(300, 150);
        Canvas c = new Canvas();
        // With radius 6 and start point (200, 100), rx and ry must both be 6, not 200 or 100.
        shape.draw(c);
        assertEquals(6f, shadowOf(c).getDrawnRoundRect(0).rx, 0);
        assertEquals(6f, shadowOf(c).getDrawnRoundRect(0).ry, 0);
    }
}
