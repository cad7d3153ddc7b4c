package com.tormerel.core.util.date;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Creates date formats and formats and parses dates in the few fixed forms the program uses.
 * SimpleDateFormat is not thread safe, so every call creates its own format.
 */
public final class DateFormatHelper {

	/** Id of the time zone all times are shown in: the server's default zone. */
	public static final String TIME_ZONE_ID = TimeZone.getDefault().getID();
	public static final ZoneId UTC_ZONE_ID = ZoneId.of("UTC");
	public static final TimeZone UTC_ZONE = TimeZone.getTimeZone(UTC_ZONE_ID);

	private static final String DATE_TIME_MINUTES_PATTERN = "yyyy-MM-dd HH:mm";
	private static final String DATE_TIME_SECONDS_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String COMPACT_DATE_PATTERN = "yyyyMMdd";

	private DateFormatHelper() {
	}

	/** A new, non-lenient format for the pattern in the default locale. */
	public static SimpleDateFormat createDateFormat(String pattern) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format;
	}

	/** A new, non-lenient format for the pattern in the given locale. */
	public static SimpleDateFormat createLocalizedDateFormat(String pattern, Locale locale) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
		format.setLenient(false);
		return format;
	}

	/** A java.time formatter for the pattern in the zone {@link #TIME_ZONE_ID}. */
	public static DateTimeFormatter createZonedFormatter(String pattern) {
		return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of(TIME_ZONE_ID));
	}

	/** The time part of a date-time pattern, e.g. "HH:mm:ss" of "dd.MM.yyyy HH:mm:ss"; "" if none. */
	public static String extractTimePattern(String dateTimePattern) {
		final int start = indexOfTimePart(dateTimePattern);
		return start < 0 ? "" : dateTimePattern.substring(start).trim();
	}

	/** The date part of a date-time pattern, e.g. "dd.MM.yyyy" of "dd.MM.yyyy HH:mm:ss". */
	public static String stripTimePattern(String dateTimePattern) {
		final int start = indexOfTimePart(dateTimePattern);
		return start < 0 ? dateTimePattern : dateTimePattern.substring(0, start).trim();
	}

	private static int indexOfTimePart(String pattern) {
		if (pattern == null) {
			return -1;
		}
		for (int i = 0; i < pattern.length(); i++) {
			final char c = pattern.charAt(i);
			if (c == 'H' || c == 'h' || c == 'K' || c == 'k' || c == 'm' || c == 's' || c == 'a') {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Formats with the date format when the date has no time of day (midnight in the zone), else
	 * with the date-time format; the time format is used when the date lies on 1970-01-01, i.e.
	 * holds only a time.
	 */
	public static String formatAdaptive(java.util.Date date, TimeZone timeZone, SimpleDateFormat dateFormat,
			SimpleDateFormat timeFormat, SimpleDateFormat dateTimeFormat) {
		final Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTime(date);
		final boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
				&& calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0;
		final boolean timeOnly = calendar.get(Calendar.YEAR) == 1970 && calendar.get(Calendar.DAY_OF_YEAR) == 1;
		final SimpleDateFormat format;
		if (timeOnly && timeFormat != null) {
			format = timeFormat;
		} else if (midnight && dateFormat != null) {
			format = dateFormat;
		} else {
			format = dateTimeFormat != null ? dateTimeFormat : createDateFormat(DATE_TIME_SECONDS_PATTERN);
		}
		return formatWithFormat(date, timeZone, format);
	}

	/** Formats the date with a copy of the format set to the time zone. */
	public static String formatWithFormat(java.util.Date date, TimeZone timeZone, SimpleDateFormat format) {
		final SimpleDateFormat copy = (SimpleDateFormat) format.clone();
		if (timeZone != null) {
			copy.setTimeZone(timeZone);
		}
		return copy.format(date);
	}

	/** Formats the date with the pattern; "" for null. */
	public static String formatWithPattern(java.util.Date date, String pattern) {
		return date == null ? "" : createDateFormat(pattern).format(date);
	}

	/** Same as {@link #formatWithPattern(java.util.Date, String)} for a Joda date; an empty text for none. */
	public static String formatWithPattern(org.joda.time.DateTime date, String pattern) {
		return date == null ? "" : formatWithPattern(date.toDate(), pattern);
	}

	/** Formats the calendar's time as "yyyy-MM-dd HH:mm:ss" in the calendar's zone. */
	public static String formatCalendar(GregorianCalendar calendar) {
		final SimpleDateFormat format = createDateFormat(DATE_TIME_SECONDS_PATTERN);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	/** Formats as "yyyy-MM-dd". */
	public static String formatDate(java.util.Date date) {
		return createDateFormat(DATE_PATTERN).format(date);
	}

	/** Formats as "yyyy-MM-dd HH:mm". */
	public static String formatDateTimeMinutes(DateTime dateTime) {
		return dateTime.toString(DateTimeFormat.forPattern(DATE_TIME_MINUTES_PATTERN));
	}

	/** Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
	public static String formatMillis(long millis) {
		return createDateFormat(DATE_TIME_SECONDS_PATTERN).format(new java.util.Date(millis));
	}

	/** Formats as "yyyyMMdd". */
	public static String toCompactDate(DateTime dateTime) {
		return dateTime.toString(DateTimeFormat.forPattern(COMPACT_DATE_PATTERN));
	}

	/** Epoch milliseconds in text form as a date; null when the text is no number. */
	public static java.util.Date parseEpochMillis(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new java.util.Date(Long.parseLong(text.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The next time the time of day ("HH:mm" or "HH:mm:ss") comes: today if it is still ahead,
	 * else tomorrow.
	 */
	public static DateTime parseNextOccurrence(String timeOfDay) {
		final LocalTime time = LocalTime.parse(timeOfDay.trim());
		final DateTime now = DateTime.now();
		DateTime next = now.withTime(time.getHourOfDay(), time.getMinuteOfHour(), time.getSecondOfMinute(), 0);
		if (!next.isAfter(now)) {
			next = next.plusDays(1);
		}
		return next;
	}

	/** The date as an SQL date. */
	public static Date toSqlDate(long millis) {
		return new Date(millis);
	}

	/** The date as an SQL date; null for null. */
	public static Date toSqlDateOrNull(java.util.Date date) {
		return date == null ? null : new Date(date.getTime());
	}

	static java.util.Date parse(SimpleDateFormat format, String text) {
		try {
			return format.parse(text.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("date '" + text + "' does not match the pattern '" + format.toPattern() + "'", e);
		}
	}
}
