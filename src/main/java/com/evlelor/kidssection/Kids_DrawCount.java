/*
 * Shows a number from 1 to 99 as a bold and a dotted image for each digit, loaded from assets,
 * beside a drawing view with twelve colour swatches, an eraser and previous/next arrows. The
 * number arrives in intent extras as an index from 0 to 98 plus tens and units counts. An arrow
 * updates these fields and then re-launches the activity with them, so each number is set up by a
 * fresh onCreate, which also restores the stroke colour. The ad type saved by the welcome screen
 * picks the layout and whether a banner or a downloaded ad image is shown.
 */
package com.evlelor.kidssection;

import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")
public class Kids_DrawCount extends Activity implements
		AdListener, View.OnClickListener{
	/**
	 * Set in each onCreate and also handed to MmtViewAd when it is set up and when it downloads.
	 */
	public static SharedPreferences pref;
	/**
	 * Set to true by any call to onClick() and never reset in this class; being static, it stays
	 * true for later instances too.
	 */
	public static boolean color_select=false;
	private Button button;
	RelativeLayout colorSwatch1,colorSwatch2,colorSwatch3,colorSwatch4,colorSwatch5,colorSwatch6,colorSwatch7,colorSwatch8,
		colorSwatch9,colorSwatch10,colorSwatch11,colorSwatch12;
	/**
	 * Stroke colour received in the extras; 0 means none was passed, and init() then falls back to
	 * opaque red.
	 */
	private int current_color;
	DrawViewForAlphabets1 connect_dots;
	/**
	 * Current stroke colour, kept in step with the paint by init() and onClick() and passed on by
	 * restart_activity() so the next number keeps it.
	 */
	private int previous_color;
	 private Paint       mPaint;
	 private MaskFilter  mEmboss;
	 private MaskFilter  mBlur;
	 
	
	ImageView welcome;
	private ImageView erase;
	private ImageView arrow_left;
	private ImageView arrow_right;
	ImageView letter_image;
	Button ok_press;
	Button cancel;
	String tag="KIDSAPP: MathsCount ";
	public boolean is_first_draw=false;
	/**
	 * Index of the shown number, 0 to 98; the number shown is this plus one, so index 9 is 10 and
	 * index 98 is 99.
	 */
	int current_letter_selected=0;
	int total_num_images;
	Resources res ;
	AssetManager assets ;
	/**
	 * "1" for one-digit numbers (index 0 to 8) and "2" for two-digit ones;
	 * draw_current_letter_image() compares it to pick which views to fill.
	 */
	String digit_show="1";
	/**
	 * Tens and units of a two-digit number. While digit_show is "2", index equals
	 * first_digit_count * 10 + second_digit_count - 1, e.g. 1 and 0 for index 9. In one-digit mode
	 * second_digit_count is -1, so the first step into two digits raises it to 0.
	 */
	int first_digit_count,second_digit_count;
	/**
	 * The bd views hold the bold digit images and the dd views the dotted ones; the second of each
	 * pair is used only for two-digit numbers.
	 */
	ImageView bd1,bd2,dd1,dd2;
	Bundle extras;
	private String check;
	/**
	 * Ad type read from preferences: AD_MMT selects the layout with an ad image view and a
	 * downloaded ad, any other value the banner layout.
	 */
	int ad_to_view=1;
	 static final int AD_MMT	=	0;
  	 static final int AD_ADMOB	=	1;
  	 
  	private AdView adViewBanner;
  	
  	 //Ad Download variables
     MmtViewAd mmt_ad_view;
     DownloadAD down;
     private ImageView pencil;
 	
 	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	pref = PreferenceManager.getDefaultSharedPreferences(this);
	  // The welcome screen stores "0" or "1" under this key; with nothing stored, "1" selects the
	  // banner layout.
	  String ad_response  = pref.getString(Kids_FeatureActivity.Ad_show_response_status, "1");
	  ad_to_view          = Integer.valueOf(ad_response);
	  
	  // The layout has to be set here, before the findViewById calls below.
	  switch(ad_to_view){
  	  case AD_MMT:
  		setContentView(R.layout.draw_count_mmt);
  		
  		break;
  		
  	  case AD_ADMOB:
  		setContentView(R.layout.draw_count);
  		
  		break;
  		default:
  			setContentView(R.layout.draw_count);
  	}
	 
	extras = getIntent().getExtras();
	assets = this.getAssets();
	// Missing ints fall back to first digit 1, second digit -1, index 0 and colour 0.
	digit_show=extras.getString("digit_count");
	first_digit_count=extras.getInt("first_digit_count", 1);
	second_digit_count=extras.getInt("second_digit_count",-1);
	current_letter_selected=extras.getInt("current_hindi_letter");
	current_color=extras.getInt("previous_selected_color", 0);
	
	colorSwatch1 = ((RelativeLayout) findViewById(R.id.r1_color));
	colorSwatch1.setOnClickListener(this);

	colorSwatch2 = ((RelativeLayout) findViewById(R.id.r2_color));
	colorSwatch2.setOnClickListener(this);

	colorSwatch3 = ((RelativeLayout) findViewById(R.id.r3_color));
	colorSwatch3.setOnClickListener(this);

	colorSwatch4 = ((RelativeLayout) findViewById(R.id.r4_color));
	colorSwatch4.setOnClickListener(this);

	colorSwatch5 = ((RelativeLayout) findViewById(R.id.r5_color));
	colorSwatch5.setOnClickListener(this);

	colorSwatch6 = ((RelativeLayout) findViewById(R.id.r6_color));
	colorSwatch6.setOnClickListener(this);

	colorSwatch7 = ((RelativeLayout) findViewById(R.id.r7_color));
	colorSwatch7.setOnClickListener(this);

	colorSwatch8 = ((RelativeLayout) findViewById(R.id.r8_color));
	colorSwatch8.setOnClickListener(this);

	colorSwatch9 = ((RelativeLayout) findViewById(R.id.r9_color));
	colorSwatch9.setOnClickListener(this);

	colorSwatch10 = ((RelativeLayout) findViewById(R.id.r10_color));
	colorSwatch10.setOnClickListener(this);

	colorSwatch11  = ((RelativeLayout) findViewById(R.id.r11_color));
	colorSwatch11.setOnClickListener(this);

	colorSwatch12 = ((RelativeLayout) findViewById(R.id.r12_color));
	colorSwatch12.setOnClickListener(this);

	
	bd1=(ImageView) findViewById(R.id.bold_digit1);
	bd2=(ImageView) findViewById(R.id.bold_digit2);
	// Hidden by default; draw_current_letter_image() shows the second pair again for two-digit
	// numbers.
	bd2.setVisibility(View.INVISIBLE);
	
	dd1=(ImageView) findViewById(R.id.dot_digit1);
	dd2=(ImageView) findViewById(R.id.dot_digit2);
	dd2.setVisibility(View.INVISIBLE);
	
	// Numbers 1 to 99, so valid indexes run from 0 to 98; both arrow methods wrap around at these
	// ends.
	total_num_images=99;
	connect_dots=(DrawViewForAlphabets1) findViewById(R.id.connect_dots1);
	erase=(ImageView) findViewById(R.id.rub);
	
	erase.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			connect_dots.is_rub_on=true;
			connect_dots.invalidate();
			connect_dots.is_rub_on=false;
			
			connect_dots.reset_path();
			
		}
			
	});
	
	
	
	
	arrow_left=(ImageView) findViewById(R.id.arrow1);
	arrow_left.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Updates the index and digit fields first, then re-launches with them; the new
			// instance draws the updated number in onCreate.
			show_previous_data();
			restart_activity();
		}
			
	});
	
	
	arrow_right=(ImageView) findViewById(R.id.arrow2);
	arrow_right.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			show_next_data();
			restart_activity();
		}
			
	});
	
	
	// Needs the extras read and the digit views found above.
	draw_current_letter_image();
	
	
	// Replaces the drawing view's paint and applies the colour passed in the extras.
	init();
	
	
	
	show_ad();
}


/**
 * Created with the activity on the main thread, so messages posted from the background download
 * are handled there, where the ad image view may be changed.
 */
Handler mHandler = new Handler(){
	@Override
	public void handleMessage(Message msg){
		String textTochange=(String)msg.obj;
		
		if(textTochange.equalsIgnoreCase("show_add")){
			
			mmt_ad_view.view_ads_on_screen();
		}
	}
	
	
};

public void show_ad(){
	
	switch(ad_to_view){
	  	  case AD_MMT:
	  		  show_mmt_ad_view();
	  		break;
	  		
	  	  case AD_ADMOB:
	  		show_ad_mob_ad();
	  		break;
	  	default:
	  		show_ad_mob_ad();
	}
}

/**
 * Runs inside DownloadAD.doInBackground, off the main thread: the download happens here, then a
 * message hands the display step to mHandler on the main thread.
 */
public void download_add(){

	mmt_ad_view.download_ad_from_server(pref);
	
	Message msg  = new Message();
	msg.obj      = "show_add";
	mHandler.sendMessage(msg);
}

public void show_mmt_ad_view(){
		 	
		 	// mmt_ad_view is created and initialised before the task starts, because
		 	// download_add() on the worker thread uses it.
		 	mmt_ad_view  =  new MmtViewAd();
		 	ImageView adImage = (ImageView) findViewById(R.id.mmt_ad_imageview);
		 	mmt_ad_view.init_view_data(adImage, pref, this.getApplicationContext());
		 	down = new DownloadAD();
		 	down.execute("mmt_ad_image_get");
			
 }

public void show_ad_mob_ad(){
	
	AdRequest admob_ad_request = AdCatalogUtils.createAdRequest();
	adViewBanner  = (AdView) findViewById(R.id.adViewBanner);
	adViewBanner.setAdListener(this);
	adViewBanner.loadAd(admob_ad_request);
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
	
@Override
public void onClick(View v) {
	// Only the twelve swatches use this listener, so every call counts as a colour choice.
	color_select=true;
	 if (v == colorSwatch1) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color1));
     } else if (v == colorSwatch2) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color2));
     } else if (v == colorSwatch3) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color3));
    } else if (v == colorSwatch4) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color4));
     } else if (v == colorSwatch5) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color5));
    }else if (v == colorSwatch6) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color6));
     } else if (v == colorSwatch7) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color7));
     }else if (v == colorSwatch8) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color8));
     } else if (v == colorSwatch9) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color9));
    }else if (v == colorSwatch10) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color10));
    }else if (v == colorSwatch11) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color11));
     } else if (v == colorSwatch12) {
         connect_dots.mPaint.setColor(getResources().getColor(R.color.alphabete_color12));
     }
	// Reads the colour back from the paint so restart_activity() passes it on; a view that matches
	// no swatch leaves it as it was.
	previous_color=connect_dots.mPaint.getColor();
	
	connect_dots.invalidate();
}



/**
 * Re-launches this activity with its own intent, now carrying the updated extras, so the screen is
 * rebuilt for the new number. finish() comes before startActivity(), and the transition overrides
 * and the no-animation flag keep the swap from being animated.
 */
public void restart_activity(){
	
	Intent intent = getIntent();
	intent.putExtra("digit_count",digit_show);
	
	
	intent.putExtra("second_digit_count",second_digit_count);
	intent.putExtra("first_digit_count",first_digit_count);
	intent.putExtra("current_hindi_letter",current_letter_selected);
	intent.putExtra("previous_selected_color", previous_color);
	
	overridePendingTransition(0, 0);
	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	finish();
	overridePendingTransition(0, 0);
	startActivity(intent);	
}


/**
 * Steps back one number. Example: index 9 (10, tens 1, units 0) goes to 8, which is below 9, so
 * the screen switches to one digit and shows 9. Index 0 wraps to 98 with tens 9 and units 10,
 * which the block below lowers to 9, giving 99.
 */
public void show_previous_data(){
	
	current_letter_selected=current_letter_selected-1;
	if(current_letter_selected<9){
		if(current_letter_selected<0){
			current_letter_selected=total_num_images-1;
			digit_show="2";
			first_digit_count=9;
			second_digit_count=10;
		}else{
			digit_show="1";
			second_digit_count=-1;
		}
	}
	
	// Lowers the units; below 0 it borrows from the tens, e.g. 20 (2, 0) becomes 19 (1, 9).
	if(digit_show.equalsIgnoreCase("2")){
		second_digit_count=second_digit_count-1;
		if(second_digit_count<0){
			first_digit_count=first_digit_count-1;
			second_digit_count=9;
		}
	}

}

/**
 * Steps forward one number. Example: index 8 (9) goes to 9, which turns on two digits; units go
 * from -1 to 0 with tens 1, giving 10. Index 98 (99) goes to 99, past the last index, so
 * everything resets to index 0 and one digit, showing 1.
 */
public void show_next_data(){
	
	current_letter_selected=current_letter_selected+1;
	if(current_letter_selected>=9){
		if(current_letter_selected>=total_num_images){
			current_letter_selected=0;
			first_digit_count=1;
			second_digit_count=-1;
			digit_show="1";
		}else{
			digit_show="2";
		}
	}
	
	

	
	if(digit_show.equalsIgnoreCase("2")){
		second_digit_count=second_digit_count+1;
		// Units carry into the tens at 10, e.g. 19 (1, 9) becomes 20 (2, 0).
		if(second_digit_count==10){
			first_digit_count=first_digit_count+1;
			second_digit_count=0;
		}
	}

}


/**
 * One-digit mode draws index + 1 in the first pair of views and hides the second; two-digit mode
 * shows both pairs and fills them with the tens and units images.
 */
public void draw_current_letter_image(){
	
	if(digit_show.equalsIgnoreCase("1")){
		
		bd2.setVisibility(View.INVISIBLE);
		dd2.setVisibility(View.INVISIBLE);
		draw_first_digit_bold_dot(current_letter_selected+1);
	}else if(digit_show.equalsIgnoreCase("2")){
		
		bd2.setVisibility(View.VISIBLE);
		dd2.setVisibility(View.VISIBLE);
		draw_first_digit_bold_dot(first_digit_count);
		draw_sec_digit_bold_dot(second_digit_count);
		
	}
	
}




/**
 * The parameter is a digit or number, not an index. The first pass fills the bold view, the second
 * the dotted view. If an asset is missing, the error is only logged and the view keeps its earlier
 * image.
 */
public void draw_first_digit_bold_dot(int digit){
	
	String path;	
	InputStream ins;
	for(int loop_count=0;loop_count<2;loop_count++){
		if(loop_count==0){
			
			path = getFilefromfolder("bold",digit);
			
			try{
				ins = assets.open(path);
				Bitmap image=BitmapFactory.decodeStream(ins);
				ins.close();
				this.bd1.setImageBitmap(image);
				
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}else if(loop_count==1){
			
			path = getFilefromfolder("dot",digit);
			
			
			try{
				ins = assets.open(path);
				Bitmap image=BitmapFactory.decodeStream(ins);
				ins.close();
				this.dd1.setImageBitmap(image);
				
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
	}
}

/**
 * Fills the second pair of views, for the units of a two-digit number, the same way the first pair
 * is filled.
 */
public void draw_sec_digit_bold_dot(int digit){
	
	
	String path;	
	InputStream ins;
	for(int loop_count=0;loop_count<2;loop_count++){
		if(loop_count==0){
			
			path = getFilefromfolder("bold",digit);
			
			try{
				ins = assets.open(path);
				Bitmap image=BitmapFactory.decodeStream(ins);
				ins.close();
				this.bd2.setImageBitmap(image);
				
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}else if(loop_count==1){
			
			path = getFilefromfolder("dot",digit);
			
			
			try{
				ins = assets.open(path);
				Bitmap image=BitmapFactory.decodeStream(ins);
				ins.close();
				this.dd2.setImageBitmap(image);
				
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
	}
}



/**
 * Builds an asset path: "bold" gives dotmaths/0/<n>.png and "dot" gives dotmaths/1/<n>.png, e.g.
 * dotmaths/1/7.png for the dotted 7; any other kind returns null.
 */
public String getFilefromfolder(String bold_dot,int num_select){
	
	String dir_path = null;
	if(bold_dot.equalsIgnoreCase("bold")){
		dir_path="dotmaths/0/"+num_select+".png";
		
	}else if(bold_dot.equalsIgnoreCase("dot")){
		dir_path="dotmaths/1/"+num_select+".png";
	}
	Log.i(tag,tag+"getFilefromfolder"+" dir_path "+dir_path);
	 return dir_path;
	
}


	
	/**
	 * Replaces the drawing view's paint with an antialiased, round-capped stroke 10 pixels wide.
	 */
	public void init() {
		connect_dots.mPaint = new Paint();
		connect_dots.mPaint.setAntiAlias(true);
		connect_dots.mPaint.setDither(true);
		connect_dots.mPaint.setColor(0xFFFF0000);
		connect_dots.mPaint.setStyle(Paint.Style.STROKE);
		connect_dots.mPaint.setStrokeJoin(Paint.Join.ROUND);
		connect_dots.mPaint.setStrokeCap(Paint.Cap.ROUND);
		connect_dots.mPaint.setStrokeWidth(10);
		
		// 0 means no colour came with the extras, so the stroke stays opaque red; otherwise the
		// passed colour is restored.
		if(current_color==0){
			connect_dots.mPaint.setColor(0xFFFF0000);
		}else{
			connect_dots.mPaint.setColor(current_color);
		}
		// Kept so restart_activity() passes the colour on even when no swatch is tapped.
		previous_color=connect_dots.mPaint.getColor();
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 },
				0.4f, 6, 3.5f);

		mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
	}
	

@Override
public void onResume(){
	super.onResume();
	
}
    
@Override
public void onPause(){
	super.onPause();
	
}








/**
 * Runs the ad work named by its first parameter: "mmt_ad_image_get" calls download_add(), and
 * "get_add_type" does nothing.
 */
private class DownloadAD extends AsyncTask<String, Integer, Void> {
    ProgressDialog dialog;
    ProgressBar   progressBar;
    int count     =0;
    int myProgess =0;
    
	@Override
	protected Void doInBackground(String... params) {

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
