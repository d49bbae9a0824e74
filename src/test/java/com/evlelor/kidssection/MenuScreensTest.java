/*
 * Checks the main menu and the subject menus. The menu music plays until sound_on is tapped and
 * restarts from sound_off, and only one of the two buttons is visible at a time. Each menu button
 * starts the next screen with the subject extras that screen reads. Each started intent is then
 * used to build its screen, which checks that those extras are enough for the screen to start.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class MenuScreensTest extends AppTestBase {

	@Test
	public void menuMusicStopsAndRestartsWithTheSoundButtons() {
		// Music starts with the menu because is_music_on is true, its value outside the second
		// test.
		Kids_MenuScreen menu = start(Kids_MenuScreen.class, new Intent());
		View soundOn = menu.findViewById(R.id.sound_on);
		View soundOff = menu.findViewById(R.id.sound_off);
		assertTrue(menu.player.isPlaying());
		assertEquals(View.VISIBLE, soundOn.getVisibility());

		soundOn.performClick();
		assertFalse(menu.player.isPlaying());
		assertEquals(View.GONE, soundOn.getVisibility());
		assertEquals(View.VISIBLE, soundOff.getVisibility());

		soundOff.performClick();
		assertTrue(menu.player.isPlaying());
		assertEquals(View.VISIBLE, soundOn.getVisibility());
		assertEquals(View.GONE, soundOff.getVisibility());
	}

	@Test
	public void soundButtonsLeaveNoOtherPlayerWhenMusicStartsOff() {
		// The flag is static, so the finally block restores it.
		Kids_FeatureActivity.is_music_on = false;
		try {
			Kids_MenuScreen menu = start(Kids_MenuScreen.class, new Intent());
			MediaPlayer first = menu.player;
			menu.findViewById(R.id.sound_off).performClick();
			menu.findViewById(R.id.sound_on).performClick();
			// After off and then on, neither the current player nor the first one is playing.
			assertFalse(menu.player.isPlaying());
			assertFalse(first.isPlaying());
		} finally {
			Kids_FeatureActivity.is_music_on = true;
		}
	}

	@Test
	public void menuButtonsOpenEachSection() {
		Kids_MenuScreen menu = start(Kids_MenuScreen.class, new Intent());
		// The subjects are sent in lower case under "Selected_Subject".
		int[] buttons = { R.id.English, R.id.Hindi, R.id.Maths };
		String[] subjects = { "english", "hindi", "maths" };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = nextStarted(menu);
			assertEquals(Kids_SubSectionMenu.class.getName(), started.getComponent().getClassName());
			assertEquals(subjects[i], started.getStringExtra("Selected_Subject"));
		}
		menu.findViewById(R.id.Drawing).performClick();
		Intent drawing = nextStarted(menu);
		assertEquals(GetConnected.class.getName(), drawing.getComponent().getClassName());
		start(GetConnected.class, drawing);
	}

	@Test
	public void subjectMenuShowsTitleAndOpensLearnAndPlayScreens() {
		String[] subjects = { "english", "hindi", "maths" };
		int[] titles = { R.drawable.eng_tittle, R.drawable.hindi_tittle, R.drawable.math_tittle };
		Class<?>[] learn = { Kids_DrawAlphabet.class, Kids_DrawAlphabet.class, Kids_DrawCount.class };
		Class<?>[] play = { Kids_MatchImage.class, Kids_MatchImage.class, Kids_MathCount.class };
		for (int i = 0; i < subjects.length; i++) {
			Kids_SubSectionMenu sub = start(Kids_SubSectionMenu.class, "Selected_Subject", subjects[i]);
			ImageView title = sub.findViewById(R.id.tittle_text);
			// The title is checked by the drawable resource it was made from.
			assertEquals(titles[i], shadowOf(title.getDrawable()).getCreatedFromResId());

			sub.findViewById(R.id.learn).performClick();
			Intent learnIntent = nextStarted(sub);
			assertEquals(learn[i].getName(), learnIntent.getComponent().getClassName());
			sub.findViewById(R.id.match).performClick();
			Intent playIntent = nextStarted(sub);
			assertEquals(play[i].getName(), playIntent.getComponent().getClassName());

			// English and Hindi share the letter screens, each told its subject. Maths gets the
			// counting screens.
			if (learn[i] == Kids_DrawAlphabet.class) {
				assertEquals(subjects[i], learnIntent.getStringExtra("select_learn_subject"));
				assertEquals(subjects[i], playIntent.getStringExtra("select_match_subject"));
				start(Kids_DrawAlphabet.class, learnIntent);
				start(Kids_MatchImage.class, playIntent);
			} else {
				assertEquals("1", learnIntent.getStringExtra("digit_count"));
				assertEquals(1, learnIntent.getIntExtra("first_digit_count", 0));
				// getIntExtra defaults to 0 here, so -1 shows that the extra was really sent.
				assertEquals(-1, learnIntent.getIntExtra("second_digit_count", 0));
				start(Kids_DrawCount.class, learnIntent);
				start(Kids_MathCount.class, playIntent);
			}
		}
	}
}
