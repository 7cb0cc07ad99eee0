/*
 * Converts the direction from one point to another into a whole-number angle in degrees, using one
 * of three trigonometric formulas chosen by a style constant. Each formula covers the four
 * quadrants with its own offset, and the axis-aligned directions get fixed answers. The degree
 * conversion divides by MPoint.pi. The instance part only holds an int angle through its
 * constructor, getter and setter.
 */
package braratia.FistsOfSteel.main.unt;

public class AngleMy {
	public static final int ASIN=0;
	public static final int ACOS=1;
	public static final int ATAN=2;
	public static double pi = 3.14159265759;
	private int angle;
	public AngleMy(){
		
	}
	public AngleMy(int a){
		this.angle=a;
	}
	public void setAngle(int a){
		angle=a;
	}
	public int getAngle(){
		return angle;
	}
	// 返回从p1指向p2的方向角（度，y轴向上），style选择用asin、acos或atan计算
	public static int getDangle(MPoint p1,MPoint p2,int style){
		double dx = p2.x-p1.x;
		// The y difference is reversed, so a positive dy means p2 has a smaller y than p1; this
		// gives the y-up convention.
		double dy = p1.y-p2.y;
		// This is the straight-line distance between the points; with dx=3 and dy=4 it gives
		// sqrt(25000000)/1000 = 5.
		double d =Math.sqrt((dx*dx+dy*dy)*1000000)/1000.0;
		// The result stays 0 for an unknown style, and the int cast truncates, so 53.13 becomes
		// 53.
		int a1=0;
		switch (style) {
		case ASIN:{
			if(dy==0&&dx==0)
				a1=0;
			else if(dy>0&&dx>0){
				// This converts with MPoint.pi, not with this class's pi. With dx=3, dy=4 it
				// gives 90 - 36.87 = 53.
				a1=(int) (90.0-Math.asin(dx/d)/MPoint.pi*180.0);
			}else if(dy>0&&dx<0)
				a1=(int) (90.0-Math.asin(dx/d)/MPoint.pi*180.0);
			else if(dy<0&&dx<0)
				a1=(int) (270.0+Math.asin(dx/d)/MPoint.pi*180.0);
			else if(dy<0&&dx>0)
				a1=(int) (270.0+Math.asin(dx/d)/MPoint.pi*180.0);
			else if(dy==0&&dx>0)
				a1=(0);
			else if(dy==0&&dx<0)
				a1=(180);
			else if(dx==0&&dy>0)
				a1=(90);
			else if(dx==0&&dy<0)
				a1=(270);
		}break;
		case ACOS:{
			if(dy==0&&dx==0)
				a1=0;
			else if(dy>0&&dx>0){
				// With dx=3 and dy=4 this gives 90 - acos(0.8) = 90 - 36.87, which truncates to
				// 53.
				a1=(int) (90.0-Math.acos(dy/d)/MPoint.pi*180.0);
			}else if(dy>0&&dx<0)
				a1=(int) (90.0+Math.acos(dy/d)/MPoint.pi*180.0);
			else if(dy<0&&dx<0)
				a1=(int) (90.0+Math.acos(dy/d)/MPoint.pi*180.0);
			else if(dy<0&&dx>0)
				a1=(int) (450.0-Math.acos(dy/d)/MPoint.pi*180.0);
			else if(dy==0&&dx>0)
				a1=(0);
			else if(dy==0&&dx<0)
				a1=(180);
			else if(dx==0&&dy>0)
				a1=(90);
			else if(dx==0&&dy<0)
				a1=(270);
		}break;
		// There is no case for both differences being zero, so that input falls through every
		// condition and returns 0. With dx=-3 and dy=-4, atan(0.75) is 36.87, so the third
		// quadrant gives 270 - 36.87 = 233.
		case ATAN:{
		    if(dy>0&&dx>0)
		        a1=(int) (90.0-Math.atan(dx/dy)/MPoint.pi*180.0);
		    else if(dy>0&&dx<0)
		        a1=(int) (90.0-Math.atan(dx/dy)/MPoint.pi*180.0);
		    else if(dy<0&&dx<0)
		        a1=(int) (270.0-Math.atan(dx/dy)/MPoint.pi*180.0);
		    else if(dy<0&&dx>0)
		        a1=(int) (270.0-Math.atan(dx/dy)/MPoint.pi*180.0);
		    else if(dy==0&&dx>0)
		        a1=(0);
		    else if(dy==0&&dx<0)
		        a1=(180);
		    else if(dx==0&&dy>0)
		        a1=(90);
		    else if(dx==0&&dy<0)
		        a1=(270);
		}break;
		}
        return a1;
	}
}
