/*
 * Turns the runtime section of an extension status subresponse into a SoeRuntimeConfig. read
 * always returns a config: with no runtime section it keeps its defaults. Any exception from the
 * two readers is logged as a warning with the service handle instead of being passed on. Formats
 * are read before the core count, so a format failure skips the core count entirely.
 */
package com.tormerel.functions.geoserver.agsrest.map.soe;

import com.tormerel.comm.beans.sgc.Type_Property;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Soe_Status;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceHandle;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helper class to read general runtime properties of arcgis server
 *
 *
 */
public class SoeRuntimeReader
{
	/**
	 * Ends each missing-property line with a newline. If the locale and decimal separator are both
	 * absent, the message holds one "no language contained in soe runtime properties" line and one
	 * matching line for the decimal separator.
	 */
	private static final String MISSING_PROPERTY_SUFFIX = " contained in soe runtime properties\n";

	private SoeRuntimeReader()
	{
	}

	static SoeRuntimeConfig read(Type_Subresponse_Soe_Status status, ServiceHandle<?> serviceHandle)
	{
		SoeRuntimeConfig runtimeConfig = new SoeRuntimeConfig();
		try
		{
			if (status.getRuntime() == null)
			{
				return runtimeConfig;
			}
			readFormats(status, runtimeConfig);
			readLogicalCores(status, runtimeConfig);
		}
		catch (Exception e)
		{
			ThrowableUtil.logWarn(Logs.GEOSERVER,
				"failed to get runtime properties of the arcgis server (" + serviceHandle + ")", e);
		}
		return runtimeConfig;
	}

	private static void readLogicalCores(Type_Subresponse_Soe_Status status, SoeRuntimeConfig runtime)
	{
		// Takes the first system property with this key. A non-numeric value makes parseInt throw,
		// which read logs after the formats have already been set.
		status.getRuntime().getProps_Sys().stream().filter(e -> "logical_cores_count".equals(e.getKey())).findFirst()
			.ifPresent(e -> runtime.setCores(Integer.parseInt(e.getValue())));
	}

	private static void readFormats(Type_Subresponse_Soe_Status status, SoeRuntimeConfig res)
	{
		String locale = null;
		String date = null;
		String decimal = null;
		String thousand = null;
		// All four keys are scanned in one pass; when a key repeats, its last value wins.
		for (Type_Property prop : status.getRuntime().getProps_Rts())
		{
			if ("format_locale".equals(prop.getKey()))
			{
				locale = prop.getValue();
			}
			if ("arcgis_identify_date_format".equals(prop.getKey()))
			{
				date = prop.getValue();
			}
			if ("arcgis_identify_decimal_separator".equals(prop.getKey()))
			{
				decimal = prop.getValue();
			}
			if ("arcgis_identify_thousand_separator".equals(prop.getKey()))
			{
				thousand = prop.getValue();
			}
		}
		if (locale == null || date == null || decimal == null || thousand == null)
		{
			String msg = "";
			if (locale == null)
			{
				msg += "no language" + MISSING_PROPERTY_SUFFIX;
			}
			if (date == null)
			{
				msg += "no date format" + MISSING_PROPERTY_SUFFIX;
			}
			if (decimal == null)
			{
				msg += "no decimal separator" + MISSING_PROPERTY_SUFFIX;
			}
			if (thousand == null)
			{
				msg += "no thousand separator" + MISSING_PROPERTY_SUFFIX;
			}
			throw ThrowableUtil.create(msg);
		}
		// The whole locale value is used as the language, with no country, and the date format is
		// pinned to UTC.
		Locale localizedLocale = new Locale(locale);
		res.setLocale(localizedLocale);
		SimpleDateFormat dateFormat = new SimpleDateFormat(date, localizedLocale);
		dateFormat.setTimeZone(DateFormatHelper.UTC_ZONE);
		res.setDateFormat(dateFormat);
		res.setDecimalSeparator(decimal);
		res.setThousandSeparator(thousand);
	}

}
