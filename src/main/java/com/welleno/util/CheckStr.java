package com.welleno.util;

/**
 * Checks of the phone number and password the user types.
 */
public class CheckStr {

	/** A mainland mobile number. */
	public static boolean isMobileNO(String mobiles) {
		return RegValidateUtil.validatePhone(mobiles);
	}

	/** A password of 6 to 15 letters and digits. */
	public static boolean isPassWord(String password) {
		return password != null && password.matches("^[A-Za-z0-9]{6,15}$");
	}
}
