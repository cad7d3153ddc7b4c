package com.tormerel.core.util.date;

import com.tormerel.functions.precision.IntervalUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses dates with the three formats a subclass gives: date, time and date-time.
 */
public abstract class AbstractDateFormatter {

	protected abstract SimpleDateFormat getTimeFormat();

	protected abstract SimpleDateFormat getDateTimeFormat();

	protected abstract SimpleDateFormat getDateFormat();

	protected abstract Locale getLocale();

	/**
	 * Formats the date in the locale: with the date-time pattern of that locale for SECOND, with
	 * the date pattern for DAY.
	 */
	public static String formatWithContext(Locale locale, Date date, IntervalUnit unit) {
		final SimpleDateFormat format = unit == IntervalUnit.DAY ? new SimpleDateFormat(DateUtil.getDefaultDatePattern(), locale)
				: new SimpleDateFormat(DateUtil.getDefaultDatePattern() + " " + DateUtil.TIME_PATTERN, locale);
		return format.format(date);
	}

	/** Same as {@link #formatWithContext(Locale, Date, IntervalUnit)} with the locale of the code (default locale for null). */
	public static String formatWithContext(com.tormerel.core.util.i18n.LocaleCode locale, Date date, IntervalUnit unit) {
		return formatWithContext(locale == null ? Locale.getDefault() : locale.getLocale(), date, unit);
	}

	/** The date-time pattern. */
	public String getPattern() {
		return getDateTimeFormat().toPattern();
	}

	/** Formats with the date-time format. */
	public String format(Date date) {
		return getDateTimeFormat().format(date);
	}

	/** Formats with the date format for DAY, with the date-time format otherwise (also for null). */
	public String format(Date date, IntervalUnit unit) {
		return unit == IntervalUnit.DAY ? getDateFormat().format(date) : getDateTimeFormat().format(date);
	}

	/** Same as {@link #format(Date, IntervalUnit)}. */
	public String formatDate(Date date, IntervalUnit unit) {
		return format(date, unit);
	}

	/** Same as {@link #formatDateTime(Date, TimeZone)}: date and time in the time zone. */
	public String formatDate(Date date, TimeZone timeZone) {
		return formatDateTime(date, timeZone);
	}

	/** Formats the date part in the time zone. */
	public String formatDateOnly(Date date, TimeZone timeZone) {
		return DateFormatHelper.formatWithFormat(date, timeZone, getDateFormat());
	}

	/** Formats date and time in the time zone. */
	public String formatDateTime(Date date, TimeZone timeZone) {
		return DateFormatHelper.formatWithFormat(date, timeZone, getDateTimeFormat());
	}

	/** Formats the current time. */
	public String formatNow() {
		return format(new Date());
	}

	/** Same as {@link #format(Date)}. */
	public String convert(Date date) {
		return format(date);
	}

	/**
	 * Formats a date that is given as a number of days (DAY) or seconds (SECOND) from now, e.g.
	 * "-1" for yesterday; a text that is no number is returned unchanged.
	 */
	public String formatOffset(String offset, IntervalUnit unit) {
		final long amount;
		try {
			amount = Long.parseLong(offset.trim());
		} catch (NumberFormatException e) {
			return offset;
		}
		final Calendar calendar = Calendar.getInstance();
		calendar.add(unit == IntervalUnit.DAY ? Calendar.DAY_OF_MONTH : Calendar.SECOND, (int) amount);
		return format(calendar.getTime(), unit);
	}

	/**
	 * Parses a date-time; a text that does not hold one is parsed as a date.
	 *
	 * @throws IllegalArgumentException when the text is neither
	 */
	public Date parse(String text) {
		try {
			return DateFormatHelper.parse(getDateTimeFormat(), text);
		} catch (IllegalArgumentException e) {
			return DateFormatHelper.parse(getDateFormat(), text);
		}
	}

	/** Parses a date. */
	public Date parseDate(String text) {
		return DateFormatHelper.parse(getDateFormat(), text);
	}

	/** Parses a time of day; the result lies on 1970-01-01. */
	public Date parseTimeOfDay(String text) {
		return DateFormatHelper.parse(getTimeFormat(), text);
	}
}
