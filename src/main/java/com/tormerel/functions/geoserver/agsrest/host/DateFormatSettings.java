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
     * @param restPath          The rest path to the host.
     * @param serviceName       The service name.
     */
    public void setFormats(final Locale locale, final SimpleDateFormat masterFormat,
            final String restPath, final String serviceName);

    /**
     * Get the ArcGIS service locale.
     *
     * @category getter
     * @return The active locale.
     */
    public Locale getLocale();

    /**
     * Get the REST path to the host.
     *
     * @category getter
     * @return The REST path.
     */
    public String getRestPath();

    /**
     * Get the service name.
     *
     * @category getter
     * @return The service name.
     */
    public String getServiceName();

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
