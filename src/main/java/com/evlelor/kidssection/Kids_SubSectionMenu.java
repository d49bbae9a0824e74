/*
 * Shows a subject's sub-menu. onCreate reads the subject string from the launching intent, picks a
 * title image for it, and wires two image buttons that start a learning screen or a matching
 * screen for that subject. Both click handlers compare the same stored subject,
 * case-insensitively, against english, hindi and maths; any other value leaves the title unchanged
 * and makes both buttons do nothing. Each display_ method builds an explicit intent with
 * FLAG_ACTIVITY_CLEAR_TOP and its own extras. The lifecycle overrides only log.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Kids_SubSectionMenu extends Activity {

	RelativeLayout rel_main;
	ImageView learn;
	ImageView match;
	private ImageView sound_on, sound_off, tittle;
	/**
	 * Subject key, set once in onCreate and read again by both click handlers; because every
	 * comparison uses equalsIgnoreCase, "English" and "ENGLISH" route the same way.
	 */
	private String check;
	private SharedPreferences pref;
	private Bundle extras;
	String tag = "SG: Kids_Sub-Section ";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_section);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw. If Selected_Subject is absent, getString returns null and the first
		// equalsIgnoreCase call throws.
		extras = this.getIntent().getExtras();
		check = extras.getString("Selected_Subject"); // SELECTED SUBJECT BY
														// USER
		rel_main = (RelativeLayout) findViewById(R.id.rel_main);
		rel_main.setBackgroundResource(R.drawable.menu_screen);

		// SHOWING TITTLE ACCORDING TO SELECTE SUBJECT
		tittle = (ImageView) findViewById(R.id.tittle_text);
		if (check.equalsIgnoreCase("english")) {
			tittle.setImageResource(R.drawable.eng_tittle);
		} else if (check.equalsIgnoreCase("hindi")) {
			tittle.setImageResource(R.drawable.hindi_tittle);
		} else if (check.equalsIgnoreCase("maths")) {
			tittle.setImageResource(R.drawable.math_tittle);
		}

		// OPEN LEARNING SCREEN FOR THE SELECTED SUBJECT
		learn = (ImageView) findViewById(R.id.learn);
		learn.setImageResource(R.drawable.learn);

		learn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (check.equalsIgnoreCase("english")) {
					display_english_learn();
				} else if (check.equalsIgnoreCase("hindi")) {
					display_hindi_learn();
				} else if (check.equalsIgnoreCase("maths")) {
					display_maths_learn();
				}
			}
		});

		// OPEN MATCH IMAGE SCREEN FOR MATCHING
		match = (ImageView) findViewById(R.id.match);
		match.setImageResource(R.drawable.play);

		match.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (check.equalsIgnoreCase("english")) {
					display_english_match();
				} else if (check.equalsIgnoreCase("hindi")) {
					display_hindi_match();
				} else if (check.equalsIgnoreCase("maths")) {
					display_maths_count();
				}
			}
		});

	}

	public void display_english_learn() {

		Intent i = new Intent(this, Kids_DrawAlphabet.class);
		// With CLEAR_TOP, if a Kids_DrawAlphabet instance is already in the task, the activities
		// above it are finished instead of a second copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("select_learn_subject", "english");
		startActivity(i);

	}

	public void display_hindi_learn() {

		Intent i = new Intent(this, Kids_DrawAlphabet.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("select_learn_subject", "hindi");
		startActivity(i);
	}

	public void display_maths_learn() {

		// Maths learning opens the counting screen rather than the alphabet screen, starting at
		// first digit 1 with second digit -1. digit_count is put as a String, while the two digit
		// fields are ints, so each must be read with the matching getter.
		Intent i = new Intent(this, Kids_DrawCount.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("digit_count", "1");
		i.putExtra("second_digit_count", -1);
		i.putExtra("first_digit_count", 1);
		startActivity(i);
	}

	public void display_english_match() {

		Intent i = new Intent(this, Kids_MatchImage.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("select_match_subject", "english");
		startActivity(i);
	}

	public void display_hindi_match() {

		Intent i = new Intent(this, Kids_MatchImage.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("select_match_subject", "hindi");
		startActivity(i);
	}

	public void display_maths_count() {
		// Maths matching opens its own counting screen with no extras. The English and Hindi paths
		// instead share Kids_MatchImage and pass a subject extra.
		Intent i = new Intent(this, Kids_MathCount.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(tag, tag + " onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(tag, tag + " onDestroy");

	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		Log.i(tag, tag + " onUserLeaveHint");

	}
}
