/*
 * Shows one letter outline image from the assets for the English or Hindi set, and lets the child
 * trace over it in a DrawViewForAlphabets1 view using stroke colours picked from twelve swatches.
 * onCreate reads the letter index, saved colour and subject from the launching intent, wires the
 * swatches, eraser and arrows, then draws the letter, builds the paint in init and starts an ad.
 * Moving to another letter changes current_letter_selected and relaunches the same intent with the
 * new index and previous_color, so each letter is shown by a fresh activity instance. A stored
 * preference picks the ad type: 0 uses the MmtViewAd layout with a background download, and any
 * other value uses an AdMob banner.
 */
package com.evlelor.kidssection;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valvator.addview.MmtViewAd;

import java.io.IOException;
import java.io.InputStream;

/** draws the text and three items for 
 * restart 
 * reverse
 * 
 */
public class Kids_DrawAlphabet extends Activity implements AdListener, View.OnClickListener{
	
	String tag="HBAZAAR: HindiAlphabet ";
	private Paint        mPaint;
	
	   private MaskFilter   mEmboss;
	    private MaskFilter   mBlur;
	    private           Button button;
		
	    RelativeLayout r1;
	    RelativeLayout r2;
	    RelativeLayout r3;
	    RelativeLayout r4;
	    RelativeLayout r5;
	    RelativeLayout r6;
	    RelativeLayout r7;
	    RelativeLayout r8;
	    RelativeLayout r9;
	    RelativeLayout r10;
	    RelativeLayout r11;
	    RelativeLayout r12;
		/**
		 * Set to true by every swatch click; it is static, so the value stays set across the
		 * relaunches done by restart_activity.
		 */
		public static boolean color_select=false;
		ImageView welcome;
		private AdView adViewBanner;
		public boolean is_first_draw=false;
		Button cancel;
		Button ok_press;
		Bundle b;
		String check;
		/**
		 * Index of the shown letter, kept in 0..total_num_images-1 by the arrow handlers, and used
		 * directly as the asset file name.
		 */
		int current_letter_selected=0;
		/**
		 * Last colour applied to the paint; restart_activity passes it on so the next letter keeps
		 * the same colour.
		 */
		int previous_color;
		/**
		 * Colour received from the intent; 0 means none was passed, and init then falls back to
		 * red.
		 */
		int current_color;
		private ImageView erase,arrow_left,arrow_right;
		DrawViewForAlphabets1 connect_dots;
		/**
		 * 26 for English and 49 for Hindi; sets where the arrow navigation wraps around.
		 */
		int total_num_images;
		Resources res;
		AssetManager mngr;
		ImageView letter_image;
		int  ad_to_view=1;
		// type ads to display transitional google admob one,mmt
		static final int AD_ADMOB=1;
		static final int AD_MMT=0;
		DownloadAD down;
		public static SharedPreferences pref;
		MmtViewAd mmt_ad_view;
		/**
		 * Built without a looper argument, so it binds to the thread that creates the activity,
		 * the main thread; this lets download_add, which runs on a background thread, get
		 * view_ads_on_screen run on the UI thread.
		 */
		Handler mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				String info=(String)msg.obj;
				if(info.equalsIgnoreCase("show_add")){
					mmt_ad_view.view_ads_on_screen();
				}
				else{
					
				}
			}

		};

	/** Called when the activity is first created. */
	  @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	    		super.onCreate(savedInstanceState);
	    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    		pref=PreferenceManager.getDefaultSharedPreferences(this);
	    			    		
	    		// The preference is stored as a string and parsed with Integer.valueOf; a missing
	    		// key gives "1" (AdMob), and a non-numeric value would throw
	    		// NumberFormatException.
	    		String ad_response=pref.getString(Kids_FeatureActivity.Ad_show_response_status, "1");
	 		    ad_to_view=Integer.valueOf(ad_response);
	    		// Only AD_MMT inflates draw_alphabet_mmt, the layout that holds mmt_ad_imageview;
	    		// show_ad uses the same switch so that the ad code finds its view.
	    		switch(ad_to_view){
	    			
	    		case Kids_DrawAlphabet.AD_MMT:
	    			setContentView(R.layout.draw_alphabet_mmt);
	    			break;
	    			
	    		case Kids_DrawAlphabet.AD_ADMOB:
	    			setContentView(R.layout.draw_alphabet);
	    			break;
	    			
	    		default:
	    			setContentView(R.layout.draw_alphabet);
	    				break;
	    		}
	    	
	 		   
	 		   
	           // getInt returns 0 for a missing key, so the first letter is the default;
	           // select_learn_subject must be present because check is dereferenced below.
	           b=getIntent().getExtras();
	           mngr=getAssets();
	           current_letter_selected=b.getInt("current_hindi_letter");
	           current_color=b.getInt("previous_selected_color", 0);
	    	    r1=(RelativeLayout)findViewById(R.id.r1_color); // color 1
	    	    r1.setOnClickListener(this);
	    	    r2=(RelativeLayout)findViewById(R.id.r2_color); // color 2
	    	    r2.setOnClickListener(this);
	    	    r3=(RelativeLayout)findViewById(R.id.r3_color); // color 3
	    	    r3.setOnClickListener(this);
	    	    r4=(RelativeLayout)findViewById(R.id.r4_color);// color4
	    	    r4.setOnClickListener(this);
	    	    r5=(RelativeLayout)findViewById(R.id.r5_color);// color5
	    	    r5.setOnClickListener(this);
	    	    r6=(RelativeLayout)findViewById(R.id.r6_color);// color6
	    	    r6.setOnClickListener(this);
	    	    r7=(RelativeLayout)findViewById(R.id.r7_color);// color7
	    	    r7.setOnClickListener(this);
	    	    r8=(RelativeLayout)findViewById(R.id.r8_color);// color8
	    	    r8.setOnClickListener(this);
	    	    r9=(RelativeLayout)findViewById(R.id.r9_color);// color9
	    	    r9.setOnClickListener(this);
	    	    r10=(RelativeLayout)findViewById(R.id.r10_color);// color10
	    	    r10.setOnClickListener(this);
	    	    r11=(RelativeLayout)findViewById(R.id.r11_color);// color11
	    	    r11.setOnClickListener(this);
	    	    r12=(RelativeLayout)findViewById(R.id.r12_color);// color12
	    	    r12.setOnClickListener(this);
		       letter_image=(ImageView)findViewById(R.id.title_text);
			   connect_dots=(DrawViewForAlphabets1)findViewById(R.id.connect_dots1);
			   check=b.getString("select_learn_subject");
			   if(check.equalsIgnoreCase("english"))
	            {
	           	      total_num_images=26;	                
	            }
	           else if(check.equalsIgnoreCase("hindi"))
	            {
	          	total_num_images=49;	  	                
	            }
			   erase=(ImageView)findViewById(R.id.rub);
			   erase.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					connect_dots.is_rub_on=true;
					connect_dots.invalidate();
					connect_dots.is_rub_on=false;
					connect_dots.reset_path();
				}
			});
			   
			   
			 arrow_left=(ImageView)findViewById(R.id.arrow1);
				arrow_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// The index is stepped before restart_activity writes it into the intent;
						// in the opposite order the same letter would be relaunched.
						show_previous_data();
						restart_activity();
					}
				});
				
			 arrow_right=(ImageView)findViewById(R.id.arrow2);
				arrow_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						show_next_data();
						restart_activity();
					}
				});
				
			// init replaces the view's paint, so the swatch handler and previous_color rely on it
			// having run.
			draw_current_letter_image();
			init();
			show_ad();
			
			
	    }
	    
 /**
  * AD_ADMOB and unknown values both load the AdMob banner.
  */
 public void show_ad(){
	 
		   switch(ad_to_view){
			   
		   		case Kids_DrawAlphabet.AD_MMT:
		   			
		   			show_mmt_ad_view();
		   			break;
		   			
		   		case Kids_DrawAlphabet.AD_ADMOB:
		   			show_ad_mob_ad();
		   			break;

		   		default:
		   			show_ad_mob_ad();
		  			break;
		   }
		   
	   }

 /**
  * Runs on DownloadAD's background thread; once download_ad_from_server returns, a "show_add"
  * message is posted so that mHandler shows the ad on the UI thread.
  */
 public void download_add(){
	 
	  mmt_ad_view.download_ad_from_server(pref);
	  
	  Message msg=new Message();
		msg.obj="show_add";
   		mHandler.sendMessage(msg);
}

/**
 * The MmtViewAd is bound to the image view before the task starts, because download_add and
 * mHandler both use mmt_ad_view.
 */
public void show_mmt_ad_view(){
	
	mmt_ad_view=new MmtViewAd();
	
	ImageView adImage=(ImageView)findViewById(R.id.mmt_ad_imageview);
	mmt_ad_view.init_view_data(adImage,pref,getApplicationContext());
	
	down=new DownloadAD();
	down.execute("mmt_ad_image_get");
}

	 public void show_ad_mob_ad(){
		 
		 // The banner's listener callbacks below only write log lines.
		 AdRequest adRequest =AdCatalogUtils.createAdRequest();
		 
		   adViewBanner = (AdView) this.findViewById(R.id.adViewBanner);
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
		 Log.d("Banners_class", tag+"Presenting screen");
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
	  * Matches the clicked view by identity against r1..r12 and sets the matching colour resource
	  * on the view's paint. A view that matches none leaves the colour unchanged, but still sets
	  * color_select and records previous_color.
	  */
	 @Override
	public void onClick(View v) {
		 color_select=true;
		
		 if(v==r1)
			connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color1)); // color 1
		
		 else if(v==r2)
		 connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color2)); // color 2
		
		 else if(v==r3)
		 connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color3));// color 3
		
		else if(v==r4)
		connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color4));// color4
	    
		else if(v==r5)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color5));// color5
		
		else if(v==r6)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color6));// color6
		
		else if(v==r7)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color7));// color7
		
		else if(v==r8)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color8));// color8
		
		else if(v==r9)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color9));// color9
		
		else if(v==r10)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color10));// color10
		
		else if(v==r11)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color11));// color11
		
		else if(v==r12)
	    connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color12));// color12
	    
		// Kept so that a relaunch through the arrows carries the chosen colour to the next letter.
		previous_color=connect_dots.mPaint.getColor();
		connect_dots.invalidate();
	    
	    
	}

	/**
	 * Reuses the launching intent, so select_learn_subject and any other extras carry over, while
	 * the index and colour are overwritten. The activity finishes and restarts itself with
	 * animations turned off by both overridePendingTransition(0, 0) and
	 * FLAG_ACTIVITY_NO_ANIMATION, which gives an in-place swap.
	 */
	public void restart_activity(){
			Intent intent=getIntent();
			intent.putExtra("current_hindi_letter", current_letter_selected);
			intent.putExtra("previous_selected_color",previous_color);
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();

			overridePendingTransition(0, 0);
			startActivity(intent);
		}

/**
 * Wraps below zero to the last letter: for English, index 0 becomes -1 and then 25.
 */
public void show_previous_data(){
	
	current_letter_selected--;
		if(current_letter_selected<0)
		{
			current_letter_selected=total_num_images-1;
		}
	}
	
	/**
	 * Wraps past the end to the first letter: for Hindi, index 48 becomes 49, which is at least
	 * 49, so it becomes 0.
	 */
	public void show_next_data(){
		
			current_letter_selected++;
		if(current_letter_selected>=total_num_images)
		{
			current_letter_selected=0;
		}
	}
	
public void draw_current_letter_image(){
			
		
		// If the asset cannot be opened, the IOException is printed and the image view is left as
		// it was.
		try{
			String path=getFilefromfolder();
			InputStream ins = mngr.open(path);
			Bitmap image = BitmapFactory.decodeStream(ins);
			ins.close();
			letter_image.setImageBitmap(image);
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		
		
	}
	/**
	 * Builds the asset path from subject and index, for example English with index 3 gives
	 * "dotenglish/3.png"; for any other subject it returns null.
	 */
	public String getFilefromfolder(){
		String dir_path = null;
		String extension=".png";
		if(check.equalsIgnoreCase("english"))
		    dir_path="dotenglish/"+current_letter_selected+extension;
		else if(check.equalsIgnoreCase("hindi"))
			dir_path= "dothindi/"+current_letter_selected+extension;
		
		Log.i(tag, tag+"getFilefromfolder dir_path "+dir_path);
		return dir_path;
	 
	}
	
	public void init() {
	    		
	    		// A fresh paint replaces the view's paint: anti-aliased, dithered, a 10 pixel
	    		// stroke with round joins and caps.
	    		connect_dots.mPaint = new Paint();
	    		connect_dots.mPaint.setAntiAlias(true);
	            connect_dots.mPaint.setDither(true);
	            connect_dots.mPaint.setColor(0xFFFF0000);
	            connect_dots.mPaint.setStyle(Paint.Style.STROKE);
		    	connect_dots.mPaint.setStrokeJoin(Paint.Join.ROUND);
		    	connect_dots.mPaint.setStrokeCap(Paint.Cap.ROUND);
		    	connect_dots.mPaint.setStrokeWidth(10);
		   
		    	// Red is the fallback when no colour came in the intent; otherwise the colour from
		    	// the earlier letter is restored.
		    	if(current_color==0)
		    		connect_dots.mPaint.setColor(0xFFFF0000); //red
		    	else 
		    		connect_dots.mPaint.setColor(current_color);
		    	
		    	// Seeded here so that a relaunch without any swatch click still passes the current
		    	// colour on.
		    	previous_color=connect_dots.mPaint.getColor();
	            // Init Two filters, emboss and Blur
	            mEmboss = new EmbossMaskFilter(new float[] {1, 1, 1 }, 0.4f, 6, 3.5f);
	            mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	    }
	 
	    
	@Override
	 public void onResume() 
	 {
		   super.onResume();
			
	 }	
		 @Override
			public void onPause() 
		    {
			 super.onPause();
		       
		    }
		 
		 
		 /**
		  * Moves the ad download off the UI thread; doInBackground picks its work from the first
		  * parameter and returns nothing.
		  */
		 private class DownloadAD extends AsyncTask<String, Integer, Void> {
			 int count=0;
			 ProgressBar progressBar;
			 ProgressDialog dialog;
			 int myProgess=0;
			 
			 @Override
			 protected Void doInBackground(String... params) {
				
				 // Only "mmt_ad_image_get" does any work; "get_add_type" and any other key do
				 // nothing.
				 if(params[0].equalsIgnoreCase("mmt_ad_image_get")){
				
					  download_add();
					 
				 }
				 
				 else if(params[0].equalsIgnoreCase("get_add_type")){
					 
					 
					 
				 }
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
}
