/*
 * Drives the join-the-dots screen. It checks that the GetConnected_CoordinatesData dots are scaled
 * to the screen and that drags over the dots in order complete a letter. It also checks that a dot
 * out of turn does not advance, that the arrows wrap over letters 0 to 25, and that a destroyed
 * screen stops logging. dragOver feeds the screen's own scaled dot coordinates to
 * AppTestBase.drag.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen is 480x270 px, half of the 960x540 that the coordinates are divided by below, so
 * every design coordinate is halved.
 */
@Config(qualifiers = "w480dp-h270dp-land-mdpi")
public class JoinTheDotsTest extends AppTestBase {

	static GetConnected drawing(int letter) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetConnected.class)
				.putExtra("is_bed_time_stories_selected", "whoami").putExtra("current_english_letter", letter);
		return start(GetConnected.class, intent);
	}

	/** A drag that touches the given dots of the screen's letter, in that order. */
	static void dragOver(GetConnected screen, int... dots) {
		// The array interleaves x and y, in the order drag expects.
		float[] xy = new float[dots.length * 2];
		for (int i = 0; i < dots.length; i++) {
			xy[2 * i] = screen.connect_dots.array_num[dots[i]][0];
			xy[2 * i + 1] = screen.connect_dots.array_num[dots[i]][1];
		}
		drag(screen.connect_dots, xy);
	}

	@Test
	public void drawingOpensOnLetterAWithItsDotsScaledToTheScreen() {
		GetConnected screen = drawing(0);
		int[][] design = GetConnected_CoordinatesData.array_num[0];
		assertEquals(design.length, screen.connect_dots.array_num.length);
		for (int i = 0; i < design.length; i++) {
			// x and y are halved and rounded, and the third value is kept. For example, a design x
			// of 301 gives Math.round(150.5f) = 151.
			assertArrayEquals(new int[] { Math.round(design[i][0] / 2f), Math.round(design[i][1] / 2f), design[i][2] },
					screen.connect_dots.array_num[i]);
		}
		// Letter 0 has two strokes: dots 0 to 4, then dots 5 and 6.
		assertEquals(2, screen.connect_dots.intermediatePath.length);
	}

	@Test
	@Config(qualifiers = "w2400dp-h1200dp-land-mdpi")
	public void dotsAreScaledUpOnAScreenLargerThanTheDesign() {
		GetConnected screen = drawing(0);
		int[][] design = GetConnected_CoordinatesData.array_num[0];
		for (int i = 0; i < design.length; i++) {
			// Scaling is 2400/960 = 2.5 across and 1200/540 ≈ 2.22 down. The tolerance of 1 px
			// absorbs the rounding.
			assertEquals(design[i][0] * 2400f / 960, screen.connect_dots.array_num[i][0], 1);
			assertEquals(design[i][1] * 1200f / 540, screen.connect_dots.array_num[i][1], 1);
		}
	}

	@Test
	public void tracingTheDotsInOrderCompletesTheLetter() throws Exception {
		GetConnected screen = drawing(0);
		dragOver(screen, 0, 1, 2, 3, 4);
		// Finishing the first stroke moves to path 1 and leaves a line in path 0.
		assertEquals(1, screen.connect_dots.current_path);
		assertTrue(length(screen.connect_dots.intermediatePath[0]) > 0);
		dragOver(screen, 5, 6);
		assertTrue(screen.connect_dots.is_exercise_complete());

		// The completion effects are posted to the main looper. After 200 ms the toast reads
		// "GOOD", the letter's picture is shown, and every stroke path is reset to length 0.
		runMainLooperFor(Duration.ofMillis(200));
		assertEquals("GOOD", ShadowToast.getTextOfLatestToast());
		assertShows("getconnected/0.png", (ImageView) screen.findViewById(R.id.title_text));
		for (int i = 0; i < screen.connect_dots.intermediatePath.length; i++) {
			assertEquals(0, length(screen.connect_dots.intermediatePath[i]), 0);
		}
	}

	@Test
	public void aDotOutOfTurnDoesNotAdvance() {
		GetConnected screen = drawing(11);
		// Dots 4 and 3 arrive out of turn after dot 0, so the next dot expected stays 1. Touching
		// 1 to 4 then completes the letter.
		dragOver(screen, 0, 4, 3);
		assertEquals(1, screen.connect_dots.current_point_to_check);
		assertFalse(screen.connect_dots.is_exercise_complete());
		dragOver(screen, 1, 2, 3, 4);
		assertTrue(screen.connect_dots.is_exercise_complete());
	}

	@Test
	public void arrowsWrapOverTheAlphabet() {
		// Going back from letter 0 wraps to 25, and going forward from 25 wraps to 0.
		GetConnected last = relaunchAfterClick(drawing(0), R.id.arrow1);
		assertEquals(25, last.current_letter_selected);
		assertEquals(GetConnected_CoordinatesData.array_num[25].length, last.connect_dots.array_num.length);
		assertEquals(0, relaunchAfterClick(last, R.id.arrow2).current_letter_selected);
	}

	@Test
	public void aLeftScreenStopsPollingForTheEnd() {
		// This screen is built without the "whoami" extra. The arrow click starts the screen's
		// "info" logging. After destroy, a second of looper time must add no "info" log; the log
		// is cleared first, so only later entries count.
		ActivityController<GetConnected> left = Robolectric.buildActivity(GetConnected.class,
				new Intent().putExtra("current_english_letter", 0)).setup();
		left.get().findViewById(R.id.arrow2).performClick();
		left.pause().stop().destroy();
		ShadowLog.clear();
		runMainLooperFor(Duration.ofSeconds(1));
		assertTrue(ShadowLog.getLogsForTag("info").isEmpty());
	}
}
