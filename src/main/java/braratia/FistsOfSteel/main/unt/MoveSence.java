/*
 * Moves a horizontal offset by a speed that drops by a fixed amount each tick until the speed is
 * no longer positive.
 */
package braratia.FistsOfSteel.main.unt;

// 滑动屏幕
public class MoveSence {
	// X轴偏移
	public float x;
	// 滑动速度
	int movespeed;
	int no_movespeed;
	int screenW;

	public void setmove(int speed, int nospeed) {
		movespeed = speed;
		no_movespeed = nospeed;
	}

	public void setScreen(int w, int h) {
		screenW = w;
	}

	// 移动逻辑
	public void logic() {
		// With speed 10 and nospeed 3, x changes by 7, 4, 1 and then -2 before the motion stops.
		if (movespeed > 0) {
			movespeed -= no_movespeed;
			x += movespeed;
		}
	}
}
