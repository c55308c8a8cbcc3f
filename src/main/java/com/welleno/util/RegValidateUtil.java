package com.welleno.util;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class RegValidateUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean validatePhone(String phone) {
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}
}
