package braratia.FistsOfSteel.main.unt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import braratia.FistsOfSteel.main.menu.GlobalView;

/**
 * Shared drawing and touch helpers, the player's details, and the score server's client.
 */
public class Unt {
	// Anchor bits; LEFT (4) and TOP (16) are the defaults and move nothing.
	static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;

	public static String Gamename;
	public static String strname = "";
	public static String stremail = "";
	/** Address of the game's score server: this machine by default. */
	public static String ScoreServer = "http://127.0.0.1:8765";

	/** Draws img with its anchor point at (x, y); anchor combines the constants above. */
	public static void drawBitmap(Canvas c, Paint p, Bitmap img, int x, int y, int anchor) {
		if (img == null)
			return;
		if ((anchor & HCENTER) != 0)
			x -= img.getWidth() / 2;
		else if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		if ((anchor & VCENTER) != 0)
			y -= img.getHeight() / 2;
		else if ((anchor & BOTTOM) != 0)
			y -= img.getHeight();
		c.drawBitmap(img, x, y, p);
	}

	/** Whether (px, py) lies in the circle of radius r around (cx, cy). */
	public static boolean CheckC(int px, int py, int cx, int cy, int r) {
		return (px - cx) * (px - cx) + (py - cy) * (py - cy) <= r * r;
	}

	/** Whether (px, py) lies in the rectangle with top-left (x, y) and size w x h. */
	public static boolean CheckTouch(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static void setClip(Canvas c, int x, int y, int w, int h) {
		c.save();
		c.clipRect(x, y, x + w, y + h);
	}

	public static void restoreSetClip(Canvas c) {
		c.restore();
	}

	public static void fillRect(Canvas c, Paint p, int x, int y, int w, int h) {
		rect(c, p, Paint.Style.FILL, x, y, w, h);
	}

	public static void drawRect(Canvas c, Paint p, int x, int y, int w, int h) {
		rect(c, p, Paint.Style.STROKE, x, y, w, h);
	}

	/** Draws the rectangle in the given style, leaving the paint's own style as it was. */
	static void rect(Canvas c, Paint p, Paint.Style style, int x, int y, int w, int h) {
		Paint.Style was = p.getStyle();
		p.setStyle(style);
		c.drawRect(x, y, x + w, y + h, p);
		p.setStyle(was);
	}

	public static void doSetColorRgb(Paint p, int r, int g, int b) {
		p.setARGB(0xff, r, g, b);
	}

	/** Fetches the global list in the background and hands its rows to GlobalView; null on failure. */
	public static void dogetscore() {
		final String game = Gamename;
		new Thread() {
			public void run() {
				String[] rows = null;
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(ScoreServer + "/scores?game="
							+ URLEncoder.encode(game, "UTF-8")).openConnection();
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
						ArrayList<String> list = new ArrayList<String>();
						for (String line; (line = in.readLine()) != null;)
							list.add(line);
						in.close();
						rows = list.toArray(new String[list.size()]);
					}
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				GlobalView.setglobalString(rows);
			}
		}.start();
	}

	/** Sends the player's name, email and Cont.score for this game in the background. */
	public static void dosubscore() {
		final String game = Gamename, name = strname, email = stremail;
		final int score = Cont.score;
		new Thread() {
			public void run() {
				try {
					String body = "game=" + URLEncoder.encode(game, "UTF-8") + "&name=" + URLEncoder.encode(name, "UTF-8")
							+ "&email=" + URLEncoder.encode(email, "UTF-8") + "&score=" + score;
					HttpURLConnection con = (HttpURLConnection) new URL(ScoreServer + "/submit").openConnection();
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = con.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					con.getResponseCode();
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
