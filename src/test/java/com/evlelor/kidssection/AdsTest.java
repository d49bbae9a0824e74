/*
 * Checks both ways the exercise screens show ads. With "0" stored as the ad type, each screen
 * shows an image fetched from AdServerStandIn through the loopback HTTP proxy, and a tap opens
 * that ad's click URL. With no type stored, each screen asks AdMob for a banner instead.
 * AppTestBase runs AsyncTasks in place, so any download has finished once setup returns. The file
 * also checks the extra-large-screen test and the dp/pixel converters.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServerStandIn;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestBase {

	/**
	 * Starts each of the five exercise screens once, with the extras each one reads. The maths
	 * screen gets the same one-digit setup the subject menu sends (digit count "1", first 1,
	 * second -1). Each loop over this list therefore asserts five times per pass.
	 */
	static List<Activity> everyExerciseScreen() {
		Intent maths = new Intent().putExtra("digit_count", "1").putExtra("first_digit_count", 1)
				.putExtra("second_digit_count", -1);
		List<Activity> screens = new ArrayList<Activity>();
		screens.add(start(Kids_DrawAlphabet.class, "select_learn_subject", "english"));
		screens.add(start(Kids_DrawCount.class, maths));
		screens.add(start(Kids_MatchImage.class, "select_match_subject", "hindi"));
		screens.add(start(Kids_MathCount.class, new Intent()));
		screens.add(start(GetConnected.class, "is_bed_time_stories_selected", "whoami"));
		return screens;
	}

	@Test
	public void ownAdsAreDownloadedShownAndOpenTheirClickUrl() throws Exception {
		// The type is stored before any screen is built, so every screen sees it during setup.
		storeAdType("0");
		startAdServer("0");
		// The addid and type in the query are the two parts of the stored file name "7.png".
		String clickUrl = "http://adserver.example/addandroid/addclickcount.php?addid=7&type=png";
		// The path is external storage, then AdFeatureDetails.ad_image_directory, then the file
		// name.
		File stored = new File(Environment.getExternalStorageDirectory() + "/.ADVIEW/7.png");
		for (Activity screen : everyExerciseScreen()) {
			// In own-ad mode the AdMob banner view is absent from the screen.
			assertNull(screen.findViewById(R.id.adViewBanner));
			ImageView ad = screen.findViewById(R.id.mmt_ad_imageview);
			// A pixel-by-pixel match with the stored file proves that the download and the display
			// both happened.
			assertTrue(((BitmapDrawable) ad.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(stored.getPath())));

			ad.performClick();
			Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(clickUrl, browser.getDataString());
		}
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Five screens were started, yet only one ad is recorded at index 0 and the count stays 1,
		// so repeated loads do not add duplicates.
		assertEquals("7.png", pref.getString("mmt_ad_image0", null));
		assertEquals(clickUrl, pref.getString("mmt_ad_url0", null));
		assertEquals(1, pref.getInt("total_ad_nums", 0));
		assertEquals(adserver.AdServerStandIn.AD_IMAGE.length(), stored.length());
	}

	@Test
	public void ownAdScreensStayUpWhenNoAdCanBeDownloaded() throws Exception {
		storeAdType("0");
		// The server answers every path with status 200 and the image bytes, and sets no other
		// header.
		HttpServer noFileName = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noFileName.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, AdServerStandIn.AD_IMAGE.length());
			Files.copy(AdServerStandIn.AD_IMAGE.toPath(), exchange.getResponseBody());
			exchange.close();
		});
		noFileName.start();
		try {
			// On the first pass the proxy port is the closed one from AppTestBase, so the
			// connection is refused. On the second pass requests reach this server.
			for (boolean reachable : new boolean[] { false, true }) {
				if (reachable) {
					// Only the port changes, because AppTestBase has already set the proxy host to
					// 127.0.0.1.
					System.setProperty("http.proxyPort", Integer.toString(noFileName.getAddress().getPort()));
				}
				ImageView ad = start(Kids_MathCount.class, new Intent()).findViewById(R.id.mmt_ad_imageview);
				assertNull(ad.getDrawable());
				ad.performClick();
				// No intent was started, so the screen stays up and no browser opens.
				assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			}
		} finally {
			noFileName.stop(0);
		}
	}

	@Test
	public void adMobBannerIsAskedForAnAdAndTellsTheScreen() {
		// The test-mode flag is static, so the finally block resets it for later tests.
		for (boolean testMode : new boolean[] { false, true }) {
			Kids_FeatureActivity.is_ad_mob_test_mode = testMode;
			try {
				for (Activity screen : everyExerciseScreen()) {
					assertNull(screen.findViewById(R.id.mmt_ad_imageview));
					AdRequest request = ((AdView) screen.findViewById(R.id.adViewBanner)).getLastRequest();
					// In test mode the emulator is the only test device; otherwise the request has
					// no test devices.
					assertEquals(testMode, request.getTestDevices().contains(AdRequest.TEST_EMULATOR));
					assertEquals(testMode ? 1 : 0, request.getTestDevices().size());
				}
			} finally {
				Kids_FeatureActivity.is_ad_mob_test_mode = false;
			}
		}
		// Under Robolectric each banner gets no ad, and each screen logs this once: 5 screens
		// times 2 passes gives 10.
		long told = ShadowLog.getLogsForTag("Banners_class").stream()
				.filter(log -> log.msg.equals("I failed to receive an ad")).count();
		assertEquals(10, told);
	}

	@Test
	public void onlyExtraLargeScreensAreReported() {
		// The xlarge qualifier is reported as extra large, and large is not.
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(AdCatalogUtils.isExtraLargeScreen(RuntimeEnvironment.getApplication()));
		RuntimeEnvironment.setQualifiers("large");
		assertFalse(AdCatalogUtils.isExtraLargeScreen(RuntimeEnvironment.getApplication()));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void convertersScaleByDensity() {
		DrawViewForAlphabets view = start(GetConnected.class, "is_bed_time_stories_selected", "whoami").connect_dots;
		// At hdpi the density is 1.5, so 10 dp becomes 15 px, 15 px becomes 10 dp, and 150 px
		// becomes 100 dp.
		assertEquals(15f, DrawViewForAlphabets.convertDpToPixel(10f, view), 0.001f);
		assertEquals(10f, DrawViewForAlphabets.convertPixelsToDp(15f, view), 0.001f);
		assertEquals(100f, GetConnected.convertPixelsToDp(150f, view.getContext()), 0.001f);
	}
}
