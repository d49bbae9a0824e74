/*
 * Resolves the manifest's launcher activity and starts it with AdServerStandIn answering "0" as
 * the proxy. It waits up to 10 s of real time for the ad type to be stored. It then runs 5 s of
 * main-looper time so the welcome timer opens the next screen, and builds that screen to print
 * whether its music plays. Each stage is printed rather than asserted.
 */
package com.evlelor.kidssection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import adserver.AdServerStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start command: Robolectric, the app's host here, starts the manifest's launcher
 * activity with the ad server stand-in answering "0", lets the welcome timer run, and prints the
 * screens it reaches. Not one of the tests (its name is outside surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		try (AdServerStandIn adServer = new AdServerStandIn("0", 0).useAsProxy()) {
			// Media sources report a length of 60 s, longer than the 5 s of looper time run below.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The first activity that answers MAIN/LAUNCHER in the app's package. Setting its
			// class name makes the intent explicit so start can load the class.
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
			launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

			Activity welcome = start(launch);
			System.out.println("Screen: " + welcome.getClass().getSimpleName() + ", welcome_image shown: "
					+ (welcome.findViewById(R.id.welcome_image).isShown()));
			String adType = null;
			// StartApp does not extend AppTestBase, so AsyncTasks are not run in place. Real time
			// is polled every 50 ms, up to 10 s, until the ad-type check has stored its answer.
			for (long end = SystemClock.uptimeMillis() + 10000; adType == null && SystemClock.uptimeMillis() < end; Thread.sleep(50)) {
				adType = PreferenceManager.getDefaultSharedPreferences(welcome).getString(Kids_FeatureActivity.Ad_show_response_status, null);
			}
			System.out.println("Ad type stored by the ad-type check: " + adType);

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(welcome).getNextStartedActivity();
			System.out.println("After 5 s: welcome screen finishing: " + welcome.isFinishing() + ", opened "
					+ next.getComponent().getShortClassName());
			Kids_MenuScreen menu = (Kids_MenuScreen) start(next);
			System.out.println("Screen: " + menu.getClass().getSimpleName() + ", music playing: " + menu.player.isPlaying());
		}
	}

	/**
	 * Builds whatever activity class the intent names, so the screen after the welcome timer need
	 * not be known in advance.
	 */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
