/*
 * Stand-in for the AdMob SDK's ad request (com.google.ads, not served by Maven Central).
 * It only keeps the test devices that the app adds.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}

	private final Set<String> testDevices = new LinkedHashSet<String>();

	public AdRequest addTestDevice(String device) {
		testDevices.add(device);
		return this;
	}

	public Set<String> getTestDevices() {
		return testDevices;
	}
}
