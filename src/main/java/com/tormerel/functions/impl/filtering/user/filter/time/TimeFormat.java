/*
 * Each constant pairs a SimpleDateFormat pattern with a format built once from it by
 * DateFormatHelper, and matches tests a string against a copy of that format. The static helpers
 * pick a subset of constants, choose one by field type, supply bare year formats and pass a list
 * of patterns to StringUtil.concat as text.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.util.StringUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Enum that holds a static set of SimpleDateFormat patterns that describe valid date times.
 */
public enum TimeFormat {
    YEAR_MONTH_DAY_TIMEEXACT_WITH_DASH("yyyy-MM-dd HH:mm:ss.S"),
    YEAR_MONTH_DAY_TIMEEXACT_WITH_SLASH("yyyy/MM/dd HH:mm:ss.S"),
    YEAR_MONTH_DAY_TIMEEXACT("yyyyMMddHHmmss.S"),
    
    YEAR_MONTH_DAY_TIME_WITH_DASH("yyyy-MM-dd HH:mm:ss"),
    YEAR_MONTH_DAY_TIME_WITH_SLASH("yyyy/MM/dd HH:mm:ss"),
    YEAR_MONTH_DAY_TIME("yyyyMMddHHmmss"),
    
    YEAR_MONTH_DAY_WITH_DASH("yyyy-MM-dd"),
    YEAR_MONTH_DAY_WITH_SLASH("yyyy/MM/dd"),
    YEAR_MONTH_DAY("yyyyMMdd"),
    
    YEAR_MONTH_WITH_DASH("yyyy-MM"),
    YEAR_MONTH_WITH_SLASH("yyyy/MM"),
    YEAR_MONTH("yyyyMM"),
    
    YEAR("yyyy"),
    
    DAY_MONTH_YEAR_TIMEEXACT_WITH_DOT("dd.MM.yyyy HH:mm:ss.S"),
    DAY_MONTH_YEARSHORT_TIMEEXACT_WITH_DOT("dd.MM.yy HH:mm:ss.S"),
    
    DAY_MONTH_YEAR_TIME_WITH_DOT("dd.MM.yyyy HH:mm:ss"),
    DAY_MONTH_YEARSHORT_TIME_WITH_DOT("dd.MM.yy HH:mm:ss"),
    
    DAY_MONTH_YEAR_WITH_DOT("dd.MM.yyyy"),
    DAY_MONTH_YEARSHORT_WITH_DOT("dd.MM.yy");
	
	/**
	 * With more than two letters a year is parsed literally, while "yy" and "y" read a two-digit
	 * year against a century window, so these three formats differ when parsing.
	 */
	private final static String longYearPattern = "yyy";
	private final static String shortYearPattern = "yy";
	private final static String minimalYearPattern = "y";
	
	private String pattern;
	private SimpleDateFormat format;
	
	/**
	 * The format is built once per constant; getFormat hands out a copy of it, so callers
	 * never share parse state between calls.
	 */
	TimeFormat(String pattern){
		this.pattern = pattern;
		this.format = DateFormatHelper.createDateFormat(this.pattern);
	}

	public String getPattern() {
		return pattern;
	}

	public SimpleDateFormat getFormat() {
		return (SimpleDateFormat) format.clone();
	}
	
	public boolean matches(String input){
		ParsePosition position = new ParsePosition(0);
		getFormat().parse(input, position);
		// The whole input must be consumed: "2020-01-05" against YEAR_MONTH stops at index 7 with
		// no error, yet 7 differs from the length 10, so it is rejected.
		return position.getErrorIndex() < 0 && position.getIndex() == input.length();
	}
	
	/**
	 * A new array is built on each call, so changing it does not affect other callers; it holds
	 * only the separator-free patterns, finest first.
	 */
	public static TimeFormat[] getCommonFormats(){
		return new TimeFormat[]{
				YEAR_MONTH_DAY_TIMEEXACT,
			    YEAR_MONTH_DAY_TIME,
			    YEAR_MONTH_DAY,
			    YEAR_MONTH,
			    YEAR
		};
	}
	
	public static TimeFormat[] getAll(){
		return TimeFormat.values();
	}
	
	public static TimeFormat forField(AbstractField field){
		// Numeric fields get the digits-only form, so 2021-03-04 12:00:00 is written as
		// 20210304120000; any type not listed falls to the default and throws.
		switch(field.getGenericType()){
		case NUMBER_FIXED:
		case NUMBER_FLOATING:
			/*
			 * a numeric field will only support dates in yyyyMMddHHmmss format
			 */
			return TimeFormat.YEAR_MONTH_DAY_TIME;
		case DATE:
		case STRING:
			return TimeFormat.YEAR_MONTH_DAY_TIME_WITH_DASH;
		default:
			throw UncheckedException.ni("invalid field type '"+field.getGenericType()+"'. "
					+ "time awareness is not supported for this field type.");
		}
	}
	
	/**
	 * Fresh instances on every call, like the per-constant formats, so callers may change
	 * or parse with them freely.
	 */
	public static SimpleDateFormat[] getYearFormats(){
		return new SimpleDateFormat[]{
			new SimpleDateFormat(longYearPattern),
			new SimpleDateFormat(shortYearPattern),
			new SimpleDateFormat(minimalYearPattern)
		};
	}

	/**
	 * Patterns are taken in array order; an empty array gives concat an empty Object array.
	 */
	public static String joinPatterns(TimeFormat[] timeFormats) {
		return StringUtil.concat(
				",",
				"", "", "'", "'",
				Arrays.asList(timeFormats).stream()
						.map(TimeFormat::getPattern)
						.collect(Collectors.toList())
						.toArray());
	}
}
