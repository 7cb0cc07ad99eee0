/*
 * Runs an opponent-select carousel and then a versus intro, both drawn on this view. On page 0,
 * onTouchEvent turns finger motion into the shared offset moveL and a fling speed. Each frame
 * onDraw calls logic, which coasts, clamps and snaps that offset, rotating list when it passes a
 * full box width. A tap switches to page 1, where the hero and the chosen opponent slide into
 * place and a VS graphic fades in. A tap after that animation calls newGame on the hosting
 * MenuMain, posts MData.GAME and releases resources through OnDelete. Level art depends on
 * Cont.levelgame and layout sizes on Cont.h, both read once in intro.
 */
package braratia.FistsOfSteel.main.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import braratia.FistsOfSteel.main.MData;
import braratia.FistsOfSteel.main.MenuMain;
import braratia.FistsOfSteel.main.R;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

import java.util.Random;

public class GameStarte extends View {
    /**
     * Must be a MenuMain, because the page 1 tap casts it to start the game.
     */
    Context context;
    /**
     * Step in pixels per frame. On page 0 it is the last finger step, positive when dragging left;
     * on page 1 it is the slide step.
     */
    float speed;
    long startTime = 0;
    /**
     * Snap tolerance in pixels: once moveL modulo the box width is smaller than this, the carousel
     * counts as settled.
     */
    int nomove = 0;
    public int levelgame = 0;
    Bitmap img_box, img_al, img_ar, img_tVS, img_title, img_sbg, imgplayer;
    /**
     * Rows are the three opponents. Only columns 0 and 1 are loaded, and only column 0 is drawn.
     */
    Bitmap[][] img_people;
    Paint paint;
    final String[][] info = {
            {"Origin: Jamaica", "Height: 6'1\"", "Record: 18 kills (24%)", "Style: Fist fighter", "Special: Rapid Punches"},
            {"Origin: US", "Height: 6'4\"", "Record: 24 kills (32%)", "Style: Freestyle", "Special: Speed"},
            {"Origin: Unknown", "Height: 6'3\"", "Record: 29 kills (44%)", "Style: Wushu", "Special: Tornado Kick"}};
    final String[] name = {"Switchblade", "Rampage Jackson", "Kamal the Turk"};

    /**
     * list is the selected opponent, 0 to 2. moveL is the horizontal offset used by both the
     * carousel and the slide-in, aColor is the alpha of the VS graphic, slist is the sprite
     * variant for opponent row 0, and strspace is the text line height.
     */
    int strspace = 0, paintX, paintY, sytle, textlist, list, moveL, aColor, slist;
    /**
     * 0 is the carousel and 1 the versus intro; only a tap on page 0 changes it.
     */
    int page = 0;
    int Arraylist[] = new int[3];
    /**
     * Keeps onDraw scheduling the next frame; OnDelete clears it to stop the loop.
     */
    boolean ispause = false;
    /**
     * True while logic animates. It is set on finger release and cleared once motion settles, and
     * it also gates the page 1 tap.
     */
    boolean isMove = false;
    /**
     * pointX and pointY hold the touch-down position; pointX1 holds the previous x during a drag.
     */
    float pointX, pointY, pointX1;

    public GameStarte(Context context) {
        super(context);
        intro(context);
    }

    public GameStarte(Context context, AttributeSet attrs) {
        super(context, attrs);
        intro(context);
    }

    public GameStarte(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intro(context);
    }

    public void intro(Context c) {
        context = c;
        img_people = new Bitmap[3][12];
        img_box = BitmapFactory.decodeResource(c.getResources(), R.drawable.info_box);
        img_al = BitmapFactory.decodeResource(c.getResources(), R.drawable.arr_l);
        img_ar = BitmapFactory.decodeResource(c.getResources(), R.drawable.arr_r);
        img_tVS = BitmapFactory.decodeResource(c.getResources(), R.drawable.txt_vs);

        // Picks the title, stage background and hero sprite. A value outside 1 to 4 leaves them
        // null, and page 1 needs them.
        switch (Cont.levelgame) {
            case 1:
                img_title = BitmapFactory.decodeResource(c.getResources(), R.drawable.level_1);
                img_sbg = BitmapFactory.decodeResource(c.getResources(), R.drawable.s_1);
                imgplayer = BitmapFactory.decodeResource(c.getResources(), R.drawable.hero_nwk0);
                break;
            case 2:
                img_title = BitmapFactory.decodeResource(c.getResources(), R.drawable.level_2);
                img_sbg = BitmapFactory.decodeResource(c.getResources(), R.drawable.s_2);
                imgplayer = BitmapFactory.decodeResource(c.getResources(), R.drawable.arr_r);
                imgplayer = BitmapFactory.decodeResource(c.getResources(), R.drawable.hero_knife_nwk0);
                break;
            case 3:
                img_title = BitmapFactory.decodeResource(c.getResources(), R.drawable.level_3);
                img_sbg = BitmapFactory.decodeResource(c.getResources(), R.drawable.s_3);
                imgplayer = BitmapFactory.decodeResource(c.getResources(), R.drawable.hero_nwk0);
                break;
            case 4:
                img_title = BitmapFactory.decodeResource(c.getResources(), R.drawable.level_4);
                img_sbg = BitmapFactory.decodeResource(c.getResources(), R.drawable.s_4);
                imgplayer = BitmapFactory.decodeResource(c.getResources(), R.drawable.hero_knife_nwk0);
                break;
        }

        Random random = new Random();
        // nextInt() % 2 is -1, 0 or 1, so its absolute value is 0 or 1. That picks one of two
        // sprite sets for opponent 0, and the same value later becomes part of the level number
        // passed to newGame.
        slist = Math.abs(random.nextInt() % 2);
        switch (slist) {
            case 0:
                img_people[0][0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level1_pwk0);
                img_people[0][1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level1_pwk1);
                break;
            case 1:
                img_people[0][0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level2_pwk0);
                img_people[0][1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level2_pwk1);
                break;
        }
        img_people[1][0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level3_pwk0);
        img_people[1][1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level3_pwk1);
        img_people[2][0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level4_pwk0);
        img_people[2][1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.level4_pwk1);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
        ispause = true;
        // Heights over 720 take the 720 settings.
        if (Cont.h <= 240) {
            sytle = 0;
            nomove = 2;
            strspace = 18;
            paint.setTextSize(16);
            paintY = 80;
        } else if (Cont.h <= 320) {
            sytle = 1;
            nomove = 3;
            strspace = 24;
            paint.setTextSize(22);
            paintY = 110;
        } else if (Cont.h <= 480) {
            sytle = 2;
            nomove = 5;
            strspace = 32;
            paint.setTextSize(30);
            paintY = 170;

        } else {
            sytle = 3;
            nomove = 8;
            strspace = 40;
            paint.setTextSize(36);
            paintY = 250;
        }
        // Puts the info box one box width plus one arrow width left of centre. The arrows and the
        // portrait window to its right are all placed relative to paintX.
        paintX = Cont.w / 2 - img_box.getWidth() - img_al.getWidth();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null && paint != null) {
            if (System.currentTimeMillis() - startTime >= 20) {
                drawBitmap(canvas);
                logic();
            }
        }
        if (ispause) {
            invalidate();
        }
    }

    public void drawBitmap(Canvas c) {
        if (paint != null) {
            switch (page) {
                case 0:
                    drawTextBox(c, paintX, paintY);
                    Unt.drawBitmap(c, paint, img_al, paintX + img_box.getWidth() + img_al.getWidth() / 2,
                            paintY + img_box.getHeight() / 2, 20);
                    Unt.drawBitmap(c, paint, img_ar, paintX + img_box.getWidth() * 2 + img_al.getWidth() * 2,
                            paintY + img_box.getHeight() / 2, 20);
                    // Limits drawing to a window one box wide, placed two arrow widths past the
                    // info box. Portraits are spaced one box width apart, so only the one that
                    // moveL brings into the window shows.
                    Unt.setClip(c, paintX + img_box.getWidth() + img_al.getWidth() * 2,
                            paintY, img_box.getWidth(), img_people[0][0].getHeight());
                    drawPoeple(c, paintX, paintY);
                    Unt.restoreSetClip(c);
                    break;
                case 1:
                    paint.setARGB(0xff, 0, 0, 0);
                    Unt.drawBitmap(c, paint, img_title, Cont.w / 2, paintY, 3);
                    Unt.drawBitmap(c, paint, img_sbg, Cont.w / 2, paintY + img_title.getHeight() / 2, 17);
                    // On the first frame after a tap, moveL equals the full slide distance, which
                    // places the hero at x = Cont.w and the opponent at x = 0. As moveL falls to 0
                    // they move to their rest places on either side of the stage.
                    Unt.drawBitmap(c, paint, imgplayer, Cont.w / 2 - img_sbg.getWidth() / 2 - imgplayer.getWidth() / 2 + moveL,
                            paintY + img_title.getHeight() / 2, 17);
                    // (list + 3) % 3 equals list for 0 to 2, so the opponent shown is the one
                    // picked in the carousel.
                    Unt.drawBitmap(c, paint, img_people[((list + 3) % 3)][0],
                            Cont.w / 2 + img_sbg.getWidth() / 2 + imgplayer.getWidth() / 2 - moveL,
                            paintY + img_title.getHeight() / 2, 17);
                    paint.setARGB(aColor, 0, 0, 0);
                    Unt.drawBitmap(c, paint, img_tVS, Cont.w / 2,
                            paintY + img_sbg.getHeight() / 2 + img_title.getHeight() / 2, 3);
                    break;
            }

            switch (sytle) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }
    }

    private void drawTextBox(Canvas c, int x, int y) {
        paint.setColor(Color.rgb(255, 255, 255));
        Unt.drawBitmap(c, paint, img_box, x, y, 20);
        paint.setTextSize(strspace - 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // The name sits one strspace below the box top, drawn at size strspace - 4, and each info
        // line sits one strspace lower at half size. With strspace 32, the name is at y + 32 and
        // the five lines run from y + 64 to y + 192.
        c.drawText(name[list], x + img_box.getWidth() / 2, y + strspace, paint);
        paint.setTextSize(strspace / 2);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < info[list].length; i++) {
            c.drawText(info[list][i], x + img_box.getWidth() / 10,
                    y + strspace * 2 + strspace * i, paint);
        }
    }

    private void drawPoeple(Canvas c, int x, int y) {
        for (int i = 0; i < 3; i++) {
            // (list + 2 + i) % 3 puts the previous opponent in slot 0, list in slot 1 and the next
            // opponent in slot 2; for list = 0 the order is 2, 0, 1.
            Unt.drawBitmap(c, paint, img_people[(list + 2 + i) % 3][0],
                    x + img_box.getWidth() * i + img_box.getWidth() / 2 + img_al.getWidth() * 2 + moveL, y, 17);
        }
    }

    public void logic() {
        if (isMove)
            switch (page) {
                case 0:
                    // While the fling is faster than one pixel per frame, moveL keeps coasting in
                    // the drag direction, damped by 0.78 per frame and clamped at one and a half
                    // box widths. The break skips snapping until the coasting ends.
                    if (Math.abs(speed) > 1) {
                        moveL -= speed * 1.5;
                        speed *= 0.78;
                        if (moveL > img_box.getWidth() * 3 / 2) {
                            moveL = img_box.getWidth() * 3 / 2;
                            speed = 0;
                        } else if (moveL < -img_box.getWidth() * 3 / 2) {
                            moveL = -img_box.getWidth() * 3 / 2;
                            speed = 0;
                        }
                        break;
                    }
                    // Each frame removes half of moveL modulo the box width, pulling moveL toward
                    // the whole box width nearer zero. With width 100 and nomove 2, moveL 130
                    // steps 115, 108, 104, 102, 101, then list steps back one and moveL becomes 1.
                    // Starting from 60, moveL settles at 1 and list is unchanged.
                    if (Math.abs(moveL % img_box.getWidth()) < nomove) {
                        if (moveL > img_box.getWidth()) {
                            list = (list + 2) % 3;
                            moveL = moveL - img_box.getWidth();
                        } else if (moveL < -img_box.getWidth()) {
                            list = (list + 1) % 3;
                            moveL = moveL + img_box.getWidth();
                        }
                        isMove = false;
                    } else {
                        moveL -= moveL % img_box.getWidth() / 2;
                    }
                    break;

                case 1:
                    // First the slide: moveL shrinks by speed while speed decays by 0.9. Starting
                    // at moveL / 10, these steps only approach the full distance, so once moveL is
                    // 1 or less it is set to 0. Then the VS alpha rises by 5 per frame and reaches
                    // 255 after 51 frames.
                    if (moveL == 0) {
                        if (aColor < 255) {
                            aColor += 5;
                        } else {
                            isMove = false;
                        }
                    } else {
                        if (moveL > 1) {
                            moveL -= speed;
                            speed *= 0.9;
                        } else {
                            moveL = 0;
                            speed = 0;
                        }
                    }
                    break;

                default:
                    break;
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointX = event.getX();
                pointY = event.getY();
                pointX1 = event.getX();
                switch (page) {
                    case 0:
                        isMove = false;
                        break;

                }
                break;
            case MotionEvent.ACTION_UP:
                switch (page) {
                    case 0:
                        pointX1 = event.getX();
                        isMove = true;
                        // A release beyond one and a half box widths is clamped before logic takes
                        // over.
                        if (moveL > img_box.getWidth() * 3 / 2) {
                            moveL = img_box.getWidth() * 3 / 2;
                            speed = 0;
                        } else if (moveL < -img_box.getWidth() * 3 / 2) {
                            moveL = -img_box.getWidth() * 3 / 2;
                            speed = 0;
                        }
                        // A touch that goes down and up within one pixel counts as a tap. It sets
                        // moveL to half the screen width plus half the stage width plus half the
                        // hero width, with an initial step of a tenth of that (integer division).
                        if (Math.abs(pointX - event.getX()) < 1 && Math.abs(pointY - event.getY()) < 1) {
                            page = 1;
                            moveL = Cont.w / 2 + img_sbg.getWidth() / 2 + imgplayer.getWidth() / 2;
                            speed = moveL / 10;
                        }
                        break;
                    case 1:
                        // The game starts only once the intro has stopped. List 0 passes level
                        // slist (0 or 1), list 1 passes 2 and list 2 passes 3.
                        if (!isMove) {
                            //newgame
                            if (list == 0) {
                                ((MenuMain) context).newGame(list + slist);
                            } else {
                                ((MenuMain) context).newGame(list + 1);
                            }
                            Message message = new Message();
                            message.what = MData.GAME;
                            ((MenuMain) context).handler.sendMessage(message);
                            // After GAME is posted, this stops redrawing and drops the bitmaps and
                            // paint, so onDraw's paint check then skips all drawing.
                            OnDelete();
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (page) {
                    case 0:
                        // speed is the step since the previous move event, positive when the
                        // finger moves left. moveL follows the finger at two thirds of its travel
                        // from the touch-down point.
                        speed = (int) (pointX1 - event.getX());
                        pointX1 = event.getX();
                        moveL = (int) ((pointX1 - pointX) / 1.5);
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clears ispause so onDraw stops requesting frames, then drops the bitmap and paint references
     * so they can be collected.
     */
    public void OnDelete() {

        ispause = false;
        img_box = null;
        img_al = null;
        img_ar = null;
        img_tVS = null;
        img_title = null;
        img_sbg = null;
        imgplayer = null;
        img_people[0][0] = null;
        img_people[0][1] = null;
        img_people[0][2] = null;
        img_people[0][3] = null;
        img_people[0][4] = null;
        img_people[0][5] = null;
        img_people[0][6] = null;
        img_people[0][7] = null;
        img_people[0][8] = null;
        img_people[0][9] = null;
        img_people[0][10] = null;
        img_people[0][10] = null;
        img_people[1][0] = null;
        img_people[1][1] = null;
        img_people[1][2] = null;
        img_people[1][3] = null;
        img_people[1][4] = null;
        img_people[1][5] = null;
        img_people[1][6] = null;
        img_people[1][7] = null;
        img_people[1][8] = null;
        img_people[1][9] = null;
        img_people[1][10] = null;
        img_people[1][10] = null;
        img_people[2][0] = null;
        img_people[2][1] = null;
        img_people[2][2] = null;
        img_people[2][3] = null;
        img_people[2][4] = null;
        img_people[2][5] = null;
        img_people[2][6] = null;
        img_people[2][7] = null;
        img_people[2][8] = null;
        img_people[2][9] = null;
        img_people[2][10] = null;
        img_people[2][10] = null;
        img_people = null;
        paint = null;
        System.gc();
    }
}
