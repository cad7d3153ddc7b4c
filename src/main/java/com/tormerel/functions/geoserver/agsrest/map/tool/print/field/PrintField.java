/*
 * Holds one dynamic print element as a fixed value object: the constructor maps its input once,
 * the element type through ElementTypeMapping and missing sizes to defaults, and the getters only
 * return the stored values. It serves both as a valued print element and as a print field, so
 * getText gives the id while renderFor gives the label whatever the output spec.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool.print.field;

import com.tormerel.comm.beans.plot.Element_Type;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.output.OutputSpec;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PrintField implements ValuedPrintElement,
                                   com.tormerel.functions.impl.output.print.field.PrintField
{
    private final static int DEFAULT_MAX_LENGTH = 30;

    private final String fieldId;
    private final String label;
    private final String defaultValue;
    private final ElementTypeMapping type;
    private final int maxLength;
    private final double width;
    private final double height;

    public PrintField(final String fieldId, final String label, final String defaultValue, final Element_Type type, final Long maxLength, final Double width, final Double height)
    {
        this.fieldId = fieldId;
        this.label = label;
        this.defaultValue = defaultValue;
        // The epaper element type is translated here, so getType and getElementType return the
        // mapped value, not the raw Element_Type.
        this.type = ElementTypeMapping.fromEpaperType(type);
        // Example: a maxLength of 120 is kept as 120, while null becomes DEFAULT_MAX_LENGTH, 30.
        if (maxLength != null)
        {
            this.maxLength = maxLength.intValue();
        }
        else
        {
            this.maxLength = DEFAULT_MAX_LENGTH;
        }
        // -1 marks an unknown size, because the fields are primitive doubles and cannot hold null.
        this.width = width == null ? -1 : width.doubleValue();
        this.height = height == null ? -1 : height.doubleValue();
    }

    /**
     * Converts Long sizes to Double and keeps null as null, so the -1 defaults of the main
     * constructor still apply.
     */
    public PrintField(final String fieldId, final String label, final String defaultValue, final Element_Type type, final Long maxLength, final Long width, final Long height)
    {
        this(fieldId,
             label,
             defaultValue,
             type,
             maxLength,
             width == null ? null : Double.valueOf(width),
             height == null ? null : Double.valueOf(height));
    }

    @Override
    public String getText()
    {
        return fieldId;
    }

    @Override
    public <D extends OutputSpec> String renderFor(D spec)
    {
        // The spec is not consulted, so every output gets the same label.
        return label;
    }

    @Override
    public String getValue()
    {
        return this.defaultValue;
    }

    @Override
    public ElementTypeMapping getType()
    {
        return type;
    }

    @Override
    public int getMaxLength()
    {
        return maxLength;
    }

    @Override
    public double getWidth()
    {
        return width;
    }

    @Override
    public double getHeight()
    {
        return height;
    }

    @Override
    public String toString()
    {
        // Multi-line style listing every stored field.
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBuilder.append("fieldID", fieldId);
        toStringBuilder.append("label", label);
        toStringBuilder.append("defaultValue", defaultValue);
        toStringBuilder.append("type", type);
        toStringBuilder.append("maxLength", maxLength);
        toStringBuilder.append("width", width);
        toStringBuilder.append("height", height);

        return toStringBuilder.toString();
    }

    /**
     * The element type of the field, as {@link #getType()}.
     */
    @Override
    public ElementTypeMapping getElementType()
    {
        return getType();
    }

    /**
     * The sort key of the field among the print elements: its maximum length, as the epaper
     * fields give it.
     */
    @Override
    public int getOrder()
    {
        return getMaxLength();
    }
}
