package com.welleno.util;

import java.util.regex.Pattern;

/**
 * String checks of the older screens.
 */
public class StringUtils {

	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/** null, "" or only whitespace. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Whether str holds a Chinese character. */
	public static boolean isContainChinese(String str) {
		return str != null && CHINESE.matcher(str).find();
	}
}
