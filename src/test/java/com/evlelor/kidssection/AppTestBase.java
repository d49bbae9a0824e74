package com.evlelor.kidssection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import adserver.AdServerStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part for every test: AsyncTasks run in place, the media is described to the host, and
 * the app's requests go to a loopback port (a dead one unless a test starts the ad server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	AdServerStandIn adServer;

	@Before
	public void setUpHost() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
		}
	}

	@After
	public void tearDownHost() throws IOException {
		if (adServer != null) {
			adServer.close();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	void startAdServer(String adType) throws IOException {
		adServer = new AdServerStandIn(adType, 0).useAsProxy();
	}

	static void storeAdType(String adType) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Kids_FeatureActivity.Ad_show_response_status, adType).commit();
	}

	static String storedAdType() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString(Kids_FeatureActivity.Ad_show_response_status, null);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> type, String key, String value) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value));
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void runMainLooperFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** The view shows the picture of that asset, compared pixel by pixel. */
	static void assertShows(String asset, ImageView view) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			Assert.assertTrue(asset, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(in)));
		}
	}

	/** Clicks the view, checks that the screen relaunches itself, and starts the relaunch. */
	static <T extends Activity> T relaunchAfterClick(T screen, int viewId) {
		screen.findViewById(viewId).performClick();
		Assert.assertTrue(screen.isFinishing());
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) screen.getClass();
		return start(type, nextStarted(screen));
	}

	/** Length of the lines in a path: 0 once it is reset. */
	static float length(Path path) {
		return new PathMeasure(path, false).getLength();
	}

	/** A finger that goes down on the first point, moves over every point, and lifts on the last. */
	static void drag(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 0; i < xy.length; i += 2) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP,
				xy[xy.length - 2], xy[xy.length - 1], 0));
	}
}
