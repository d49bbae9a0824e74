/*
 * An Android landscape screen for a connect-the-dots exercise. It reads the selected index from
 * the launch intent, scales that entry's coordinate table to the screen, and hands the points plus
 * empty paths to the drawing view. A short timer keeps asking the view whether the exercise is
 * complete; once it is, the screen shows a toast, loads the matching PNG from assets and hides the
 * points. The arrow buttons change the index with wrap-around and relaunch this activity rather
 * than redrawing in place. A stored preference picks both the layout and the ad source: either an
 * image ad downloaded on a background task and shown through a Handler, or a banner ad.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valvator.addview.MmtViewAd;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

public class GetConnected extends Activity implements AdListener
{
	String tag = "HBAZAAR: EnglishAlphabet ";
	ImageView welcome;
	CountDownTimer timer_welcome;
	DrawViewForAlphabets connect_dots;
	public boolean is_first_draw = false;
	AssetManager assetManager;
	Button ok_press, cancel;
	ImageView letter_image;
	int current_letter_selected = 0;
	private Paint mPaint;
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	Bundle launchExtras;
	int total_num_images;
	public static SharedPreferences pref;
	MmtViewAd mmt_ad_view;
	DownloadAD downloadAd;
	Resources resources;
	/**
	 * Selects the ad source. 0 is AD_MMT and 1 is AD_ADMOB; any other stored value falls to the
	 * default branches, which act like AD_ADMOB for both the layout and the ad.
	 */
	int ad_to_view = 1;
	final static int AD_MMT = 0;
	final static int AD_ADMOB = 1;
	private ImageView arrow_left, arrow_right;
	private AdView adViewBanner;
	int actual_screen_width, actual_screen_height;
	float width_ratio, height_ratio;
	/**
	 * The reference size of the coordinate space in GetConnected_CoordinatesData. init divides by
	 * the ratios built from these values to map points onto the real display.
	 */
	int image_screen_height = 540;
	int image_screen_width = 960;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		Display display = getWindowManager().getDefaultDisplay();
		String ad_response = pref.getString(Kids_FeatureActivity.Ad_show_response_status, "1");
		// Integer.valueOf throws NumberFormatException for a non-numeric preference. The default
		// "1" selects the banner layout.
		ad_to_view = Integer.valueOf(ad_response);
		switch (ad_to_view) {
		case AD_MMT:
			setContentView(R.layout.getconnected_mmt);
			break;
		case AD_ADMOB:
			setContentView(R.layout.getconnected);
			break;
		default:
			setContentView(R.layout.getconnected);
			break;
		}
		launchExtras = getIntent().getExtras();
		assetManager = getAssets();
		// The launching intent must carry extras. If the key is missing, getInt gives index 0.
		current_letter_selected = launchExtras.getInt("current_english_letter");
		letter_image = (ImageView) findViewById(R.id.title_text);
		connect_dots = (DrawViewForAlphabets) findViewById(R.id.connect_dots);
		total_num_images = GetConnected_CoordinatesData.array_num.length;
		arrow_left = (ImageView) findViewById(R.id.arrow1);
		arrow_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The index changes first so that restart_activity puts the new value into the
				// relaunch intent, where onCreate reads it again.
				show_previous_data();
				restart_activity();
			}
		});
		arrow_right = (ImageView) findViewById(R.id.arrow2);
		arrow_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show_next_data();
				restart_activity();
			}
		});
		// These are read after the landscape request, and the ratios below depend on them.
		actual_screen_width = display.getWidth();
		actual_screen_height = display.getHeight();
		// Coordinates are divided by these ratios. For example, a 480-wide screen gives 960/480 = 2,
		// and a 1280-wide screen gives 0.75.
		width_ratio = image_screen_width / (float)actual_screen_width;
		height_ratio = image_screen_height / (float)actual_screen_height;
		// init divides by width_ratio and height_ratio, so it must run after they are set.
		init();
		start_timer();
		show_ad();
	}

	/**
	 * Divides by the density scale. For example, at 240 dpi the scale is 1.5, so 30 px becomes 20
	 * dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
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
	 * Runs on the DownloadAD worker thread. The message is sent only after the download call
	 * returns, and mHandler then shows the ad on the thread it was created on.
	 */
	public void download_add() {
		mmt_ad_view.download_ad_from_server(pref);
		Message msg = new Message();
		msg.obj = "show_add";
		mHandler.sendMessage(msg);
	}

	private class DownloadAD extends AsyncTask<String, Integer, Void> {
		int count = 0, myProgess = 0;
		ProgressDialog dialog;
		ProgressBar progressBar;

		protected Void doInBackground(String... params) {
			// "get_add_type" does nothing.
			if (params[0].equalsIgnoreCase("mmt_ad_image_get")) {
				download_add();
			} else if (params[0].equalsIgnoreCase("get_add_type")) {
			}
			return null;
		}

		protected void onPostExecute() {
			Log.v("info", tag + "onPostExecute");
		}

		protected void onPreExecute() {
			Log.v("info", tag + "onPreExecute");
		}
	}

	public void show_mmt_ad_view() {
		mmt_ad_view = new MmtViewAd();
		ImageView adImage = (ImageView) findViewById(R.id.mmt_ad_imageview);
		mmt_ad_view.init_view_data(adImage, pref, getApplicationContext());
		downloadAd = new DownloadAD();
		downloadAd.execute("mmt_ad_image_get");
	}

	public void show_ad_mob_ad() {
		AdRequest adRequest = AdCatalogUtils.createAdRequest();

		adViewBanner = (AdView) findViewById(R.id.adViewBanner);
		adViewBanner.setAdListener(this);
		adViewBanner.loadAd(adRequest);
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("Banners_class", "I received an ad");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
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

	/**
	 * Reuses the current intent with the updated index and finishes before starting it again. No
	 * animation is used, so a fresh onCreate rebuilds the screen for the new letter.
	 */
	public void restart_activity() {
		Intent intent = getIntent();
		intent.putExtra("current_english_letter", current_letter_selected);
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	public void show_previous_data() {
		// Wraps below zero. With total_num_images of 5, index 0 becomes 4.
		current_letter_selected--;
		if (current_letter_selected < 0) {
			current_letter_selected = total_num_images - 1;
		}
	}

	public void show_next_data() {
		// Wraps past the end. With 5 images, index 4 becomes 0.
		current_letter_selected++;
		if (current_letter_selected >= total_num_images) {
			current_letter_selected = 0;
		}
	}

	public void draw_current_letter_image() {
		try {
			String path = getFilefromfolder();
			InputStream inputStream;

			// Decodes the asset named by getFilefromfolder. On an IOException the trace is printed
			// and the ImageView keeps its previous image.
			inputStream = assetManager.open(path);
			Bitmap image = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			letter_image.setImageBitmap(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFilefromfolder() {
		// For index 3 this yields "getconnected/3.png".
		String dir_path = "getconnected/" + current_letter_selected + ".png";
		Log.i(tag, tag + "getFilefromfolder dir_path " + dir_path);
		return dir_path;
	}

	/**
	 * Builds a scaled copy of the current entry's rows. Every row is given the length of row 0,
	 * and column 2 is read on each row, so every row needs at least three values.
	 */
	public void init() {
		connect_dots.mPaint = new Paint();
		connect_dots.mPaint.setAntiAlias(true);
		connect_dots.mPaint.setDither(true);
		connect_dots.mPaint.setColor(0xFFFF0000);
		connect_dots.mPaint.setStyle(Paint.Style.STROKE);
		connect_dots.mPaint.setStrokeJoin(Paint.Join.ROUND);
		connect_dots.mPaint.setStrokeCap(Paint.Cap.ROUND);
		connect_dots.mPaint.setStrokeWidth(6.f);

		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);

		int total_num_of_paths = 0;
		connect_dots.array_num = new int[GetConnected_CoordinatesData.array_num[current_letter_selected].length][GetConnected_CoordinatesData.array_num[current_letter_selected][0].length];
		for (int i = 0; i < GetConnected_CoordinatesData.array_num[current_letter_selected].length; i++) {
			for (int j = 0; j < GetConnected_CoordinatesData.array_num[current_letter_selected][0].length; j++) {
				if(j == 0){
					int x_new = GetConnected_CoordinatesData.array_num[current_letter_selected][i][j];
					// Turns a reference x into a screen x. On a 1280-wide display the ratio is
					// 0.75, so x 480 becomes Math.round(640.0) = 640.
					x_new = Math.round(x_new / width_ratio);
					connect_dots.array_num[i][j] = x_new;
				}else if(j == 1){
					int y_new = GetConnected_CoordinatesData.array_num[current_letter_selected][i][j];
					y_new = Math.round(y_new / height_ratio);
					connect_dots.array_num[i][j] = y_new;
				}else{
					// Columns after x and y are copied unscaled. Column 2 is the flag counted
					// below.
					int z_new = GetConnected_CoordinatesData.array_num[current_letter_selected][i][j];
					connect_dots.array_num[i][j] = z_new;
				}

			}
			// Each row flagged 1 in column 2 adds one Path. Flags 1,0,0,1,0 would give two paths.
			if (connect_dots.array_num[i][2] == 1) {
				total_num_of_paths++;
			}
		}

		connect_dots.intermediatePath = new Path[total_num_of_paths];

		for (int j = 0; j < total_num_of_paths; j++) {
			connect_dots.intermediatePath[j] = new Path();
		}

		// Resets so that drawing starts at the first path.
		connect_dots.current_path = 0;
	}

	public void start_timer() {
		// Polls every 100 ms and restarts itself until the exercise reports complete or the screen
		// is destroyed. The tick callback only logs.
		timer_welcome = new CountDownTimer(100, 10) {
			public void onTick(long millisUntilFinished) {
				Log.v("info", tag + "start_timer ontick");
			}

			public void onFinish() {
				// CountDownTimer callbacks run on the main thread here, so the view is queried on
				// the UI thread.
				if(connect_dots.is_exercise_complete()){
					display_action_on_complete();
				}else{
					// Each restart assigns a new timer to timer_welcome, so onDestroy cancels the
					// one currently pending.
					start_timer();
				}
			}
		}.start();
	}

	public void display_action_on_complete(){
		Toast.makeText(getApplicationContext(), "GOOD", Toast.LENGTH_SHORT)
		.show();
		// The completed image is set before the points are hidden, so both changes appear together
		// in the finished state.
		draw_current_letter_image();
		connect_dots.hidepoints();

	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the polling chain, so onFinish no longer reaches connect_dots after the screen is
		// gone.
		timer_welcome.cancel();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there. Only the "show_add" message, compared ignoring case, causes any action.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			String textTochange = (String) msg.obj;
			if (textTochange.equalsIgnoreCase("show_add")) {
				mmt_ad_view.view_ads_on_screen();
			}
		}
	};
}
