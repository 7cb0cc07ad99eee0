/*
 * Holds one shape for a touch-drawn figure and renders it on a Canvas with a single shared Paint.
 * The style code picks the shape and also whether it is outlined or filled. A caller sets a start
 * point with setStat, extends or closes the shape with setEnd (or adds curves directly with
 * setPath), then calls draw each frame. setClear resets the geometry so the object can be reused,
 * and isEmpty reports whether anything drawable exists. The stored point x, y is shared state that
 * both setEnd and draw read.
 */
package braratia.FistsOfSteel.main.unt;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DrawAll {

	/**
	 * Codes 1 to 5 draw the shape as an outline, and codes 6 to 10 draw the same shapes filled.
	 */
	public static final int PATH = 1;
	public static final int RECT = 2;
	public static final int ROUNDRECT = 3;
	public static final int TRIANGLE = 4;
	public static final int CIRCLE = 5;
	public static final int PATH1 = 6;
	public static final int RECT1 = 7;
	public static final int ROUNDRECT1 = 8;
	public static final int TRIANGLE1 = 9;
	public static final int CIRCLE1 = 10;

	Paint mPaint = new Paint();
	int style;
	Path mPath;
	Rect mRect;
	RectF mRectf;
	/**
	 * x and y hold the last point given, which for circles is the centre; radius is the circle
	 * radius or the corner radius of a rounded rectangle.
	 */
	float x, y, radius;

	/**
	 * style stays 0 here, so no case matches: draw paints nothing, and isEmpty returns true unless
	 * setPath is used.
	 */
	public DrawAll() {
		mPaint.setColor(0xFF000000);
		mPaint.setAntiAlias(true);
	}

	public DrawAll(int Color, int style) {
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStrokeCap(Cap.ROUND);// 样式为圆角
		mPaint.setColor(Color);
		this.style = style;
		// Only the holder that this style needs is allocated. Circle styles allocate none, because
		// they draw from x, y and radius alone.
		switch (style) {
		case PATH:
		case PATH1:
			mPath = new Path();
			break;
		case RECT:
		case RECT1:
			mRect = new Rect();
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			mRectf = new RectF();
			break;
		case TRIANGLE:
		case TRIANGLE1:
			mPath = new Path();
			break;
		default:
			break;
		}
	}

	public DrawAll(int Color, int paintW, int style) {
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStrokeCap(Cap.ROUND);// 样式为圆角
		// The stroke width only shows for the outline styles, because draw switches the filled
		// styles to Style.FILL.
		mPaint.setStrokeWidth(paintW);
		mPaint.setColor(Color);
		this.style = style;
		switch (style) {
		case PATH:
		case PATH1:
			mPath = new Path();
			break;
		case RECT:
		case RECT1:
			mRect = new Rect();
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			mRectf = new RectF();
			break;
		case TRIANGLE:
		case TRIANGLE1:
			mPath = new Path();
			break;
		default:
			break;
		}
	}

	/**
	 * This ignores style, so each call adds a new subpath: a move to (x1,y1), then a quadratic
	 * curve through the control point (xh1,yh1) to (x2,y2).
	 */
	public void setPath(float x1, float y1, float xh1, float yh1, float x2,
			float y2) {
		if (mPath == null) {
			mPath = new Path();
		}
		mPath.moveTo(x1, y1);
		mPath.quadTo(xh1, yh1, x2, y2);
	}

	public void setRadius(int r) {
		radius = r;
	}

	/**
	 * For rectangles this sets only left and top, and setEnd later supplies right and bottom.
	 */
	public void setStat(float x1, float y1) {
		x = x1;
		y = y1;
		switch (style) {
		case PATH:
		case PATH1:
			if (mPath == null) {
				mPath = new Path();
			}
			mPath.moveTo(x, y);
			break;
		case RECT:
		case RECT1:
			if (mRect == null) {
				mRect = new Rect();
			}
			mRect.left = (int) x;
			mRect.top = (int) y;
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			if (mRectf == null) {
				mRectf = new RectF();
			}
			// The int cast drops fractions before the value is stored in the float rectangle, so
			// 10.7 becomes 10.
			mRectf.left = (int) x;
			mRectf.top = (int) y;
			break;
		case TRIANGLE:
		case TRIANGLE1:
			if (mPath == null) {
				mPath = new Path();
			}
			mPath.moveTo(x, y);
			break;
		default:
			break;
		}
	}

	/**
	 * The first point is the curve's control point and the second is its end point, but afterwards
	 * the control point, not the end, becomes the stored x, y.
	 */
	public void setEnd(float x1, float y1, float xh1, float yh1) {
		switch (style) {
		case PATH:
		case PATH1:
			if (mPath == null) {
				// A missing path is started at the stored point, and no curve is added on this
				// call.
				mPath = new Path();
				mPath.moveTo(x, y);
				break;
			}
			mPath.quadTo(x1, y1, xh1, yh1);
			x = x1;
			y = y1;
			break;
		default:
			break;
		}
	}

	/**
	 * For paths the previous point serves as the control point. After setStat(0,0), setEnd(10,0)
	 * adds quadTo(0,0,10,0), which is a straight segment, and then moves x, y to (10,0).
	 */
	public void setEnd(float x1, float y1) {

		switch (style) {
		case PATH:
		case PATH1:
			if (mPath == null) {
				mPath = new Path();
				mPath.moveTo(x1, y1);
				break;
			}
			mPath.quadTo(x, y, x1, y1);
			x = x1;
			y = y1;
			break;
		case RECT:
		case RECT1:
			if (mRect == null) {
				mRect = new Rect();
			}
			mRect.right = (int) x1;
			mRect.bottom = (int) y1;
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			if (mRectf == null) {
				mRectf = new RectF();
			}
			mRectf.right = (int) x1;
			mRectf.bottom = (int) y1;
			break;
		case TRIANGLE:
		case TRIANGLE1:
			if (mPath == null) {
				mPath = new Path();
				mPath.moveTo(x1, y1);
				break;
			}
			mPath.lineTo(x1, y1);
			break;
		// The radius is the distance from the centre to the end point; a centre at (0,0) and an
		// end at (3,4) give a radius of 5.
		case CIRCLE:
		case CIRCLE1:
			radius = (float) Math.sqrt(((x - x1) * (x - x1) + (y - y1)
					* (y - y1)));
			break;
		default:
			break;
		}
	}

	/**
	 * Circles keep the centre at (-1,-1) with a radius of 0, so draw still issues a zero-radius
	 * circle.
	 */
	public void setClear() {
		x = -1;
		y = -1;
		switch (style) {
		case PATH:
		case PATH1:
			if (mPath != null) {
				mPath.reset();
			}
			break;
		case RECT:
		case RECT1:
			if (mRect != null) {
				mRect.setEmpty();
			}
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			if (mRectf != null) {
				mRectf.setEmpty();
			}
			break;
		case TRIANGLE:
		case TRIANGLE1:
			if (mPath != null) {
				mPath.reset();
			}
			break;
		case CIRCLE:
		case CIRCLE1:
			radius = 0;
			break;
		default:
			break;
		}
	}

	public void setColor(int c) {
		mPaint.setColor(c);
	}

	/**
	 * The paint style is set on every call because the Paint is shared and keeps its last style
	 * between draws.
	 */
	public void draw(Canvas mCanvas) {
		switch (style) {
		case PATH:
			mPaint.setStyle(Style.STROKE);
			if (mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			break;
		case RECT:
			mPaint.setStyle(Style.STROKE);
			if (mRect != null) {
				mCanvas.drawRect(mRect, mPaint);
			} else if (mRectf != null) {
				mCanvas.drawRect(mRectf, mPaint);
			}
			break;
		case ROUNDRECT:
			mPaint.setStyle(Style.STROKE);
			if (mRectf != null) {
				// The corner radius comes only from setRadius or from the radius that a circle's
				// setEnd computes; a rectangle's setEnd does not change it.
				mCanvas.drawRoundRect(mRectf, radius, radius, mPaint);
			}
			break;
		case TRIANGLE:
			mPaint.setStyle(Style.STROKE);
			if (mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			break;
		case CIRCLE:
			mPaint.setStyle(Style.STROKE);
			mCanvas.drawCircle(x, y, radius, mPaint);
			break;

		case PATH1:
			mPaint.setStyle(Style.FILL);
			if (mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			break;
		case RECT1:
			mPaint.setStyle(Style.FILL);
			if (mRect != null) {
				mCanvas.drawRect(mRect, mPaint);
			} else if (mRectf != null) {
				mCanvas.drawRect(mRectf, mPaint);
			}
			break;
		case ROUNDRECT1:
			mPaint.setStyle(Style.FILL);
			if (mRectf != null) {
				mCanvas.drawRoundRect(mRectf, radius, radius, mPaint);
			}
			break;
		case TRIANGLE1:
			mPaint.setStyle(Style.FILL);
			if (mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			break;
		case CIRCLE1:
			mPaint.setStyle(Style.FILL);
			mCanvas.drawCircle(x, y, radius, mPaint);
			break;
		default:
			break;
		}
	}

	/**
	 * Circle styles never reach a case, so they always report empty. Per Android's Rect rules, a
	 * rectangle dragged up or to the left of its start (right <= left or bottom <= top) also
	 * counts as empty.
	 */
	public boolean isEmpty() {
		boolean e = true;
		switch (style) {
		case PATH:
		case PATH1:
			if (mPath != null) {
				e = mPath.isEmpty();
			}

			break;
		case TRIANGLE:
		case TRIANGLE1:
			if (mPath != null) {
				e = mPath.isEmpty();
			}

			break;
		case RECT:
		case RECT1:
			if (mRect != null) {
				e = mRect.isEmpty();
			} else if (mRectf != null) {
				e = mRectf.isEmpty();
			}
			break;
		case ROUNDRECT:
		case ROUNDRECT1:
			if (mRectf != null) {
				e = mRectf.isEmpty();
			}
			break;
		default:
			break;
		}
		return e;
	}
}
