/*
 * Shows a rotating banner of ad images stored on external storage in an ImageView, and opens the
 * matching link in a browser when the image is tapped. Image file names and click URLs live in
 * SharedPreferences under indexed keys plus a total_ad_nums count. download_ad_from_server fetches
 * one image into the ad directory and rewrites those keys through update_image_url_db.
 * init_view_data must run before view_ads_on_screen, because it sets the view, context and
 * preferences that loading, display and clicks read. A CountDownTimer advances current_ad_no every
 * two seconds and replaces itself when it ends, until finish_ad_view cancels it.
 */
package com.valvator.addview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MmtViewAd extends Activity {
	public static String tag="AD: MmtViewAdd ";
	/**
	 * Index of the ad on screen, used in both image_details_array and url_array; the timer wraps
	 * it back to 0 when it reaches total_num_of_ads.
	 */
	private int current_ad_no=0;
	/**
	 * Counts only the loaded image names, so the URL list may be shorter than this.
	 */
	private int total_num_of_ads=0;
	private ImageView addview;
	private Context add_context;
	private SharedPreferences pref_ad;
	private CountDownTimer timer_welcome;
	private ArrayList <String> image_details_array;
	private ArrayList <String> url_array;
	public void init_view_data(ImageView imageview,SharedPreferences shared_preference,Context context){
		Log.i("info", tag+" init_view_data ImageView :"+imageview);
		addview=imageview;
		// Taps go to action_on_add_clicked, which reads url_array, so a tap before
		// view_ads_on_screen has loaded the lists does nothing.
		addview.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          Log.v("info",tag+"Ad clicked");
	          action_on_add_clicked();
	        }
        });
		this.add_context=context;
		this.pref_ad=shared_preference;
		current_ad_no=0;
		
		// The directory is made here so that a later download has somewhere to write its file.
		create_mmt_ad_directory();
	}
	
	public void view_ads_on_screen(){
		Log.i("info", tag+" view_ads_on_screen start ");
		image_details_array = new ArrayList<String>();
		url_array = new ArrayList<String>();
		// Replaces both lists and sets total_num_of_ads from the image list alone; with no stored
		// images the count is 0, so nothing is shown and no timer starts.
		populate_current_images_url_from_db(this.pref_ad);
		if(total_num_of_ads==0){
			return;
		}
		// Shows the first ad at once; the timer then moves through the rest.
		show_adds();
		start_timer();
	}
	
	public void stop_displaying_ad_on_screen(){
		
	}
	public void show_adds(){
		  
		Log.i("info", tag+" show_adds ");
		Log.i("info", tag+" addview "+addview);
		Log.i("info", tag+" addview colored to Color.rgb(38, 155, 205)");
		Log.i("info", tag+" image_details_array "+image_details_array);
		// Builds the path by plain concatenation of the storage root, the ad directory and the
		// stored name, the same way the directory is built for creation and download, so a
		// downloaded file is found here.
		String path= Environment.getExternalStorageDirectory().toString()+AdFeatureDetails.ad_image_directory+image_details_array.get(current_ad_no);
		Log.i("info", tag+" show_adds path"+path);
		Log.i("info", tag+" show_adds current_ad_no"+current_ad_no);
		File imgFile = new  File(path);
		
		// A missing file leaves the previous bitmap in place; a file BitmapFactory cannot decode
		// gives null, which clears the view.
		if(imgFile.exists()){

		    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		    Log.i("info", tag+" show_adds addview set image "+myBitmap);
		    addview.setImageBitmap(myBitmap);
		}

	}
	
	
	public void create_mmt_ad_directory(){
		String path=AdFeatureDetails.ad_image_directory;
		Log.i("info",tag+"create_mmt_ad_directory path: "+path);
		File folder = new File(Environment.getExternalStorageDirectory().toString()+path);
		if(!folder.exists()){
			Log.i("info", tag+"create_mmt_ad_directory .ADVIEW does not exist. Create folder");
			// mkdirs also creates any missing parent directories.
			folder.mkdirs();
		}
		else{
			Log.i("info", tag+"create_mmt_ad_directory .ADVIEW already exist.");
		}	
	}
	
	public void populate_current_images_url_from_db(SharedPreferences pref_ad){
		Log.v("info",tag+"populate_current_images_url_from_db");
		image_details_array=get_list_of_ad_images(pref_ad);
		url_array=get_list_of_ad_urls(pref_ad);
		total_num_of_ads=image_details_array.size();
		
		Log.v("info",tag+"populate_current_images_url_from_db total_num_of_ads "+total_num_of_ads);
	}
	
	
	/**
	 * Reads mmt_ad_image0, mmt_ad_image1 and so on, stopping at the first missing key or at
	 * total_ad_nums, whichever comes first. With no stored count the limit is 1, so three stored
	 * names would give a one-item list.
	 */
	public static ArrayList <String> get_list_of_ad_images(SharedPreferences pref){
		ArrayList <String>image_list=new ArrayList<String> ();
		int i=0;
		String image_name=pref.getString( "mmt_ad_image"+Integer.toString(i),null);
		int total_nums=pref.getInt("total_ad_nums", 1);
		while(image_name!=null&&i<total_nums){
			Log.v("info", tag+"get_list_of_ad_images file("+i+")"+image_name);
			image_list.add(image_name);
			i++;
			image_name=pref.getString( "mmt_ad_image"+Integer.toString(i),null);
		}
		return image_list;
	}
	
	/**
	 * Uses the same scan as get_list_of_ad_images with mmt_ad_url keys; a missing URL key makes
	 * this list shorter than the image list.
	 */
	public static ArrayList <String> get_list_of_ad_urls(SharedPreferences pref){
		ArrayList <String>url_list=new ArrayList<String> ();
		int i=0;
		int total_nums=pref.getInt("total_ad_nums", 1);
		String ad_url=pref.getString( "mmt_ad_url"+Integer.toString(i),null);
		
		while(ad_url!=null&&i<total_nums){
			Log.i("info", tag+"get_list_of_ad_urls file("+i+")"+ad_url);
			url_list.add(ad_url);
			i++;
			ad_url=pref.getString( "mmt_ad_url"+Integer.toString(i),null);
		}
		return url_list;
	}
	
	
	public void download_ad_from_server(SharedPreferences pref_ad){
		 Log.i("info",tag+"download_ad_from_server start");
		 String url_link="http://adserver.example/addandroid/checkadddownload.php";
		 Log.i("info", tag+" url_link "+url_link);
		 HttpURLConnection urlConnection=null;
			try{
				URL url = new URL(url_link);
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.setRequestMethod("GET");
	            urlConnection.setDoOutput(false);
	 
	            // connect
	            urlConnection.connect();
	 
            // specify the path to the file
            String  SDCardRoot = Environment.getExternalStorageDirectory().toString();
            InputStream is = urlConnection.getInputStream();
            urlConnection.getContentLength();
            
            Map<String,List<String>> header_f=urlConnection.getHeaderFields();
            
            // file name is taken from the Content-Disposition header, between "=\"" and the closing quote
            if(header_f.get("Content-Disposition")==null){
            	throw new IOException("no Content-Disposition header");
            }
            String header_of_file=header_f.get("Content-Disposition").get(0);
            // For a header such as attachment; filename="12.png", the +2 skips the = and the
            // opening quote, and the end index drops the closing quote, leaving 12.png.
            int start_index=header_of_file.indexOf('=')+2;
            int end_index=header_of_file.length()-1;
            String output_filename=header_of_file.substring(start_index, end_index);
            Log.i("info", tag+"download_ad_from_server output filename"+output_filename);
            File ad_dir = new File(SDCardRoot+AdFeatureDetails.ad_image_directory);
            File file = new File(ad_dir, output_filename);
            // Refuses names that resolve outside the ad directory, such as ../x.png, before any
            // file is opened.
            if(!is_inside_directory(ad_dir, file)){
            	throw new IOException("file name outside ad directory: "+output_filename);
            }
            
            datapart  dp = new datapart();
            // The first two tokens of the file name become the addid and type parameters of the
            // click URL stored for this ad.
            String[] tokens = dp.split(output_filename, "."); 
            Log.i("info", tag+"download_ad_from_server tokens"+tokens);
            
            Log.i("info",tag+"download_ad_from_server http://adserver.example/addandroid/addclickcount.php?addid="+tokens[0]+"&type="+tokens[1]);
            //this will be used to write the downloaded data into the file we created
            FileOutputStream fileOutput = new FileOutputStream(file);
            int total = 0;			
            int buflen = 1024;
            byte[] buffer1 = new byte[buflen];
            int bytesRead = 0;
            try{
            	// Copies in 1 KB chunks until read returns -1 at the end of the stream.
            	while ((bytesRead = is.read(buffer1)) > 0) {
            		fileOutput.write(buffer1, 0, bytesRead);
            		total += bytesRead;
            	}
            }finally{
            	// Closing in finally releases the file even when a read fails partway; the partial
            	// file stays on disk.
            	fileOutput.close();
            }
            Log.i("info", tag+"download_ad_from_server file successfully downloaded");
            String [] images={output_filename};
            String [] urls={"http://adserver.example/addandroid/addclickcount.php?addid="+tokens[0]+"&type="+tokens[1]};
            Log.i("info", tag+"images"+images[0]+" urls"+urls[0]);
            Log.i("info", tag+"pref_ad"+this.pref_ad);
            // Replaces the stored list with this single ad. total_ad_nums becomes 1, so older
            // index keys above 0 remain but the readers no longer reach them.
            update_image_url_db(images, urls, this.pref_ad);
         }catch (MalformedURLException e) {
				Log.i("info", tag+" MalformedURLException "+e);
				e.printStackTrace();
				
			} catch (IOException e) {
				Log.i("info", tag+" IOException "+e);
				e.printStackTrace();
			} finally {
				// Runs on success and on a caught failure alike.
				if(urlConnection!=null){
					urlConnection.disconnect();
				}
			}
		
		}
		
		
	
	
	
	
	/**
	 * Canonical paths resolve .. and symbolic links. Adding the separator stops a sibling such as
	 * /sdcard/ads2 from counting as inside /sdcard/ads.
	 */
	private static boolean is_inside_directory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	/**
	 * This function updates the data base with the new image file names
	 * @param img_array: String array containing image file name
	 * @param url_array: String containg url corresponding to an image
	 * @param pref_ad: Database object containing the ad details
	 */
	public void update_image_url_db(String[] img_array, String[] url_array,SharedPreferences pref_ad){
		// url_array must be at least as long as img_array. total_ad_nums is set to the full length
		// even if the loop stops early, but readers still stop at the first missing key.
		int len=img_array.length;
		Log.i("info", tag+"update_image_url_db ");
		//NOTE: start editing the database
		SharedPreferences.Editor edit_ad = pref_ad.edit();
		//First step: Store the total number of ads received
		edit_ad.putInt("total_ad_nums", len);
		//Loop over the fetched image to store the data into the database
		for (int i = 0; i < len; i++) { 
			String img_name=img_array[i];
			String img_url=url_array[i];
			Log.i("info", tag+"update_image_url_db image_name:"+img_name+" url: "+img_url);
			
			
			//stop at the first missing image name or url
			if(img_url==null || img_name==null){
				Log.i("info", tag+"image name or url is null");
				break;
			}
			
			
			
			edit_ad.putString("mmt_ad_image"+Integer.toString(i),img_name);
			edit_ad.putString("mmt_ad_url"+Integer.toString(i),img_url);
			
		}
		//NOTE: end editing the database and commit changes into the database
		edit_ad.commit();
	}
	
	public void action_on_add_clicked(){
		Log.i("info",tag+"action_on_add_clicked url_array"+url_array);
		Log.i("info",tag+"action_on_add_clicked current_ad_no"+current_ad_no);
		// Returns when the lists are not loaded yet, or when the URL list is shorter than the
		// current index.
		if(url_array==null||current_ad_no>=url_array.size()){
			return;
		}
		String url_to_open=url_array.get(current_ad_no);
		Log.i("info",tag+"action_on_add_clicked url_to_open"+url_to_open);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_to_open));
		// NEW_TASK lets the browser start when add_context is not an Activity.
		browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		add_context.startActivity(browserIntent);
	    
	}
	
	
	public void finish_ad_view(){
		Log.i("info", tag+"finish_ad_view");
		Log.i("info", tag+"timer_welcome"+timer_welcome);
		// Stays null when view_ads_on_screen found no ads or was never called.
		if (timer_welcome!=null){
			timer_welcome.cancel();
		}
	}
	
	public void start_timer(){
        // Ticks every 2000 ms over a 30000 ms run.
        timer_welcome= new CountDownTimer(30000, 2000) {
	    		 
            public void onTick(long millisUntilFinished) {  	
            	Log.v("info",tag+"start_timer ontick");
            	// With three ads the index goes 0, 1, 2, 0.
            	current_ad_no=current_ad_no+1;
            	if(current_ad_no>=total_num_of_ads){
            		current_ad_no=0;
            	}
            	show_adds();
	        }
	        public void onFinish() {	   
	        	Log.v("info",tag+" start_timer onfinish");
	        	// Each finished timer starts a new one and overwrites timer_welcome, so
	        	// finish_ad_view cancels the timer that is currently running.
	        	start_timer();
	        }
	     }.start();  
    }
	

}
