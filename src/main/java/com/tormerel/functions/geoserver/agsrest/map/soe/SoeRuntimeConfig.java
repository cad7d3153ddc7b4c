package com.tormerel.functions.geoserver.agsrest.map.soe;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Class to represent map server runtime properties
 *
 *
 */
public class SoeRuntimeConfig
{

	private Locale locale;
	private SimpleDateFormat dateFormat;
	private String decimalSeparator;
	private String thousandSeparator;
	private int cores;

	/**
	 * Package-private so that instances come from the runtime reader.
	 */
	SoeRuntimeConfig()
	{
		// non public constructor
	}

	public Locale getLocale()
	{
		return locale;
	}

	public SimpleDateFormat getDateFormat()
	{
		return dateFormat;
	}

	public String getDecimalSeparator()
	{
		return decimalSeparator;
	}

	public String getThousandSeparator()
	{
		return thousandSeparator;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	public void setDateFormat(SimpleDateFormat dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public void setDecimalSeparator(String decimalSeparator)
	{
		this.decimalSeparator = decimalSeparator;
	}

	public void setThousandSeparator(String thousandSeparator)
	{
		this.thousandSeparator = thousandSeparator;
	}

	public void setCores(int cores)
	{
		this.cores = cores;
	}

	public int getCores()
	{
		return cores;
	}

	@Override
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("decimal", decimalSeparator);
		builder.append("thousand", thousandSeparator);
		// A missing date format is printed as an empty pattern instead of throwing on null.
		builder.append("dateformat", dateFormat != null ? dateFormat.toPattern() : "");
		builder.append("locale", locale);
		builder.append("cores", cores);
		return builder.toString();
	}

	/**
	 * The number of logical cores of the server, as {@link #getCores()}.
	 */
	public int getLogicalCoresCount()
	{
		return getCores();
	}

	/**
	 * The number format of the server: the number format of its locale (the default locale when
	 * it has none) with the server's decimal and thousand separators, where given.
	 */
	public NumberFormat getNumberFormat()
	{
		final Locale numberLocale = locale != null ? locale : Locale.getDefault();
		final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(numberLocale);
		if (decimalSeparator != null && !decimalSeparator.isEmpty())
		{
			symbols.setDecimalSeparator(decimalSeparator.charAt(0));
		}
		if (thousandSeparator != null && !thousandSeparator.isEmpty())
		{
			symbols.setGroupingSeparator(thousandSeparator.charAt(0));
		}
		final NumberFormat format = NumberFormat.getNumberInstance(numberLocale);
		if (format instanceof DecimalFormat)
		{
			((DecimalFormat) format).setDecimalFormatSymbols(symbols);
		}
		return format;
	}

	/**
	 * The time format of the server's locale (the default locale when it has none); the server
	 * reports a date format only.
	 */
	public DateFormat getTimeFormat()
	{
		return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale != null ? locale : Locale.getDefault());
	}
}
