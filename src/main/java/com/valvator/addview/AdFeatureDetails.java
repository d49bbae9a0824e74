package com.valvator.addview;

public class AdFeatureDetails {

	/**
	 * Folder under external storage where MmtViewAd keeps the downloaded ad images. It is
	 * appended to the storage path, and the image file names are appended to it.
	 */
	public static String ad_image_directory = "/.ADVIEW/";
}
