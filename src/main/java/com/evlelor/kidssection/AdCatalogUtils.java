package com.evlelor.kidssection;

import android.content.Context;
import android.content.res.Configuration;

import com.google.ads.AdRequest;

public class AdCatalogUtils {
	/**
	 * Private constructor to prevent instantiation
	 */
	private AdCatalogUtils() {
	}
	/**
	 * Return true if the current device has an extra-large screen.
	 * This is used to help determine the size of ad to display within the
	 * application.
	 * 
	 * @param context
	 *            the application context.
	 */
	public static boolean isExtraLargeScreen(Context context) {
		// The size bits are masked out of screenLayout before comparing, because that field also
		// carries other layout flags.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Create a new ad request and add available test devices.
	 */
	public static AdRequest createAdRequest() {
		AdRequest request = new AdRequest();
		// Only in test mode is the emulator registered as a test device; otherwise the request
		// carries no test devices.
		if (Kids_FeatureActivity.is_ad_mob_test_mode) 
		{
			request.addTestDevice(AdRequest.TEST_EMULATOR); // Emulator
		}		
		return request;
	}
}
