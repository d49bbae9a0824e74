/*
 * Checks the free-drawing screens for letters and numbers. Each shows its title picture from
 * assets and draws in the chosen pen colour. The rubber empties the path. The arrows relaunch the
 * screen on the next index, wrapping at either end. The pen colour carries across a relaunch.
 * assertShowsNumber explains how a number maps to the digit pictures.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LearnScreensTest extends AppTestBase {

	/**
	 * The index goes in "current_hindi_letter" even for English; that is the key the screen reads.
	 */
	static Kids_DrawAlphabet letters(String subject, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Kids_DrawAlphabet.class)
				.putExtra("select_learn_subject", subject).putExtra("current_hindi_letter", index);
		return start(Kids_DrawAlphabet.class, intent);
	}

	static Kids_DrawCount numbers(String digitCount, int first, int second, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Kids_DrawCount.class)
				.putExtra("digit_count", digitCount).putExtra("first_digit_count", first)
				.putExtra("second_digit_count", second).putExtra("current_hindi_letter", index);
		return start(Kids_DrawCount.class, intent);
	}

	/**
	 * A number above 9 shows its tens digit in the first pair of views and its ones digit in the
	 * second pair. A single digit fills only the first pair and hides the second. For example, 19
	 * shows dotmaths/0/1.png and dotmaths/0/9.png; 9 shows dotmaths/0/9.png with bd2 invisible.
	 * Folders 0 and 1 feed the bd views and the dd views.
	 */
	static void assertShowsNumber(int number, Kids_DrawCount screen) throws Exception {
		int tens = number / 10;
		assertShows("dotmaths/0/" + (tens > 0 ? tens : number) + ".png", screen.bd1);
		assertShows("dotmaths/1/" + (tens > 0 ? tens : number) + ".png", screen.dd1);
		assertEquals(tens > 0 ? View.VISIBLE : View.INVISIBLE, screen.bd2.getVisibility());
		assertEquals(tens > 0 ? View.VISIBLE : View.INVISIBLE, screen.dd2.getVisibility());
		if (tens > 0) {
			assertShows("dotmaths/0/" + number % 10 + ".png", screen.bd2);
			assertShows("dotmaths/1/" + number % 10 + ".png", screen.dd2);
		}
	}

	@Test
	public void letterScreenShowsTheLetterAndDrawsWithTheChosenColour() throws Exception {
		Kids_DrawAlphabet english = letters("english", 0);
		assertShows("dotenglish/0.png", (ImageView) english.findViewById(R.id.title_text));
		assertShows("dothindi/48.png", (ImageView) letters("hindi", 48).findViewById(R.id.title_text));

		DrawViewForAlphabets1 pad = english.connect_dots;
		// The pen starts opaque red before any colour is chosen.
		assertEquals(0xFFFF0000, pad.mPaint.getColor());
		english.findViewById(R.id.r5_color).performClick();
		assertEquals(english.getResources().getColor(R.color.alphabete_color5), pad.mPaint.getColor());

		// A drag builds a path, and the rubber resets it to zero length.
		drag(pad, 20, 20, 60, 40, 120, 90);
		assertTrue(length(pad.mPath) > 0);
		english.findViewById(R.id.rub).performClick();
		assertEquals(0, length(pad.mPath), 0);
	}

	@Test
	public void letterArrowsWrapAndKeepThePenColour() throws Exception {
		Kids_DrawAlphabet english = letters("english", 0);
		english.findViewById(R.id.r9_color).performClick();
		// Colour 9 chosen before the relaunch is still the pen colour on letter 25.
		Kids_DrawAlphabet last = relaunchAfterClick(english, R.id.arrow1);
		assertEquals(25, last.current_letter_selected);
		assertShows("dotenglish/25.png", (ImageView) last.findViewById(R.id.title_text));
		assertEquals(last.getResources().getColor(R.color.alphabete_color9), last.connect_dots.mPaint.getColor());
		assertEquals(0, relaunchAfterClick(last, R.id.arrow2).current_letter_selected);

		// Index 48 is the last Hindi letter, so going forward wraps to 0. With no colour chosen,
		// the pen is red.
		Kids_DrawAlphabet hindi = relaunchAfterClick(letters("hindi", 48), R.id.arrow2);
		assertShows("dothindi/0.png", (ImageView) hindi.findViewById(R.id.title_text));
		assertEquals(0xFFFF0000, hindi.connect_dots.mPaint.getColor());
	}

	@Test
	public void numberScreenDrawsAndErasesWithTheChosenColour() throws Exception {
		Kids_DrawCount one = numbers("1", 1, -1, 0);
		assertShowsNumber(1, one);
		one.findViewById(R.id.r12_color).performClick();
		drag(one.connect_dots, 30, 30, 90, 90);
		assertTrue(length(one.connect_dots.mPath) > 0);
		one.findViewById(R.id.rub).performClick();
		assertEquals(0, length(one.connect_dots.mPath), 0);

		// Going back from 1 wraps to 99, keeping colour 12; going forward from 99 returns to 1.
		Kids_DrawCount last = relaunchAfterClick(one, R.id.arrow1);
		assertShowsNumber(99, last);
		assertEquals(one.getResources().getColor(R.color.alphabete_color12), last.connect_dots.mPaint.getColor());
		assertShowsNumber(1, relaunchAfterClick(last, R.id.arrow2));
	}

	@Test
	public void numberArrowsCarryAndBorrowBetweenDigits() throws Exception {
		// In one-digit mode index 8 shows 9, so the number shown is the index plus one. The arrows
		// then go 9, 10, 11, 10, 9, 10, 11, carrying into and borrowing from the tens digit.
		Kids_DrawCount screen = numbers("1", 1, -1, 8);
		int[] arrows = { R.id.arrow2, R.id.arrow2, R.id.arrow1, R.id.arrow1, R.id.arrow2, R.id.arrow2 };
		int[] shown = { 10, 11, 10, 9, 10, 11 };
		assertShowsNumber(9, screen);
		for (int i = 0; i < arrows.length; i++) {
			screen = relaunchAfterClick(screen, arrows[i]);
			assertShowsNumber(shown[i], screen);
		}

		// In two-digit mode with first 1 and second 9, index 18 shows 19. Forward carries to 20,
		// and back returns to 19.
		screen = numbers("2", 1, 9, 18);
		assertShowsNumber(19, screen);
		screen = relaunchAfterClick(screen, R.id.arrow2);
		assertShowsNumber(20, screen);
		assertShowsNumber(19, relaunchAfterClick(screen, R.id.arrow1));
	}
}
