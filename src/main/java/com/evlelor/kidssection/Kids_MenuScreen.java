/*
 * The landscape main menu. It starts looping background music and opens Kids_SubSectionMenu with a
 * "Selected_Subject" extra of english, hindi or maths, or opens GetConnected. Two overlapping
 * sound icons swap visibility: tapping sound_on stops the player and shows sound_off, and tapping
 * sound_off builds a fresh player through play_music and shows sound_on, with sound_status
 * recording the choice. The player field is shared by play_music, stop_music and onDestroy.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Kids_MenuScreen extends Activity {

	String tag = "SG: KidsSectionMenu ";
	private SharedPreferences pref1;
	MediaPlayer player;
	private Bundle b;
	private ImageView sound_on;
	boolean sound_status;
	private ImageView sound_off;

	RelativeLayout rel_main;
	ImageView english;
	ImageView hindi;
	ImageView maths;
	ImageView drawing;

	BackgroundSound mBackgroundSound = new BackgroundSound();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_screen);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Only the icon choice below reads this value; onCreate still starts music at its end and
		// sets sound_status to true.
		sound_status = Kids_FeatureActivity.is_music_on;

		sound_on = (ImageView) findViewById(R.id.sound_on);
		sound_on.setImageResource(R.drawable.sound_on);
		sound_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// stop_music only stops the player; the sound_off handler then calls play_music,
				// which releases this stopped instance and creates a new one, since a stopped
				// MediaPlayer cannot simply be started again.
				stop_music();

				sound_on.setVisibility(View.GONE);
				sound_off.setVisibility(View.VISIBLE);
				sound_on_status(false);

			}
		});

		sound_off = (ImageView) findViewById(R.id.sound_off);
		sound_off.setImageResource(R.drawable.sound_off);
		sound_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				play_music();
				sound_off.setVisibility(View.GONE);
				sound_on.setVisibility(View.VISIBLE);
				sound_on_status(true);

			}
		});

		if (sound_status) {

			sound_off.setVisibility(View.GONE);
			sound_on.setVisibility(View.VISIBLE);

		} else {
			sound_on.setVisibility(View.GONE);
			sound_off.setVisibility(View.VISIBLE);

		}

		english = (ImageView) findViewById(R.id.English);
		english.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				display_english_section();
			}
		});

		hindi = (ImageView) findViewById(R.id.Hindi);
		hindi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				display_hindi_section();
			}
		});

		maths = (ImageView) findViewById(R.id.Maths);
		maths.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				display_maths_section();
			}
		});

		drawing = (ImageView) findViewById(R.id.Drawing);
		drawing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				display_get_connected();
			}
		});

		play_music();
		sound_on_status(true);
	}

	/**
	 * Each call releases the previous MediaPlayer, creates a new one and replaces the player
	 * field. stop_music acts only on the instance held in that field.
	 */
	public void play_music() {
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, R.raw.test);
		player.setLooping(true);
		player.setVolume(100, 100);
		player.start();
	}

	/**
	 * Needs a non-null player, which onCreate's call to play_music provides before any button tap
	 * or onDestroy.
	 */
	public void stop_music() {

		player.stop();
	}

	public void display_get_connected() {
		Intent intent = new Intent(this, GetConnected.class);
		// If the target activity is already in the task, the activities above it are cleared and
		// it is brought to the front instead of being stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// GetConnected receives the value "whoami" under this key.
		intent.putExtra("is_bed_time_stories_selected", "whoami");
		startActivity(intent);

	}

	public void display_english_section() {

		Intent intent = new Intent(this, Kids_SubSectionMenu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Selected_Subject", "english");
		startActivity(intent);

	}

	public void display_hindi_section() {

		Intent intent = new Intent(this, Kids_SubSectionMenu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Selected_Subject", "hindi");
		startActivity(intent);

	}

	public void display_maths_section() {

		Intent intent = new Intent(this, Kids_SubSectionMenu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Selected_Subject", "maths");
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The player created here is local to doInBackground, so stop_music and onDestroy, which act
	 * only on the field, cannot reach it.
	 */
	public class BackgroundSound extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			MediaPlayer player = MediaPlayer.create(Kids_MenuScreen.this,
					R.raw.test);
			player.setLooping(true);
			player.setVolume(100, 100);
			player.start();

			if (isCancelled()) {

				return null;
			}

			return null;
		}
	}

	/**
	 * Records whether music is playing; each sound button passes the state it switches to.
	 */
	public void sound_on_status(boolean val) {
		sound_status = val;
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(tag, tag + " onStop");
	}

	/**
	 * Music is stopped and released here, so it keeps playing while child screens are open and
	 * ends only when the menu is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stop_music();
		player.release();
		sound_on_status(false);
		Log.v(tag, tag + " onDestroy");
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		Log.i(tag, tag + " onUserLeaveHint");

	}

}
