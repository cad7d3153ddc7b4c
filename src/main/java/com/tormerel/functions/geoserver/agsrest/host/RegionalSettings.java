package com.tormerel.functions.geoserver.agsrest.host;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The regional settings an SOE gateway host runs with (its locale and its number, date and time
 * formats), as the gateway's runtime configuration reports them. Unknown until first updated.
 */
public class RegionalSettings {

    private Locale locale;
    private NumberFormat numberFormat;
    private SimpleDateFormat dateFormat;
    private DateFormat timeFormat;

    /**
     * Takes over the settings the gateway reported.
     */
    public synchronized void update(final Locale locale, final NumberFormat numberFormat, final SimpleDateFormat dateFormat,
            final DateFormat timeFormat) {
        this.locale = locale;
        this.numberFormat = numberFormat;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
    }

    /**
     * Copies the settings of another host's regional settings.
     */
    synchronized void copyFrom(final RegionalSettings other) {
        update(other.getLocale(), other.getNumberFormat(), other.getDateFormat(), other.getTimeFormat());
    }

    public synchronized Locale getLocale() {
        return locale;
    }

    public synchronized NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public synchronized SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public synchronized DateFormat getTimeFormat() {
        return timeFormat;
    }

    @Override
    public String toString() {
        return "regional settings (locale: " + getLocale() + ")";
    }
}
