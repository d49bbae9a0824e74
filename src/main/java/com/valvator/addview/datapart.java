package com.valvator.addview;

import java.util.regex.Pattern;

/**
 * Splits a file name into its parts, e.g. "12.png" on "." gives the ad id "12" and the type "png".
 */
public class datapart {

	/**
	 * The separator is taken literally, not as a regular expression.
	 */
	public String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator), -1);
	}
}
