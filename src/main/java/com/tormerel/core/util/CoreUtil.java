package com.tormerel.core.util;

import org.joda.time.DateTime;

/**
 * Small helpers shared by the functions.
 */
public final class CoreUtil {

	private CoreUtil() {
	}

	/** Milliseconds passed since the given time (0 for null). */
	public static long millisAgo(DateTime start) {
		return start == null ? 0L : System.currentTimeMillis() - start.getMillis();
	}

	/** Date forms stored in integer fields. */
	public static final class DateFormatHelper {

		private DateFormatHelper() {
		}

		/** The date as the integer yyyyMMdd (e.g. 20240131); null for null. */
		public static Integer toCompactDate(DateTime date) {
			return date == null ? null : Integer.valueOf(com.tormerel.core.util.date.DateFormatHelper.toCompactDate(date));
		}
	}
}
