/*
 * A landscape counting quiz. For the question at current_image it shows one asset picture in up to
 * nine slots and five answer texts, and it colours a tapped answer green or red against
 * Who_Am_I_data.math_count_check. The arrow buttons move current_image with wraparound, and each
 * move reruns the same three display methods so the texts, the visible count and the bitmap stay
 * in step. A stored preference picks both the layout and the ad path: an AdMob banner with this
 * activity as its listener, or an MmtViewAd that is downloaded on a background AsyncTask and shown
 * through mHandler.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valvator.addview.MmtViewAd;

import java.io.IOException;
import java.io.InputStream;

public class Kids_MathCount extends Activity implements View.OnClickListener,
		AdListener {

	private RelativeLayout r1;
	private RelativeLayout r2;
	private RelativeLayout r3;
	private RelativeLayout r4;
	private RelativeLayout r5;
	private RelativeLayout r6;
	private RelativeLayout r7;
	private RelativeLayout r8;
	private RelativeLayout r9;
	private RelativeLayout r10;
	private RelativeLayout r11;
	private RelativeLayout r12;

	String tag = "SG: KidsMthCount ";
	AssetManager mngr;
	private Bundle extras;
	/**
	 * Nine slots, matching img1..img9 and the loops bounded by 9; all of them show the same
	 * bitmap, and the number visible is the answer to count.
	 */
	private ImageView[] images;
	/**
	 * Index of the question into every Who_Am_I_data array and into the asset file name; the arrow
	 * methods keep it in 0..total_num_images-1.
	 */
	private int current_image = 0;
	private ImageView right_mark;
	private ImageView wrong_mark;

	private TextView tv;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;

	DownloadAD down;
	int pressed_image;
	boolean check;
	private String tittle_name;
	private DrawViewForAlphabets1 connect_dots;

	ImageView get_connected;
	ImageView who_am_i;
	ImageView rhymes;
	ImageView learn;
	ImageView bed_time_stories;
	private ImageView arrow_left;
	private ImageView arrow_right;
	private String select;

	RelativeLayout rel_main;

	SharedPreferences pref1;
	MmtViewAd mmt_ad_view;

	static final int AD_MMT = 0;
	static final int AD_ADMOB = 1;
	/**
	 * Defaults to AD_ADMOB until onCreate reads the preference.
	 */
	int ad_to_view = 1;
	private AdView adViewBanner;

	/**
	 * Wrap bound for the arrows, taken from math_count_show so every question index has a count to
	 * show.
	 */
	private int total_num_images;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		pref1 = PreferenceManager.getDefaultSharedPreferences(this);

		// The choice is stored as a string; the default "1" selects AdMob when the key is unset,
		// and a non-numeric value makes Integer.valueOf throw.
		String ad_response = pref1.getString(
				Kids_FeatureActivity.Ad_show_response_status, "1");
		ad_to_view = Integer.valueOf(ad_response);

		// Any value other than 0 or 1 falls back to the AdMob layout; show_ad switches on the same
		// ad_to_view, so the ad view it looks up belongs to the layout set here.
		switch (ad_to_view) {

		case AD_MMT:
			setContentView(R.layout.math_count_mmt);
			break;
		case AD_ADMOB:
			setContentView(R.layout.math_count);
			break;

		default:
			setContentView(R.layout.math_count);
			break;
		}

		mngr = getAssets();

		extras = getIntent().getExtras();

		// Sized 9 to match the fixed loop bounds in display_number_of_images and
		// display_current_image.
		images = new ImageView[9];

		total_num_images = Who_Am_I_data.math_count_show.length;

		right_mark = (ImageView) findViewById(R.id.right);
		right_mark.setOnClickListener(this);

		wrong_mark = (ImageView) findViewById(R.id.wrong);
		wrong_mark.setOnClickListener(this);

		images[0] = (ImageView) findViewById(R.id.img1);
		images[1] = (ImageView) findViewById(R.id.img2);
		images[2] = (ImageView) findViewById(R.id.img3);
		images[3] = (ImageView) findViewById(R.id.img4);
		images[4] = (ImageView) findViewById(R.id.img5);
		images[5] = (ImageView) findViewById(R.id.img6);
		images[6] = (ImageView) findViewById(R.id.img7);
		images[7] = (ImageView) findViewById(R.id.img8);
		images[8] = (ImageView) findViewById(R.id.img9);

		tv1 = (TextView) findViewById(R.id.text1);
		tv1.setOnClickListener(this);

		tv2 = (TextView) findViewById(R.id.text2);
		tv2.setOnClickListener(this);

		tv3 = (TextView) findViewById(R.id.text3);
		tv3.setOnClickListener(this);

		tv4 = (TextView) findViewById(R.id.text4);
		tv4.setOnClickListener(this);

		tv5 = (TextView) findViewById(R.id.text5);
		tv5.setOnClickListener(this);

		tv1.setTextColor(Color.BLACK);
		tv1.setPadding(10, 10, 10, 10);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		tv2.setTextColor(Color.BLACK);
		tv2.setPadding(10, 10, 10, 10);
		tv2.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		tv3.setTextColor(Color.BLACK);
		tv3.setPadding(10, 10, 10, 10);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		tv4.setTextColor(Color.BLACK);
		tv4.setPadding(10, 10, 10, 10);
		tv4.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		tv5.setTextColor(Color.BLACK);
		tv5.setPadding(10, 10, 10, 10);
		tv5.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		tv = (TextView) findViewById(R.id.alphabet_text);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(10, 10, 10, 10);
		tv.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));

		arrow_left = (ImageView) findViewById(R.id.arrow1);
		arrow_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show_previous_data();

			}
		});

		arrow_right = (ImageView) findViewById(R.id.arrow2);
		arrow_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show_next_data();
			}
		});

		// All three read current_image, which starts at 0, so the first question is drawn before
		// any arrow tap; show_ad runs last, after the layout holding the ad view is in place.
		display_current_text();
		display_number_of_images();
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
	 * Runs on the DownloadAD worker thread, so the download blocks there; the view update is then
	 * posted to mHandler so that view_ads_on_screen runs on the thread that owns the views.
	 */
	public void download_add() {
		mmt_ad_view.download_ad_from_server(pref1);
		Message msg = new Message();
		msg.obj = "show_add";

		mHandler.sendMessage(msg);

	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper; it expects
	 * msg.obj to be a String and acts only on "show_add".
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String data = (String) msg.obj;

			if (data.equalsIgnoreCase("show_add")) {

				mmt_ad_view.view_ads_on_screen();

			}
		}
	};

	/**
	 * The ad ImageView is handed to MmtViewAd before the task starts, because download_add and the
	 * handler both use mmt_ad_view.
	 */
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
	 * The AdListener callbacks only log; a failed banner load changes nothing else on screen.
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

	int num_of_tap_true = 3;

	/**
	 * Both marks are hidden first so only the result of this tap shows. Options tv1..tv5 stand for
	 * ids 0..4, compared with math_count_check[current_image]; the tapped one is coloured and the
	 * other four are cleared. Example: if the stored value is 2, tapping tv3 turns it green and
	 * shows right_mark, while tapping tv1 turns it red and shows wrong_mark.
	 */
	@Override
	public void onClick(View v) {

		right_mark.setVisibility(View.GONE);
		wrong_mark.setVisibility(View.GONE);

		if (v == tv1) {

			int id = 0;

			if (id == Who_Am_I_data.math_count_check[current_image]) {
				tv1.setBackgroundResource(R.color.check_green_color);
				right_mark.setVisibility(View.VISIBLE);
			} else {
				tv1.setBackgroundResource(R.color.check_red_color);
				wrong_mark.setVisibility(View.VISIBLE);

			}

			tv2.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		} else if (v == tv2) {

			int id = 1;

			if (id == Who_Am_I_data.math_count_check[current_image]) {
				tv2.setBackgroundResource(R.color.check_green_color);
				right_mark.setVisibility(View.VISIBLE);
			} else {
				tv2.setBackgroundResource(R.color.check_red_color);
				wrong_mark.setVisibility(View.VISIBLE);

			}

			tv1.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		} else if (v == tv3) {

			int id = 2;

			if (id == Who_Am_I_data.math_count_check[current_image]) {
				tv3.setBackgroundResource(R.color.check_green_color);
				right_mark.setVisibility(View.VISIBLE);
			} else {
				tv3.setBackgroundResource(R.color.check_red_color);
				wrong_mark.setVisibility(View.VISIBLE);

			}

			tv1.setBackgroundResource(R.color.clear_color);
			tv2.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		} else if (v == tv4) {

			int id = 3;

			if (id == Who_Am_I_data.math_count_check[current_image]) {
				tv4.setBackgroundResource(R.color.check_green_color);
				right_mark.setVisibility(View.VISIBLE);
			} else {
				tv4.setBackgroundResource(R.color.check_red_color);
				wrong_mark.setVisibility(View.VISIBLE);

			}

			tv1.setBackgroundResource(R.color.clear_color);
			tv2.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		} else if (v == tv5) {

			int id = 4;

			if (id == Who_Am_I_data.math_count_check[current_image]) {
				tv5.setBackgroundResource(R.color.check_green_color);
				right_mark.setVisibility(View.VISIBLE);
			} else {
				tv5.setBackgroundResource(R.color.check_red_color);
				wrong_mark.setVisibility(View.VISIBLE);

			}

			tv1.setBackgroundResource(R.color.clear_color);
			tv2.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);

		} else if (v == right_mark) {

			// Tapping either mark dismisses it and clears every highlight, so the same question
			// can be tried again.
			right_mark.setVisibility(View.GONE);

			tv1.setBackgroundResource(R.color.clear_color);
			tv2.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		}

		else if (v == wrong_mark) {

			wrong_mark.setVisibility(View.GONE);

			tv1.setBackgroundResource(R.color.clear_color);
			tv2.setBackgroundResource(R.color.clear_color);
			tv3.setBackgroundResource(R.color.clear_color);
			tv4.setBackgroundResource(R.color.clear_color);
			tv5.setBackgroundResource(R.color.clear_color);

		}

	}

	String[] array_items;

	protected void get_updated_list() {

		for (int i = 0; i < 5; i++) {
			array_items[i] = Who_Am_I_data.hindi_match_array_num[current_image][i];

		}
		Log.v("info", tag + "audio filelist start");
	}

	/**
	 * Wraps backwards. With 15 questions, going back from 0 gives 14.
	 */
	public void show_previous_data() {

		current_image--;

		if (current_image < 0)
			current_image = total_num_images - 1;

		display_current_text();
		display_number_of_images();
		display_current_image();

	}

	/**
	 * Wraps forward: with 15 questions, going on from 14 gives 0.
	 */
	public void show_next_data() {

		current_image++;

		if (current_image >= total_num_images)
			current_image = 0;

		display_current_text();
		display_number_of_images();
		display_current_image();

	}

	/**
	 * Every slot is hidden first so a smaller count after a larger one leaves no stale pictures.
	 * Each math_count_show value must lie in 0..9, or images[i] goes out of bounds; for example, 4
	 * shows img1..img4.
	 */
	public void display_number_of_images() {

		int remain = Who_Am_I_data.math_count_show[current_image];

		for (int i = 0; i < 9; i++) {

			images[i].setVisibility(View.GONE);
		}

		for (int i = 0; i < remain; i++) {

			images[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each math_count_options row needs at least five entries. Highlights and marks are reset so
	 * an answer from the previous question does not carry over.
	 */
	public void display_current_text() {
		pressed_image = 6;

		tv1.setText(Who_Am_I_data.math_count_options[current_image][0]);
		tv2.setText(Who_Am_I_data.math_count_options[current_image][1]);
		tv3.setText(Who_Am_I_data.math_count_options[current_image][2]);
		tv4.setText(Who_Am_I_data.math_count_options[current_image][3]);
		tv5.setText(Who_Am_I_data.math_count_options[current_image][4]);

		tv1.setBackgroundResource(R.color.clear_color);
		tv2.setBackgroundResource(R.color.clear_color);
		tv3.setBackgroundResource(R.color.clear_color);
		tv4.setBackgroundResource(R.color.clear_color);
		tv5.setBackgroundResource(R.color.clear_color);

		right_mark.setVisibility(View.GONE);
		wrong_mark.setVisibility(View.GONE);

	}

	/**
	 * The bitmap is decoded once and shared by all nine views. If the asset cannot be opened, the
	 * IOException is only printed and the views keep the previous question's picture.
	 */
	public void display_current_image() {

		String path = getFilefromfolder();

		try {
			// Reading image
			InputStream ins = mngr.open(path);
			Bitmap image = BitmapFactory.decodeStream(ins);
			ins.close();

			for (int i = 0; i < 9; i++) {

				images[i].setImageBitmap(image);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFilefromfolder() {
		// The asset name is built from the index, so assets must be numbered
		// 0..total_num_images-1; for example, current_image 3 gives "maths_count/3.png".
		String dir_path = "maths_count/" + current_image + ".png";

		Log.i(tag, tag + "getFilefromfolder dir_path " + dir_path);

		return dir_path;

	}

	/**
	 * Dispatches on its first string parameter; only "mmt_ad_image_get" does any work, and that
	 * work runs off the main thread.
	 */
	private class DownloadAD extends AsyncTask<String, Integer, Void> {
		ProgressDialog dialog;
		ProgressBar progressBar;
		int myProgess;
		int count = 0;

		public DownloadAD() {
			myProgess = 0;
		}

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
		 * Runs on the main thread before doInBackground and only logs.
		 */
		@Override
		protected void onPreExecute() {

			Log.v("info", tag + "onPreExecute");

		}

	}

}
