/*
 * String checks that accept null, and integer parsing that returns 0 instead of throwing.
 */
package com.belletra.base.util;

/**
 * 字符串判断与转换.
 */
public class ParseUtils {

	/** null 或 "" 为空. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 转换失败 (null, "", 非数字) 时返回 0. */
	public static int parseInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			// Spaces at either end are trimmed first, so " 42 " gives 42, while "4x" or
			// "3000000000" (past int range) give 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int toInt(String str) {
		return parseInt(str);
	}
}
