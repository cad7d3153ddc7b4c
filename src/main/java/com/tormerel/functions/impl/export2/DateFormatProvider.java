/*
 * Supplies the time, date and date-time patterns and the locale that AbstractDateFormatter formats
 * with, through one shared instance. Time values use the fixed 24-hour pattern "HH:mm:ss", dates
 * and date-times both use DateUtil's default date pattern, and the locale comes from LocaleUtil.
 * formatInTimeZone hands a value and a caller-chosen zone to the inherited formatDateTime.
 */
package com.tormerel.functions.impl.export2;

import com.tormerel.core.util.date.AbstractDateFormatter;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LocaleUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatProvider extends AbstractDateFormatter
{
    private static final DateFormatProvider INSTANCE = new DateFormatProvider();

    public static DateFormatProvider getInstance()
    {
        return INSTANCE;
    }

    @Override
    protected SimpleDateFormat getTimeFormat()
    {
        // Each getter calls DateFormatHelper.createDateFormat again on every call instead of
        // keeping a format in a field.
        return DateFormatHelper.createDateFormat("HH:mm:ss");
    }

    @Override
    protected SimpleDateFormat getDateTimeFormat()
    {
        // Date-time output uses the same pattern as getDateFormat, so both kinds of value render
        // with one pattern.
        return DateFormatHelper.createDateFormat(DateUtil.getDefaultDatePattern());
    }

    @Override
    protected SimpleDateFormat getDateFormat()
    {
        return DateFormatHelper.createDateFormat(DateUtil.getDefaultDatePattern());
    }

    @Override
    protected Locale getLocale()
    {
        return LocaleUtil.getInstance().getLocale().getLocale();
    }

    /**
     * Formats the value with the export's date-time format in the given time zone.
     */
    public String formatInTimeZone(Date date, TimeZone timeZone)
    {
        return formatDateTime(date, timeZone);
    }
}
