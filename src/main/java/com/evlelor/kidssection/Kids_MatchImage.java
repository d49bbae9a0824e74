/*
 * Runs a picture-matching quiz: one image from the app's assets is shown with four text choices,
 * and the intent extra "select_match_subject" decides whether the english or the hindi arrays of
 * Who_Am_I_data supply them. The field current_image is the shared index. The arrows move it with
 * wrap-around, then display_current_text and display_current_image redraw the choices and load the
 * numbered picture. Tapping a choice compares its position with that row's entry in the answer
 * array and colors it green or red with a mark. A stored preference picks both the layout and the
 * ad source; the in-house ad is fetched on a background task and shown through a main-thread
 * Handler.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valvator.addview.MmtViewAd;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves as the click listener for the four choice texts and the two marks, and as the ad listener
 * for the AdMob banner.
 */
public class Kids_MatchImage extends Activity implements OnClickListener, AdListener {

	String tag = "SG: KidsMatchimage ";

	MmtViewAd mmt_ad_view;
	DownloadAD down;
	private AdView adViewBanner;

	private TextView tv1, tv2, tv3, tv4, tv;

	private ImageView arrow_left, arrow_right, right_mark, wrong_mark, main_image,
			right, wrong;
	private RelativeLayout r1, r2, r3, r5, r4, r6, r7, r8, r9, r10, r11, r12;

	private String select;
	private Bundle bundle;

	SharedPreferences pref1;

	private String tittle_name;

	/**
	 * current_image indexes rows of the chosen language array and also numbers the asset file; the
	 * 26 is replaced in onCreate by the real row count before any navigation happens.
	 */
	private int current_image = 0, total_num_images = 26;

	String[] array_items;

	AssetManager mngr;

	/**
	 * These are the integers the stored preference string parses to; any other number takes the
	 * default branches, which behave like AD_ADMOB.
	 */
	final static int AD_MMT = 0, AD_ADMOB = 1;
	int ad_to_view = AD_ADMOB;

	ImageView who_am_i, rhymes, get_connected, bed_time_stories, learn;
	RelativeLayout rel_main;
	Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		pref1 = PreferenceManager.getDefaultSharedPreferences(Kids_MatchImage.this);
		// When the preference is unset, the default "1" selects AdMob.
		String ad_response = pref1.getString(Kids_FeatureActivity.Ad_show_response_status, "1");

		// Integer.valueOf throws NumberFormatException if the stored string is not a decimal
		// integer.
		ad_to_view = Integer.valueOf(ad_response);

		// Each layout pairs with a branch in show_ad, which looks up mmt_ad_imageview or
		// adViewBanner in it, so this switch and the one in show_ad must stay in step.
		switch (ad_to_view) {
		case AD_MMT:
			setContentView(R.layout.match_image_mmt);
			break;
		case AD_ADMOB:
			setContentView(R.layout.match_image);
			break;

		default:
			setContentView(R.layout.match_image);
			break;
		}

		mngr = getAssets();

		right_mark = (ImageView) findViewById(R.id.right);
		right_mark.setOnClickListener(this);

		wrong_mark = (ImageView) findViewById(R.id.wrong);
		wrong_mark.setOnClickListener(this);

		main_image = (ImageView) findViewById(R.id.image1);

		// The launching intent must carry this string. The subject is compared case-insensitively
		// throughout, and only english and hindi have text, image and answer branches below; any
		// other value takes the hindi row count here.
		bundle = this.getIntent().getExtras();
		select = bundle.getString("select_match_subject");

		if (select.equalsIgnoreCase("english")) {
			total_num_images = Who_Am_I_data.english_match_array_num.length;
		} else if (select.equalsIgnoreCase("hindi")) {
			total_num_images = Who_Am_I_data.hindi_match_array_num.length;
		} else {
			total_num_images = Who_Am_I_data.hindi_match_array_num.length;
		}

		tv1 = (TextView) findViewById(R.id.text1);
		tv1.setOnClickListener(this);
		tv2 = (TextView) findViewById(R.id.text2);
		tv2.setOnClickListener(this);
		tv3 = (TextView) findViewById(R.id.text3);
		tv3.setOnClickListener(this);
		tv4 = (TextView) findViewById(R.id.text4);
		tv4.setOnClickListener(this);

		tv1.setTextColor(Color.BLACK);
		tv1.setPadding(10, 10, 10, 10);
		tv2.setTextColor(Color.BLACK);
		tv2.setPadding(10, 10, 10, 10);
		tv3.setTextColor(Color.BLACK);
		tv3.setPadding(10, 10, 10, 10);
		tv4.setTextColor(Color.BLACK);
		tv4.setPadding(10, 10, 10, 10);

		tv = (TextView) findViewById(R.id.alphabet_text);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(10, 10, 10, 10);
		// Only the letter label gets the comic.ttf font loaded from assets; the four choices keep
		// the default typeface.
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		arrow_left = (ImageView) findViewById(R.id.arrow1);
		arrow_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_previous_data();
			}
		});

		arrow_right = (ImageView) findViewById(R.id.arrow2);
		arrow_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_next_data();
			}
		});

		// Both display calls read current_image, which is 0 here, so the first row is shown. The
		// ad is requested last, once the layout and its views exist.
		display_current_text();
		display_current_image();
		show_ad();
	}

	public void show_ad() {
		switch (ad_to_view) {
		case AD_MMT:
			show_mmt_ad_view();
			break;
		case AD_ADMOB:
			show_ad_mob_ad();
			break;

		default:
			show_ad_mob_ad();
			break;
		}
	}

	/**
	 * Runs on the AsyncTask worker thread. The download blocks there, and the message then passes
	 * the on-screen step to mHandler so the ad view is only touched on the main thread.
	 */
	public void download_add() {
		mmt_ad_view.download_ad_from_server(pref1);
		Message msg = new Message();
		msg.obj = "show_add";
		mHandler.sendMessage(msg);
	}

	public void show_mmt_ad_view() {
		mmt_ad_view = new MmtViewAd();
		ImageView adImage = (ImageView) findViewById(R.id.mmt_ad_imageview);
		mmt_ad_view.init_view_data(adImage, pref1, getApplicationContext());

		down = new DownloadAD();
		down.execute("mmt_ad_image_get");
	}

	public void show_ad_mob_ad() {
		AdRequest adRequest = AdCatalogUtils.createAdRequest();
		adViewBanner = (AdView) findViewById(R.id.adViewBanner);
		adViewBanner.setAdListener(this);
		adViewBanner.loadAd(adRequest);
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, which is the
	 * main thread. Only a String obj equal to "show_add" triggers the display.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String response = (String) msg.obj;
			if (response.equalsIgnoreCase("show_add")) {
				mmt_ad_view.view_ads_on_screen();
			}
		}
	};

	/**
	 * All five AdListener callbacks only log; none changes the screen.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("Banners_class", "I received an ad");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		Log.d("Banners_class", "I failed to receive an ad");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("Banners_class", tag + "Presenting screen");
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.d("Banners_class", "Dismissing screen");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("Banners_class", "Leaving application");
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {

		// Both marks are hidden first so that at most one is visible after any tap.
		right_mark.setVisibility(View.GONE);
		wrong_mark.setVisibility(View.GONE);

		if (select.equalsIgnoreCase("english")) {

			// Each choice compares its fixed position (0 to 3) with the answer entry. For example,
			// if the entry is 2, tapping tv3 turns it green and shows the right mark, while
			// tapping tv1 turns it red and shows the wrong mark. In both cases the other three
			// backgrounds are cleared.
			if (v == tv1) {
				int id = 0;
				// check_english_match holds the position (0 to 3) of the right answer among the four
				// texts. It needs an entry for every row of english_match_array_num, since
				// current_image ranges over those rows.
				if (id == Who_Am_I_data.check_english_match[current_image]) {
					tv1.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv1.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			} else if (v == tv2) {
				int id = 1;
				if (id == Who_Am_I_data.check_english_match[current_image]) {
					tv2.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv2.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);

			} else if (v == tv3) {
				int id = 2;
				if (id == Who_Am_I_data.check_english_match[current_image]) {
					tv3.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv3.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);

			} else if (v == tv4) {
				int id = 3;
				if (id == Who_Am_I_data.check_english_match[current_image]) {
					tv4.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv4.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
			} else if (v == right_mark) {
				// Tapping either mark dismisses the result: the marks were already hidden at the
				// top, and all four backgrounds return to clear.
				right_mark.setVisibility(View.GONE);
				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			} else if (v == wrong_mark) {
				wrong_mark.setVisibility(View.GONE);
				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			}

		} else if (select.equalsIgnoreCase("hindi")) {

			if (v == tv1) {
				int id = 0;
				if (id == Who_Am_I_data.check_hindi_match[current_image]) {
					tv1.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv1.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			} else if (v == tv2) {
				int id = 1;
				if (id == Who_Am_I_data.check_hindi_match[current_image]) {
					tv2.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv2.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);

			} else if (v == tv3) {
				int id = 2;
				if (id == Who_Am_I_data.check_hindi_match[current_image]) {
					tv3.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv3.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);

			} else if (v == tv4) {
				int id = 3;
				if (id == Who_Am_I_data.check_hindi_match[current_image]) {
					tv4.setBackgroundResource(R.color.check_green_color);
					right_mark.setVisibility(View.VISIBLE);
				} else {
					tv4.setBackgroundResource(R.color.check_red_color);
					wrong_mark.setVisibility(View.VISIBLE);
				}

				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
			} else if (v == right_mark) {
				right_mark.setVisibility(View.GONE);
				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			} else if (v == wrong_mark) {
				wrong_mark.setVisibility(View.GONE);
				tv1.setBackgroundResource(R.color.clear_color);
				tv2.setBackgroundResource(R.color.clear_color);
				tv3.setBackgroundResource(R.color.clear_color);
				tv4.setBackgroundResource(R.color.clear_color);
			}
		}
	}

	/**
	 * Copies the first five entries of the current english row, so every english row needs at
	 * least five entries and array_items must already hold five slots.
	 */
	protected void get_updated_list() {
		for (int i = 0; i < 5; i++) {
			array_items[i] = Who_Am_I_data.english_match_array_num[current_image][i];
		}
		Log.v("info", tag + "audio filelist start");
	}

	public void show_previous_data() {

		// Wraps backwards: with 26 rows, stepping back from 0 gives 25.
		current_image--;
		if (current_image < 0) {
			current_image = total_num_images - 1;
		}
		display_current_text();
		display_current_image();
	}

	public void show_next_data() {

		// Wraps forwards: with 26 rows, stepping on from 25 gives 0.
		current_image++;
		if (current_image >= total_num_images) {
			current_image = 0;
		}
		display_current_text();
		display_current_image();
	}

	/**
	 * Each row must have at least four entries. The backgrounds and marks are reset so that
	 * feedback on the previous picture does not carry over to the new one.
	 */
	public void display_current_text() {
		if (select.equalsIgnoreCase("english")) {
			tv1.setText(Who_Am_I_data.english_match_array_num[current_image][0]);
			tv2.setText(Who_Am_I_data.english_match_array_num[current_image][1]);
			tv3.setText(Who_Am_I_data.english_match_array_num[current_image][2]);
			tv4.setText(Who_Am_I_data.english_match_array_num[current_image][3]);
		} else if (select.equalsIgnoreCase("hindi")) {
			tv1.setText(Who_Am_I_data.hindi_match_array_num[current_image][0]);
			tv2.setText(Who_Am_I_data.hindi_match_array_num[current_image][1]);
			tv3.setText(Who_Am_I_data.hindi_match_array_num[current_image][2]);
			tv4.setText(Who_Am_I_data.hindi_match_array_num[current_image][3]);
		}

		tv1.setBackgroundResource(R.color.clear_color);
		tv2.setBackgroundResource(R.color.clear_color);
		tv3.setBackgroundResource(R.color.clear_color);
		tv4.setBackgroundResource(R.color.clear_color);

		right_mark.setVisibility(View.GONE);
		wrong_mark.setVisibility(View.GONE);
	}

	/**
	 * An IOException, such as a missing asset, is only printed and the previous bitmap stays on
	 * screen. If the bytes cannot be decoded, decodeStream returns null and the view is cleared.
	 */
	public void display_current_image() {
		Bitmap image;
		try {

			String path = getFilefromfolder();
			InputStream ins = mngr.open(path);

			image = BitmapFactory.decodeStream(ins);
			ins.close();
			main_image.setImageBitmap(image);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Asset files are numbered from 0 to match the row index, so english row 7 maps to
	 * "english_who/7.png". For any other subject the path stays null.
	 */
	public String getFilefromfolder() {
		String dir_path = null;

		if (select.equalsIgnoreCase("english")) {
			dir_path = "english_who/" + current_image + ".png";
		} else if (select.equalsIgnoreCase("hindi")) {
			dir_path = "hindi_who/" + current_image + ".png";
		}

		Log.i(tag, tag + "getFilefromfolder dir_path " + dir_path);

		return dir_path;
	}

	/**
	 * Moves the in-house ad download off the main thread. Only the "mmt_ad_image_get" parameter
	 * does any work; "get_add_type" returns without action.
	 */
	private class DownloadAD extends AsyncTask<String, Integer, Void> {

		ProgressDialog dialog;
		ProgressBar progressBar;
		int count = 0;
		int myProgess = 0;

		@Override
		protected Void doInBackground(String... params) {
			if (params[0].equalsIgnoreCase("mmt_ad_image_get")) {
				download_add();
			} else if (params[0].equalsIgnoreCase("get_add_type")) {

			}
			return null;
		}

		protected void onPostExecute() {
			Log.v("info", tag + "onPostExecute");
		}

		/**
		 * Runs on the main thread before doInBackground starts, and only logs.
		 */
		@Override
		protected void onPreExecute() {
			Log.v("info", tag + "onPreExecute");
		}
	}
}
