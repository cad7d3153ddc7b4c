/*
 * Fluent builder that produces a locale-formatted number followed by a space and a suffix. The
 * setters may be called in any order before build.
 */
package com.tormerel.functions.controller.measure;

import com.tormerel.core.util.NumberFormatter;

public class NumberFormatBuilder
{
    private Number value;
    /**
     * Stays 0 if setPrecision is never called.
     */
    private int precision;
    private String suffix;

    public NumberFormatBuilder()
    {
    }

    public NumberFormatBuilder setValue(Number value)
    {
        this.value = value;
        return this;
    }

    public NumberFormatBuilder setPrecision(int precision)
    {
        this.precision = precision;
        return this;
    }

    public NumberFormatBuilder setSuffix(String suffix)
    {
        this.suffix = suffix;
        return this;
    }

    public String build()
    {
        // A null value gives an empty string without a suffix, so a missing measurement shows as
        // blank.
        if(null == this.value)
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append(this.formatValue());
        sb.append(" ");
        // StringBuilder appends the text "null" if no suffix was set.
        sb.append(this.suffix);
        return sb.toString();
    }

    private String formatValue()
    {
        NumberFormatter formatter = NumberFormatter.forUserLocale();
        // The number is passed as its String.valueOf text and formatted with the user-locale
        // formatter at the requested number of decimals.
        return formatter.formatWithDecimals(String.valueOf(this.value), formatter, this.precision);
    }
}
