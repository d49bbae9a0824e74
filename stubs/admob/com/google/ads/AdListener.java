/*
 * Stand-in for the AdMob SDK's ad listener (com.google.ads, not served by Maven Central).
 * The callbacks that the app's screens implement.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
