package com.tormerel.functions.geoserver.agsrest.host;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * holds data related to date formatting of the hosted service. The date format settings are part of the
 * {@link RestHost} object.
 */
public interface DateFormatSettings
{
    /**
     * Set the AGS date time format.
     *
     * @category setter
     * @param locale            The current locale being used.
     * @param masterFormat      The master, combined date & time {@link SimpleDateFormat}
     * @param decimalSeparator  The decimal separator.
     * @param groupingSeparator The grouping separator.
     */
    public void setFormats(final Locale locale, final SimpleDateFormat masterFormat,
            final String decimalSeparator, final String groupingSeparator);

    /**
     * Get the ArcGIS service locale.
     *
     * @category getter
     * @return The active locale.
     */
    public Locale getLocale();

    /**
     * Get the decimal separator.
     *
     * @category getter
     * @return The decimal separator.
     */
    public String getDecimalSeparator();

    /**
     * Get the grouping separator.
     *
     * @category getter
     * @return The grouping separator.
     */
    public String getGroupingSeparator();

    /**
     * Get the date formatting, where the time part is removed (also when carrying time-related information for the given
     * locale).
     *
     * @return the date format
     */
    public SimpleDateFormat getDateFormat();

    /**
     * Get the time formatting, only the time part and no date part.
     *
     * @return the time format
     */
    public SimpleDateFormat getTimeFormat();

    /**
     * Get the date format with time.
     *
     * @return the date-time format
     */
    public SimpleDateFormat getDateTimeFormat();
}
