package braratia.FistsOfSteel.main;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music: R.raw.intro, looped, while the service runs.
 */
public class MyService extends Service {
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while the music plays keeps the one player.
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.intro);
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
