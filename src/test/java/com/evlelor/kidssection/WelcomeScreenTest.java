/*
 * Checks the welcome screen. Its timer opens the main menu after five seconds and finishes the
 * screen. A tap opens the menu at once, with no second start from the timer. A paused screen opens
 * nothing. Its ad-type check stores "0" or "1" from the ad server and "1" when the server is
 * unreachable or fails. The file also checks the folder cleanup helpers.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeScreenTest extends AppTestBase {

	@Test
	public void welcomeImageOpensMenuAfterFiveSecondsAndFinishes() {
		Kids_MainActivity welcome = start(Kids_MainActivity.class, new Intent());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_image).getVisibility());
		// Nothing starts at 4.9 s; 200 ms more passes 5 s and the menu opens.
		runMainLooperFor(Duration.ofMillis(4900));
		assertEquals(null, nextStarted(welcome));

		runMainLooperFor(Duration.ofMillis(200));
		assertEquals(Kids_MenuScreen.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void tapOnWelcomeImageOpensMenuOnce() {
		Kids_MainActivity welcome = start(Kids_MainActivity.class, new Intent());
		welcome.findViewById(R.id.welcome_image).performClick();
		assertEquals(Kids_MenuScreen.class.getName(), nextStarted(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// Six seconds later the timer has added no second start.
		runMainLooperFor(Duration.ofSeconds(6));
		assertEquals(null, nextStarted(welcome));
	}

	@Test
	public void pausedWelcomeScreenDoesNotOpenMenu() {
		// Pausing right after setup keeps the timer from opening the menu or finishing the screen.
		Kids_MainActivity welcome = Robolectric.buildActivity(Kids_MainActivity.class).setup().pause().get();
		runMainLooperFor(Duration.ofSeconds(6));
		assertEquals(null, nextStarted(welcome));
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void adTypeCheckStoresWhatTheAdServerAnswers() throws Exception {
		startAdServer("0");
		start(Kids_MainActivity.class, new Intent());
		assertEquals("0", storedAdType());
		// The first server is closed so that the next start reaches the server answering "1".
		adServer.close();

		startAdServer("1");
		start(Kids_MainActivity.class, new Intent());
		assertEquals("1", storedAdType());
	}

	@Test
	public void adTypeCheckKeepsStoredValueForAnyOtherAnswer() throws Exception {
		storeAdType("0");
		// An answer other than "0" or "1" leaves the stored "0" in place.
		startAdServer("maybe");
		start(Kids_MainActivity.class, new Intent());
		assertEquals("0", storedAdType());
	}

	@Test
	public void adTypeCheckStoresAdMobWhenServerFailsOrIsAway() throws Exception {
		storeAdType("0");
		// With no server started, the proxy port from AppTestBase is closed and the connection
		// fails, so "1" is stored.
		start(Kids_MainActivity.class, new Intent());
		assertEquals("1", storedAdType());

		storeAdType("0");
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", exchange -> {
			// A 503 with no body takes the same path as a server that cannot be reached.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		failing.start();
		try {
			System.setProperty("http.proxyPort", Integer.toString(failing.getAddress().getPort()));
			start(Kids_MainActivity.class, new Intent());
			assertEquals("1", storedAdType());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void deleteRecursiveRemovesNestedFoldersButNotAPlainFile() throws Exception {
		// The jokes folder is made with nested folders and files at two depths, so the delete must
		// recurse.
		File jokes = new File(Environment.getExternalStorageDirectory() + Kids_FeatureActivity.favourite_folder_path);
		File nested = new File(jokes, "old/older");
		assertTrue(nested.mkdirs());
		assertTrue(new File(nested, "joke.txt").createNewFile());
		assertTrue(new File(jokes, "top.txt").createNewFile());
		File plain = new File(Environment.getExternalStorageDirectory(), "plain.txt");
		assertTrue(plain.createNewFile());

		Kids_MainActivity.delete_jokes_from_textbase_folder();
		Kids_MainActivity.DeleteRecursive(plain);

		assertFalse(jokes.exists());
		// The parent folder is still a listable directory, so only the jokes folder was removed.
		assertNotNull(jokes.getParentFile().list());
		// DeleteRecursive leaves this plain file in place.
		assertTrue(plain.exists());
	}
}
