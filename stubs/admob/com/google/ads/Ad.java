/*
 * Stand-in for the AdMob SDK's ad type (com.google.ads, not served by Maven Central).
 * Ads are an outside service: this is a plain stand-in so that the app's code runs; it shows no ads.
 */
package com.google.ads;

public interface Ad {
}
