package com.tormerel.functions.precision;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerField;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Controls how decimal digits of floating point numbers are rendered at the client.
 * The amount of decimal digits is either taken from the range of a layer field
 * (esri precision) or from the configured number of decimal digits.
 */
public class DecimalPrecision
{
    private final int numberOfDecimalDigits;
    private final boolean usingEsriPrecision;
    
    public DecimalPrecision(int decimalDigits, boolean esriUsage)
    {
    	numberOfDecimalDigits = decimalDigits;
        usingEsriPrecision = esriUsage;
    }
    
    /**
     * @return a number or null
     */
    public Integer resolveDecimalDigits(DataColumn column)
    {
    	Integer decimalDigitCount = getEsriDecimalDigits(column);
    	
        if (decimalDigitCount == null)
        {
        	if (column == null || column.getGenericType() == EGenericType.NUMBER_FLOATING)
            {
        		decimalDigitCount = getNumberOfDecimalDigits();
            }
        }
        
        // A configured count of -1 yields null, so a negative setting means no fixed digit count.
        return ((decimalDigitCount == null) || (decimalDigitCount < 0)) ? null : decimalDigitCount;
    }
    
    
    /**
     * Returns the layer field's range maximum as the digit count, or null when esri precision does
     * not apply or the maximum is null or negative, which is only logged at debug level.
     */
    public Integer getEsriDecimalDigits(DataColumn column)
    {
    	if (isEsriPrecisionApplicable(column)) 
        {
            Integer digits = ((LayerField) column).getRangeMax();
            if (digits == null || digits < 0)
            {
            	ThrowableUtil.logDebug(Logs.UTIL,
            			"Field is configured to use esri precision, but esri precision information is not available. Field: " + column.getName9(), null); 
            } 
            else
            {
                return digits.intValue();
            }
        }
    	
    	return null;
	}
    
    /**
     * True only for a LayerField that supports a domain, when esri usage is enabled and the column
     * has no value converter.
     */
    public boolean isEsriPrecisionApplicable(DataColumn column)
    {
    	if (!(column instanceof LayerField))
    	{
    		return false;
    	}
    	
    	LayerField f =  (LayerField) column;
    	
        return f.supportsDomain() 
                && this.isUsingEsriPrecision()
                && ValueConverter.hasNoConverter(column);
    }
    
    public boolean isUsingEsriPrecision()
    {
        return usingEsriPrecision;
    }

    public int getNumberOfDecimalDigits()
    {
        return numberOfDecimalDigits;
    }
    
    /**
     * Always uses the configured digit count and ignores esri precision.
     */
    public String formatNumber(double d)
    {
        return NumberFormatter.forUserLocale().formatDouble(d, this.getNumberOfDecimalDigits());
    }

    @Override
    public String toString()
    {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        b.append("numberOfDecimalDigits", numberOfDecimalDigits);
        b.append("isUsingEsriPrecision", usingEsriPrecision);
        return b.toString();
    }

    /** Same as {@link #getNumberOfDecimalDigits()}. */
    public int getDecimalPlaces()
    {
        return getNumberOfDecimalDigits();
    }

    /** Same as {@link #isUsingEsriPrecision()}. */
    public boolean isUseEsriPrecision()
    {
        return isUsingEsriPrecision();
    }

    /** Same as {@link #getNumberOfDecimalDigits()}. */
    public int getDigits()
    {
        return getNumberOfDecimalDigits();
    }

    /** The precision as number of decimal digits; same as {@link #getNumberOfDecimalDigits()}. */
    public int getValue()
    {
        return getNumberOfDecimalDigits();
    }

    /**
     * Same as {@link #getNumberOfDecimalDigits()}.
     */
    public int getFractionDigits()
    {
        return getNumberOfDecimalDigits();
    }

    /** The precision as number of decimal digits; same as {@link #getNumberOfDecimalDigits()}. */
    public int getPrecision()
    {
        return getNumberOfDecimalDigits();
    }
}
