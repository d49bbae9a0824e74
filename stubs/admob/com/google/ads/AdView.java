/*
 * Stand-in for the AdMob SDK's banner view (com.google.ads, not served by Maven Central).
 * A plain view that layouts can inflate. No ad network is reachable, so loadAd tells the
 * listener that no ad was received.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener adListener;
	private AdRequest lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
		if (adListener != null) {
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
