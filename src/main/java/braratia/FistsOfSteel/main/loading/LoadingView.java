/*
 * Draws a centred loading image above a progress bar and keeps redrawing itself. The bar's fill
 * width is cont, which grows by one pixel each frame. Once cont reaches 100, the view posts
 * MData.SOUND to the handler of the hosting Main activity.
 */
package braratia.FistsOfSteel.main.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import braratia.FistsOfSteel.main.MData;
import braratia.FistsOfSteel.main.Main;
import braratia.FistsOfSteel.main.R;
import braratia.FistsOfSteel.main.unt.Unt;

/**
 * Shows a loading image and a progress bar that grows one pixel per frame. Once it is full, it
 * sends message SOUND to Main's handler.
 */
public class LoadingView extends View {
    /**
     * Must be the hosting Main activity, because onDraw casts it to Main to reach its handler.
     */
    Context context;
    Paint paint;
    /**
     * Fill width of the progress bar in pixels, counting frames from 0 up to 100.
     */
    int cont;
    Bitmap img_loading;

    public LoadingView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public void init(Context c) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        img_loading = BitmapFactory.decodeResource(c.getResources(), R.drawable.loading);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null && paint != null) {
            if (img_loading != null) {
                Unt.drawBitmap(canvas, paint, img_loading, this.getWidth() / 2, this.getHeight() / 2, 3);
            }

            Unt.doSetColorRgb(paint, 0xff, 0, 0);
            // The outline is 102 pixels wide and 15 high, 30 pixels above the bottom. The red fill
            // starts 1 pixel inside it and is cont wide and 14 high, so at cont = 100 it covers
            // the interior exactly.
            Unt.fillRect(canvas, paint, (this.getWidth() / 2 - 50 + 1), this.getHeight() - 15 * 2, cont, 15 - 1);
            Unt.doSetColorRgb(paint, 0, 0, 0);
            Unt.drawRect(canvas, paint, this.getWidth() / 2 - 50, this.getHeight() - 15 * 2, 50 * 2 + 2, 15);
            // cont stops at 100, so from then on each frame takes the else branch and sends
            // another SOUND message for as long as the view keeps drawing.
            if (cont < 100) {
                cont++;
            } else {
                Message message = new Message();
                message.what = MData.SOUND;
                Main m = (braratia.FistsOfSteel.main.Main) context;
                m.handler.sendMessage(message);
            }
        }
        // Requesting a redraw from inside onDraw keeps the per-frame animation running without any
        // timer.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();
        // Returning true consumes every touch on this view.
        return true;
    }
}
