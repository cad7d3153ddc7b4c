package com.tormerel.core.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parses a date with the first of its formats that matches the whole text.
 */
public class DateParser {

	private final List<SimpleDateFormat> formats = new ArrayList<>();

	/** A parser for the default date-time, date and time formats. */
	public DateParser() {
		this(DateUtil.dateTimeFormat(), DateFormatHelper.createDateFormat(DateUtil.getDefaultDatePattern()), DateUtil.timeFormat());
	}

	public DateParser(SimpleDateFormat... formats) {
		for (SimpleDateFormat format : formats) {
			if (format != null) {
				this.formats.add(format);
			}
		}
	}

	/**
	 * The date the text holds.
	 *
	 * @throws IllegalArgumentException when no format matches
	 */
	public Date parse(String text) {
		final String trimmed = text.trim();
		for (SimpleDateFormat format : formats) {
			try {
				final java.text.ParsePosition position = new java.text.ParsePosition(0);
				final Date date = ((SimpleDateFormat) format.clone()).parse(trimmed, position);
				if (date != null && position.getIndex() == trimmed.length()) {
					return date;
				}
			} catch (RuntimeException e) {
				// try the next format
			}
		}
		throw new IllegalArgumentException(new ParseException("no date format matches '" + text + "'", 0));
	}
}
