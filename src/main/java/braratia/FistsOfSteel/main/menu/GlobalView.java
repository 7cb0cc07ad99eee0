/*
 * Shows a striped table of text rows taken from a static array shared by every instance, with a
 * centred "Loading ..." line until that array is set. Each constructor builds the paint and
 * background bitmap and then calls Unt.dogetscore. The view redraws itself continuously, so rows
 * passed to setglobalString appear on a later frame.
 */
package braratia.FistsOfSteel.main.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import braratia.FistsOfSteel.main.R;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

public class GlobalView extends View {
    Context context;
    Bitmap img_bg;

    /**
     * Shared by all instances. It stays null, and the loading text shows, until setglobalString
     * gets a non-null array.
     */
    static String[] globalstr;

    Paint paint;
    long startTime = 0;

    public GlobalView(Context context) {
        super(context);
        intro(context);
        Unt.dogetscore();
    }

    public GlobalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intro(context);
        Unt.dogetscore();
    }

    public void intro(Context c) {
        context = c;
        img_bg = BitmapFactory.decodeResource(c.getResources(), R.drawable.mbg);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            if (System.currentTimeMillis() - startTime >= 20) {
                drawBitmap(canvas);

                // Text size is set only for heights of exactly 240, 320, 480 or 720; any other
                // height keeps the paint's current size. It is applied after drawing, so a change
                // shows from the next frame.
                if (Cont.h == 240) {
                    paint.setTextSize(15);
                } else if (Cont.h == 320) {
                    paint.setTextSize(20);
                } else if (Cont.h == 480) {
                    paint.setTextSize(26);
                } else if (Cont.h == 720) {
                    paint.setTextSize(32);
                }
            }
        }

        invalidate();
    }

    public void drawBitmap(Canvas c) {
        if (globalstr != null) {
            for (int i = 0; i < globalstr.length; i++) {
                // A null entry leaves its row undrawn, but later rows keep their positions.
                if (globalstr[i] != null) {

                    // Even rows get a translucent dark fill and odd rows a translucent grey one,
                    // which makes alternating stripes.
                    if (i % 2 == 0) {
                        Unt.doSetColorRgb(paint, 1, 0, 111);
                        paint.setColor(Color.argb(153, 30, 65, 65));
                    } else {
                        paint.setColor(Color.argb(153, 188, 188, 188));
                    }
                    // Each row is textSize + 2 pixels tall. At size 26, row i spans y = 28i to
                    // 28(i + 1), its baseline is 1 pixel above the bottom, and a white line runs
                    // along that bottom edge.
                    Unt.fillRect(c, paint, 0, (int) (paint.getTextSize() + 2) * i, getWidth(),
                            (int) (paint.getTextSize() + 2));

                    paint.setColor(Color.argb(255, 255, 255, 255));
                    c.drawText(globalstr[i], getWidth() / 2,
                            (paint.getTextSize() + 2) * (i + 1) - 1, paint);
                    c.drawLine(0, (paint.getTextSize() + 2) * (i + 1), getWidth(),
                            (paint.getTextSize() + 2) * (i + 1), paint);
                }
            }
            c.drawText(" ", 0, (paint.getTextSize() + 2) * 11, paint);
        } else {
            Unt.doSetColorRgb(paint, 255, 255, 255);
            c.drawText(
                    "Loading ...",
                    getWidth() / 2, getHeight() / 2, paint);
        }
    }

    /**
     * A null argument is only logged, and any earlier rows stay in place.
     */
    public static void setglobalString(String[] str) {
        if (str == null) {
            System.out.println("getScore====null");
        } else {
            globalstr = str;
        }
    }

}
