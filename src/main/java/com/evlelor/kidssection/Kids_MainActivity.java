/*
 * Shows a welcome image for five seconds, or until it is tapped, and then opens the menu screen.
 * On creation it starts a background task that asks an ad server which ad type to use and saves
 * the answer in shared preferences, where Kids_DrawCount reads it. The timer is created in
 * onResume and cancelled in onPause, and is_live stops a timer that finishes while the screen is
 * paused from moving on. A static helper deletes a folder tree on external storage.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Kids_MainActivity extends Activity {
	private CountDownTimer timer_welcome;
	private ImageView welcome;
	private static String tag="SG";

	/**
	 * True between onResume and onPause; checked when the timer ends.
	 */
	boolean is_live =false;
	private DownloadAD down;

	private SharedPreferences pref;


	private int screen_height;
	private int screen_width;





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_screen);


		pref=PreferenceManager.getDefaultSharedPreferences(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Display display = getWindowManager().getDefaultDisplay();
		screen_width = display.getWidth();  // deprecated
		screen_height = display.getHeight();  // deprecated




		welcome=(ImageView) findViewById(R.id.welcome_image);




		down=new DownloadAD(); 
		down.execute();




		welcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.v("info",tag+"Welcome image clicked");
				// No timer exists before the first onResume, so a tap that early does nothing;
				// cancelling first stops the timer from opening the menu a second time.
				if(timer_welcome!=null){
					timer_welcome.cancel();
					start_main_activity();
				}
			}
		});


	}


	/**
	 * Runs on the DownloadAD worker thread. Saves "0" (downloaded ad image) or "1" (banner) under
	 * the ad key. A 200 reply whose body is neither leaves the stored value as it was; any other
	 * status or any exception stores "1".
	 */
	public void check_response_for_Ad(){

		String url_str="http://adserver.example/addandroid/checkadd.php";
		HttpURLConnection ucon = null;

		try {

			URL url = new URL(url_str);
			ucon = (HttpURLConnection) url.openConnection();
			// getResponseCode() already connects and sends the request, so the connect() call
			// after it has no further effect.
			int response=ucon.getResponseCode();

			ucon.connect();

			int lengthOfFile = ucon.getContentLength(); 

			Log.v("info", tag+"output filename"+lengthOfFile );

			InputStream inputStream = ucon.getInputStream();

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			int current = 0;	       

			// Reads the body one byte at a time until the stream ends; toString() below decodes it
			// with the platform charset.
			while ((current = inputStream.read()) != -1){

				byteArrayOutputStream.write(current);

			}    

			inputStream.close();

			final String response_body=byteArrayOutputStream.toString();

			Log.i("info",tag+"check response"+Integer.toString(response));


			if(response==200){
				// The body must be exactly "0" or "1", ignoring letter case; a trailing newline or
				// space makes it match neither.
				if(response_body.equalsIgnoreCase("0")){

					Log.v("info", "mmt_Ad_show");
					SharedPreferences.Editor edit = pref.edit();

					edit.putString(Kids_FeatureActivity.Ad_show_response_status, response_body);
					edit.commit();
					return;
				}
				else if(response_body.equalsIgnoreCase("1")){
					Log.v("info","Admob_Ad_show");
					SharedPreferences.Editor edit = pref.edit();

					edit.putString(Kids_FeatureActivity.Ad_show_response_status, response_body);

					edit.commit();
				}
			}
			else{
				SharedPreferences.Editor edit = pref.edit();

				edit.putString(Kids_FeatureActivity.Ad_show_response_status, "1");

				edit.commit();
				return;


			}

		} catch (final Exception e) {

			// A failed connection or read ends here, as does an error status of 400 or more, since
			// getInputStream() throws for those; the banner is the fallback.
			Log.i("info",tag+"send_broker_request_to_server Request Failed");
			SharedPreferences.Editor edit = pref.edit();

			edit.putString(Kids_FeatureActivity.Ad_show_response_status, "1");

			edit.commit();
		} finally {
			// Closes the response stream too, when a read fails before inputStream.close().
			if (ucon != null) {
				ucon.disconnect();
			}
		}

	}


	/**
	 * Calls check_response_for_Ad() off the main thread, where network requests are not allowed.
	 */
	private class DownloadAD extends AsyncTask<String, Integer, Void> {
		ProgressDialog dialog;
		ProgressBar   progressBar;
		int count     =0;
		int myProgess =0;



		@Override
		protected Void doInBackground(String... params) {

			check_response_for_Ad();

			return null;
		}



		protected void onPostExecute() {
			Log.v("info",tag+"onPostExecute");
		}

		@Override
		protected void onPreExecute() {
			Log.v("info",tag+"onPreExecute");
		}
	}





	/**
	 * Deletes the folder at the shared favourites path under external storage, with everything in
	 * it.
	 */
	public static void delete_jokes_from_textbase_folder(){

		String path        = Kids_FeatureActivity.favourite_folder_path;

		File dir = new File(Environment.getExternalStorageDirectory().toString()+ path);
		DeleteRecursive(dir);
	}

	/**
	 * Works depth first: files are deleted, subfolders go through a recursive call, then the
	 * folder itself is deleted. A path that is not a directory, or whose listing returns null, is
	 * left alone; the final delete fails quietly if any child could not be removed.
	 */
	public static void DeleteRecursive(File dir)
	{
		String path =dir.getPath();
		Log.v("DeleteRecursive",tag+" DELETEPREVIOUS TOP" + path);
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			if (children != null) {
				for (int i=0; i<children.length; i++){

					File temp=new File(dir, children[i]);

					if(temp.isDirectory()){
						Log.d("DeleteRecursive", "RDA: RDD: Recursive Call " + temp.getPath());
						DeleteRecursive(temp);
					}
					else{
						Log.d("DeleteRecursive", "RDA: RDD: Delete File" + temp.getPath());

						boolean b = temp.delete();
						if(b == false){
							Log.d("DeleteRecursive", "RDA: RDD: DELETE FAIL");
						}
					}
				}
				dir.delete();
			}
		}
	}




	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}



	@Override
	public void onResume(){
		super.onResume();
		Log.v("info",tag+" onResume");

		// Each resume starts a fresh five-second timer, since onPause cancels the old one.
		is_live = true;
		start_timer();



	}

	@Override
	public void onPause(){
		super.onPause();
		Log.v("info",tag+" onPause");
		is_live = false;
		if(timer_welcome!=null){
			timer_welcome.cancel();
		}





	}


	/**
	 * Opens the menu only when is_subcategories_present is false; the welcome screen finishes
	 * either way, so it is not left on the back stack.
	 */
	public void start_main_activity(){
		
		Boolean is_sub_category_present = Kids_FeatureActivity.is_subcategories_present;
		
     if(!is_sub_category_present){
	
		Intent startupIntent = new Intent(this, Kids_MenuScreen.class);
		startupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startupIntent);
     }
      finish();
       

	}

	 public  void start_timer(){

			// Five seconds in all, ticking every second; the ticks only log.
			timer_welcome =    new CountDownTimer(5000, 1000) {

				@Override
				public void onTick (long millisUntilFinished) {
					Log.v("info",tag+"start_timer ontick");
				}

				@Override
				public void onFinish() {
					// Skips moving on if the screen is no longer in front.
					if(is_live){
						Log.v("info",tag+" start_timer onfinish");



						start_main_activity();	
					}
				}}.start();
		}

	}
