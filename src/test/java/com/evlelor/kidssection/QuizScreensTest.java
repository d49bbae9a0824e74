/*
 * Checks the who-am-I quiz and the counting quiz. Both show a question with word options in text1
 * to text5. A tapped word turns green or red and shows the right or wrong mark. Tapping the mark
 * clears the colours and hides the mark. The arrows wrap over all questions. The who-am-I quiz
 * uses four words; the counting quiz uses five.
 */
package com.evlelor.kidssection;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class QuizScreensTest extends AppTestBase {
	/**
	 * Word views in option order; index i of the data arrays maps to WORDS[i].
	 */
	static final int[] WORDS = { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5 };

	static void assertWords(Activity screen, String[] words) {
		for (int i = 0; i < words.length; i++) {
			assertEquals(words[i], ((TextView) screen.findViewById(WORDS[i])).getText().toString());
		}
	}

	/** Taps a word and checks its colour, the marks shown, and that the other words are clear. */
	static void assertTapMarks(Activity screen, int count, int tapped, boolean right) {
		screen.findViewById(WORDS[tapped]).performClick();
		for (int i = 0; i < count; i++) {
			// The tapped word is green if right and red if wrong; every other word has
			// clear_color.
			int colour = i != tapped ? R.color.clear_color : right ? R.color.check_green_color : R.color.check_red_color;
			assertEquals(screen.getResources().getColor(colour),
					((ColorDrawable) screen.findViewById(WORDS[i]).getBackground()).getColor());
		}
		assertEquals(right ? View.VISIBLE : View.GONE, screen.findViewById(R.id.right).getVisibility());
		assertEquals(right ? View.GONE : View.VISIBLE, screen.findViewById(R.id.wrong).getVisibility());
	}

	static void assertMarkTapClears(Activity screen, int count, int mark) {
		screen.findViewById(mark).performClick();
		for (int i = 0; i < count; i++) {
			// Tapping a mark resets every word background to colour 0.
			assertEquals(0, ((ColorDrawable) screen.findViewById(WORDS[i]).getBackground()).getColor());
		}
		assertEquals(View.GONE, screen.findViewById(mark).getVisibility());
	}

	@Test
	public void whoAmIShowsPictureAndWordsAndMarksTheAnswer() throws Exception {
		String[] subjects = { "english", "hindi" };
		String[][][] words = { Who_Am_I_data.english_match_array_num, Who_Am_I_data.hindi_match_array_num };
		// The index of the right word for item 0 of each subject.
		int[] answers = { Who_Am_I_data.check_english_match[0], Who_Am_I_data.check_hindi_match[0] };
		for (int s = 0; s < subjects.length; s++) {
			Kids_MatchImage quiz = start(Kids_MatchImage.class, "select_match_subject", subjects[s]);
			assertShows(subjects[s] + "_who/0.png", (ImageView) quiz.findViewById(R.id.image1));
			assertWords(quiz, words[s][0]);

			assertTapMarks(quiz, 4, answers[s], true);
			assertMarkTapClears(quiz, 4, R.id.right);
			// (answer + 1) % 4 is always a different one of the four words; for example, answer 3
			// gives 0.
			assertTapMarks(quiz, 4, (answers[s] + 1) % 4, false);
			assertMarkTapClears(quiz, 4, R.id.wrong);
		}
	}

	@Test
	public void whoAmIArrowsWrapOverAllItems() throws Exception {
		String[] subjects = { "english", "hindi" };
		String[][][] words = { Who_Am_I_data.english_match_array_num, Who_Am_I_data.hindi_match_array_num };
		// The last item index per subject: 26 for English, 15 for Hindi.
		int[] last = { 26, 15 };
		for (int s = 0; s < subjects.length; s++) {
			Kids_MatchImage quiz = start(Kids_MatchImage.class, "select_match_subject", subjects[s]);
			// A word is tapped first so that a mark is showing; the arrow must then hide it.
			quiz.findViewById(R.id.text1).performClick();
			quiz.findViewById(R.id.arrow1).performClick();
			assertShows(subjects[s] + "_who/" + last[s] + ".png", (ImageView) quiz.findViewById(R.id.image1));
			assertWords(quiz, words[s][last[s]]);
			assertEquals(View.GONE, quiz.findViewById(R.id.right).getVisibility());
			assertEquals(View.GONE, quiz.findViewById(R.id.wrong).getVisibility());
			quiz.findViewById(R.id.arrow2).performClick();
			assertShows(subjects[s] + "_who/0.png", (ImageView) quiz.findViewById(R.id.image1));
		}
	}

	static void assertCountQuestion(Kids_MathCount quiz, int question) throws Exception {
		int[] pictures = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7,
				R.id.img8, R.id.img9 };
		for (int i = 0; i < pictures.length; i++) {
			ImageView picture = quiz.findViewById(pictures[i]);
			// Only the first math_count_show[question] of the nine pictures are visible, and all
			// nine hold the same picture.
			assertEquals(i < Who_Am_I_data.math_count_show[question] ? View.VISIBLE : View.GONE, picture.getVisibility());
			assertShows("maths_count/" + question + ".png", picture);
		}
		assertWords(quiz, Who_Am_I_data.math_count_options[question]);
	}

	@Test
	public void countingQuizShowsTheCountMarksAnswersAndWraps() throws Exception {
		Kids_MathCount quiz = start(Kids_MathCount.class, new Intent());
		assertCountQuestion(quiz, 0);
		int right = Who_Am_I_data.math_count_check[0];
		assertTapMarks(quiz, 5, right, true);
		assertMarkTapClears(quiz, 5, R.id.right);
		// (right + 1) % 5 picks a wrong option among five.
		assertTapMarks(quiz, 5, (right + 1) % 5, false);
		assertMarkTapClears(quiz, 5, R.id.wrong);

		// Going back from question 0 wraps to 14. Two forward taps go 14, 0, 1.
		quiz.findViewById(R.id.arrow1).performClick();
		assertCountQuestion(quiz, 14);
		quiz.findViewById(R.id.arrow2).performClick();
		quiz.findViewById(R.id.arrow2).performClick();
		assertCountQuestion(quiz, 1);
	}
}
