/*
 * Holds shared static values: the key names used with the default shared preferences, among them
 * the key under which the ad type is stored, plus app-wide flags and display fields.
 */
package com.evlelor.kidssection;

public class Kids_FeatureActivity {
	
	 public static int display_width;
	 public static int display_height;
	 
	 
	public static String is_fb_logined          ="is_fb_logined";
	public static String is_sound_on            ="is_sound_on";
	
	
	public static String is_first_time_entry="is_first_time_entry";
	public static String is_first_time_favourite_press="is_first_time_press";
	public static String is_first_time_save_press="is_first_time_save_press";
	

	public static String favourite_folder_path="/.TextBase/Jokes/";
	public static String favourite_flag="favourite_flag";
	public static String my_data_flag="my_data_flag";
	
	//Key for Ad response
	public static String Ad_show_response_status="Ad_show_response_status";
	
	public static boolean is_ad_mob_test_mode=false;
	
	public static boolean is_music_on=true;
	
	/**
	 * Fixed room for 1000 entries, all null until assigned.
	 */
	public static String[] favourite_jokes = new String[1000];
	public static String favourite_index_pref="favoutite_index";
	public static String MyJoke_index_pref="Myjokes_index";
	
/**
 * Read by Kids_MainActivity.start_main_activity(); while false the welcome screen opens the menu
 * screen.
 */
public static boolean is_subcategories_present =false;

	

	
	
}
