package com.tormerel.core.util.date;

import com.tormerel.functions.precision.IntervalUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The program's date formats (default, user, ISO) and date and duration helpers.
 */
public final class DateUtil {

	/** A time of day "HH:mm", 00:00 to 23:59. */
	public static final Pattern HOUR_MINUTE_PATTERN = Pattern.compile("([01]?\\d|2[0-3]):[0-5]\\d");

	static final String DEFAULT_DATE_PATTERN = "dd.MM.yyyy";
	static final String TIME_PATTERN = "HH:mm:ss";
	private static final String TIME_OF_DAY_PATTERN = "HH:mm";
	private static final String ISO_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
	private static final String COMPACT_DATE_TIME_PATTERN = "yyyyMMdd_HHmmss";
	private static final String UTC_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String LONG_DATE_PATTERN = "EEEE, d. MMMM yyyy";

	private static final AbstractDateFormatter DEFAULT_FORMATTER = new PatternFormatter(Locale.getDefault());

	private DateUtil() {
	}

	/** Formatter for the default patterns ("dd.MM.yyyy", "dd.MM.yyyy HH:mm:ss"), server locale. */
	private static final class PatternFormatter extends AbstractDateFormatter {
		private final Locale locale;

		private PatternFormatter(Locale locale) {
			this.locale = locale;
		}

		@Override
		protected SimpleDateFormat getTimeFormat() {
			return DateFormatHelper.createLocalizedDateFormat(TIME_PATTERN, locale);
		}

		@Override
		protected SimpleDateFormat getDateTimeFormat() {
			return DateFormatHelper.createLocalizedDateFormat(DEFAULT_DATE_PATTERN + " " + TIME_PATTERN, locale);
		}

		@Override
		protected SimpleDateFormat getDateFormat() {
			return DateFormatHelper.createLocalizedDateFormat(DEFAULT_DATE_PATTERN, locale);
		}

		@Override
		protected Locale getLocale() {
			return locale;
		}
	}

	public static String getDefaultDatePattern() {
		return DEFAULT_DATE_PATTERN;
	}

	/** True if the text is the default date or date-time pattern. */
	public static boolean isDefaultPattern(String pattern) {
		return DEFAULT_DATE_PATTERN.equals(pattern) || (DEFAULT_DATE_PATTERN + " " + TIME_PATTERN).equals(pattern);
	}

	public static AbstractDateFormatter getDefaultFormatter() {
		return DEFAULT_FORMATTER;
	}

	/** Formatter for dates shown to the user. */
	public static AbstractDateFormatter getUserFormatter() {
		return DEFAULT_FORMATTER;
	}

	/** Same as {@link #getUserFormatter()}. */
	public static AbstractDateFormatter forUser() {
		return getUserFormatter();
	}

	/** Formatter for dates the user enters. */
	public static AbstractDateFormatter getInputFormat() {
		return DEFAULT_FORMATTER;
	}

	/** Formatter for dates written out (e.g. into fields). */
	public static AbstractDateFormatter getOutputFormat() {
		return DEFAULT_FORMATTER;
	}

	public static AbstractDateFormatter getInstance() {
		return DEFAULT_FORMATTER;
	}

	/** Parser for dates the user enters: date-time, date or time. */
	public static DateParser getUserParser() {
		return new DateParser(dateTimeFormat(), DateFormatHelper.createDateFormat(DEFAULT_DATE_PATTERN), timeFormat());
	}

	/** A long date format with weekday and month name, e.g. "Monday, 1. March 2021". */
	public static SimpleDateFormat getUserLongDateFormat() {
		return DateFormatHelper.createLocalizedDateFormat(LONG_DATE_PATTERN, Locale.getDefault());
	}

	public static SimpleDateFormat dateTimeFormat() {
		return DateFormatHelper.createDateFormat(DEFAULT_DATE_PATTERN + " " + TIME_PATTERN);
	}

	public static SimpleDateFormat timeFormat() {
		return DateFormatHelper.createDateFormat(TIME_PATTERN);
	}

	/** ISO 8601 date-time with milliseconds and zone offset. */
	public static SimpleDateFormat isoDateFormat() {
		return DateFormatHelper.createDateFormat(ISO_DATE_PATTERN);
	}

	/**
	 * Re-formats a date given in the default date-time (or date) form for the user, as date only
	 * (DAY) or date and time (SECOND); a text that is no such date is returned unchanged.
	 */
	public static String formatDateString(String value, IntervalUnit unit) {
		if (value == null) {
			return null;
		}
		try {
			return getUserFormatter().format(getDefaultFormatter().parse(value), unit);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/** Midnight UTC of the current day. */
	public static Date getStartOfDayUtc() {
		final Calendar calendar = Calendar.getInstance(DateFormatHelper.UTC_ZONE);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/** The current time in UTC as "yyyy-MM-dd HH:mm:ss". */
	public static String nowUtcDateTime() {
		final SimpleDateFormat format = DateFormatHelper.createDateFormat(UTC_DATE_TIME_PATTERN);
		format.setTimeZone(DateFormatHelper.UTC_ZONE);
		return format.format(new Date());
	}

	/** The current time as "yyyyMMdd_HHmmss", for file names. */
	public static String getCompactDateTimeNow() {
		return DateFormatHelper.createDateFormat(COMPACT_DATE_TIME_PATTERN).format(new Date());
	}

	public static long currentEpochSeconds() {
		return System.currentTimeMillis() / 1000L;
	}

	/** Epoch milliseconds as "dd.MM.yyyy HH:mm:ss". */
	public static String formatTimestamp(long millis) {
		return dateTimeFormat().format(new Date(millis));
	}

	/** A duration, e.g. "2h 05m 03s", "1m 10s" or "850ms". */
	public static String formatDuration(long millis) {
		if (millis < 1000L) {
			return millis + "ms";
		}
		final long hours = TimeUnit.MILLISECONDS.toHours(millis);
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
		if (hours > 0) {
			return String.format("%dh %02dm %02ds", hours, minutes, seconds);
		}
		if (minutes > 0) {
			return String.format("%dm %02ds", minutes, seconds);
		}
		return seconds + "s";
	}

	/**
	 * A duration with days and milliseconds, e.g. "1d 02h 05m 03s 120ms"; leading zero units are
	 * left out unless all units are wanted.
	 */
	public static String formatDurationDetailed(long millis, boolean allUnits) {
		final long days = TimeUnit.MILLISECONDS.toDays(millis);
		final long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
		final long rest = millis % 1000;
		final StringBuilder builder = new StringBuilder();
		if (allUnits || days > 0) {
			builder.append(days).append("d ");
		}
		if (allUnits || builder.length() > 0 || hours > 0) {
			builder.append(String.format("%02dh ", hours));
		}
		if (allUnits || builder.length() > 0 || minutes > 0) {
			builder.append(String.format("%02dm ", minutes));
		}
		builder.append(String.format("%02ds %03dms", seconds, rest));
		return builder.toString();
	}

	/** Minutes as "h:mm", e.g. 125 as "2:05". */
	public static String formatMinutes(Long minutes) {
		if (minutes == null) {
			return "";
		}
		return String.format("%d:%02d", minutes / 60, minutes % 60);
	}

	/** Same as {@link #formatMinutes(Long)}. */
	public static String formatMinutes(int minutes) {
		return formatMinutes(Long.valueOf(minutes));
	}

	/**
	 * Minutes from now until the next time the time of day ("HH:mm") comes; a time that is less
	 * than the minimum minutes away counts for the day after. Long.MAX_VALUE when the text is no
	 * time of day.
	 */
	public static Long minutesUntilNextTime(String timeOfDay, int minimumMinutes) {
		if (timeOfDay == null || !HOUR_MINUTE_PATTERN.matcher(timeOfDay.trim()).matches()) {
			return Long.MAX_VALUE;
		}
		final String[] parts = timeOfDay.trim().split(":");
		final Calendar now = Calendar.getInstance();
		final Calendar next = (Calendar) now.clone();
		next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		next.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(next.getTimeInMillis() - now.getTimeInMillis());
		if (minutes < minimumMinutes) {
			next.add(Calendar.DAY_OF_MONTH, 1);
			minutes = TimeUnit.MILLISECONDS.toMinutes(next.getTimeInMillis() - now.getTimeInMillis());
		}
		return minutes;
	}

	/** A time of day "HH:mm" as epoch milliseconds of that time today, in UTC. */
	public static Long parseTimeOfDay(String timeOfDay) {
		final String[] parts = timeOfDay.trim().split(":");
		final Calendar calendar = Calendar.getInstance(DateFormatHelper.UTC_ZONE);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** Epoch milliseconds as the time of day "HH:mm" in UTC. */
	public static String formatTimeOfDay(Long millis) {
		final SimpleDateFormat format = DateFormatHelper.createDateFormat(TIME_OF_DAY_PATTERN);
		format.setTimeZone(TimeZone.getTimeZone(DateFormatHelper.UTC_ZONE_ID));
		return format.format(new Date(millis));
	}
}
