/*
 * Models a 2D float point and builds new points from other points: a copy, a midpoint, a point on
 * a quadratic Bézier curve, and a point on a thrown arc. Every factory returns a new instance and
 * leaves its inputs unchanged.
 */
package braratia.FistsOfSteel.main.unt;

public class MPoint {
	/**
	 * AngleMy also uses this value for its radian-to-degree conversions.
	 */
	public static double pi = 3.1415926;
	public float x;
	public float y;
	MPoint point;

	public MPoint() {
		x = 0;
		y = 0;
	}

	public MPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public MPoint(MPoint p1) {
		this.x = p1.x;
		this.y = p1.y;
	}

	public static MPoint getPoint(int x, int y) {

		return new MPoint(x, y);
	}

	public static MPoint getPoint(MPoint p1) {
		return new MPoint(p1);
	}

	public static MPoint getPoint(MPoint p1, MPoint p2) {
		// For (0,0) and (4,2) this returns (2,1).
		return new MPoint((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);

	}

	/**
	 * This computes the quadratic Bézier point (1-t)²·p1 + 2t(1-t)·p2 + t²·p3, so t=0 returns p1
	 * and t=1 returns p3.
	 */
	public static MPoint getPoint(MPoint p1, MPoint p2, MPoint p3, double t) {
		float xt = (float) (p1.x * (1f - t) * (1f - t) + p2.x * 2 * t
				* (1f - t) + p3.x * t * t);
		float yt = (float) (p1.y * (1f - t) * (1f - t) + p2.y * 2 * t
				* (1f - t) + p3.y * t * t);
		return new MPoint(xt, yt);
	}

	// 抛物线
	public static MPoint getPoint(MPoint p1, double l, float angle, double t,
			int endyleng) {
		MPoint ptl1, ptl2;
		double anglecosparablel, anglesinparablel;

		// Here sin(90-angle) is cos(angle) and acts as the horizontal factor, while the vertical
		// factor is subtracted so the arc rises. For angle 60 and l=10, the control point is
		// (p1.x+5, p1.y-8.66) and the end x is p1.x+10.
		anglesinparablel = (float) Math.sin((90 - angle) / 180F * pi);
		anglecosparablel = (float) Math.cos((90 - angle) / 180F * pi);
		ptl1 = new MPoint();
		ptl1.x = (float) (p1.x + l * anglesinparablel);
		ptl1.y = (float) (p1.y - l * anglecosparablel);
		ptl2 = new MPoint();
		// For an angle of 90 or more neither branch runs, so ptl2.x keeps the 0 from the default
		// constructor.
		if (angle <= 45)
			ptl2.x = (float) (p1.x + l * anglesinparablel + l
					* anglecosparablel);
		else if (angle < 90)
			ptl2.x = (float) (p1.x + l * anglesinparablel * 2);
		ptl2.y =  p1.y +endyleng;
		float xt = (float) (p1.x * (1f - t) * (1f - t) + ptl1.x * 2 * t
				* (1f - t) + ptl2.x * t * t);
		float yt = (float) (p1.y * (1f - t) * (1f - t) + ptl1.y * 2 * t
				* (1f - t) + ptl2.y * t * t);
		return new MPoint(xt, yt);
	}
}
