/*
 * Keeps the locale, the decimal and grouping separators and three date formats for a host.
 * setFormats derives the time-only, date-only and combined formats from one master pattern, while
 * the copy constructor takes all six values from another settings object. The fields start out
 * null, so every getter returns null until setFormats or the copy constructor has supplied a
 * value.
 */
package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.core.util.date.DateFormatHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Holds the date, time and date-time formats derived from one master pattern, plus the locale,
 * decimal and grouping separators they were set for.
 */
public class MutableDateFormatSettings implements DateFormatSettings {
    private SimpleDateFormat dateFormat = null;
    private SimpleDateFormat timeFormat = null;
    private SimpleDateFormat dateTimeFormat = null;
    private Locale locale = null;
    private String decimalSeparator;
    private String groupingSeparator;

    public MutableDateFormatSettings() {
        // normal constructor
    }

    /**
     * Copy settings.
     *
     * @param source      other settings
     */
    public MutableDateFormatSettings(final DateFormatSettings source) {
        // Assigns whatever the source's getters return, so a source that still holds nulls yields
        // a copy that holds nulls.
        dateFormat      = source.getDateFormat();
        timeFormat      = source.getTimeFormat();
        dateTimeFormat  = source.getDateTimeFormat();
        locale          = source.getLocale();
        decimalSeparator  = source.getDecimalSeparator();
        groupingSeparator = source.getGroupingSeparator();
    }

    @Override
    public void setFormats(final Locale newLocale, final SimpleDateFormat masterFormat, final String decimalSeparator, final String groupingSeparator) {
        this.locale = newLocale;
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;

        // With a null master format only locale and separators change; previously derived
        // formats stay as they were.
        if (masterFormat != null) {
            // The localized pattern of the master format is the only input for all three derived
            // formats, so the three always come from the same pattern.
            final String dateTimeFormatPattern = masterFormat.toLocalizedPattern();

            // DateFormatHelper splits the combined pattern: one call keeps only the time fields,
            // the other removes them, and the combined pattern itself is reused for the date-time
            // format.
            final String timePattern        = DateFormatHelper.extractTimePattern(dateTimeFormatPattern);
            final String datePattern        = DateFormatHelper.stripTimePattern(dateTimeFormatPattern);

            timeFormat = DateFormatHelper.createDateFormat(timePattern);
            dateFormat = DateFormatHelper.createDateFormat(datePattern);
            dateTimeFormat = DateFormatHelper.createDateFormat(dateTimeFormatPattern);
        }
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings#getLocale()
     */
    @Override
    public Locale getLocale() {
        return locale;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings#getDecimalSeparator()
     */
    @Override
    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    /* (non-Javadoc)
     * @see com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings#getGroupingSeparator()
     */
    @Override
    public String getGroupingSeparator() {
        return groupingSeparator;
    }

    @Override
    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    @Override
    public SimpleDateFormat getDateTimeFormat() {
        return dateTimeFormat;
    }

}
