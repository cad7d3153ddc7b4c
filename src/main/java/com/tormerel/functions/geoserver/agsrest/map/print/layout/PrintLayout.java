/*
 * Adapts a LAYOUT plot bean into a print profile: the constructor hands the page name and a pixel
 * size to the map tool base, reads the overview-map flag and turns the layout's dynamic elements
 * into print fields. toPixelCoordinate runs inside the super call, so a layout without a pixel
 * size fails construction with an exception. Dynamic elements with a blank identifier are dropped
 * and reported in one warning, and the rest become PrintField instances whose id doubles as label.
 * Most profile getters return fixed values, while getLabel reads whichever print display
 * PrintDisplayHolder currently holds.
 */
package com.tormerel.functions.geoserver.agsrest.map.print.layout;

import com.tormerel.comm.beans.plot.DYNAMIC_ELEMENT;
import com.tormerel.comm.beans.plot.DYNAMIC_ELEMENTS;
import com.tormerel.comm.beans.plot.LAYOUT;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractMapTool;
import com.tormerel.functions.geoserver.agsrest.map.tool.print.field.PrintField;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.weboffice.portalapi.util.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

public class PrintLayout extends AbstractMapTool<com.tormerel.functions.impl.print.field.PrintField> implements
                                                                                                           PrintProfile
{
    /**
     * A null flag in the bean counts as false, through BooleanUtils.isTrue.
     */
    private final boolean hasOverviewMap;
    private final List<com.tormerel.functions.impl.output.print.field.PrintField> dynamicElements;

    public PrintLayout(final LAYOUT layout)
    {
        super(layout.getPrintpage(), toPixelCoordinate(layout));

        this.hasOverviewMap = BooleanUtils.isTrue(layout.getLAYOUTINFO().isHas_Overview_Map());
        this.dynamicElements = parseDynamicElements(layout.getLAYOUTINFO().getDYNAMIC_ELEMENTS());
    }

    private List<com.tormerel.functions.impl.output.print.field.PrintField> parseDynamicElements(final DYNAMIC_ELEMENTS dynamicElements)
    {
        // A missing DYNAMIC_ELEMENTS block yields an empty, mutable list rather than null.
        if (dynamicElements == null)
            return new ArrayList<>();

        return collectDynamicFields(dynamicElements);
    }

    private List<com.tormerel.functions.impl.output.print.field.PrintField> collectDynamicFields(final DYNAMIC_ELEMENTS dynamicElements)
    {
        List<com.tormerel.functions.impl.output.print.field.PrintField> mappedFields = new ArrayList<>();
        // A HashSet, so ignored elements that are equal are reported once, and the warning lists
        // them in no fixed order.
        Collection<DYNAMIC_ELEMENT> ignoredElements = new HashSet<>();

        for (DYNAMIC_ELEMENT field : dynamicElements.getDYNAMIC_ELEMENTS())
        {
            // Blank means null, empty or whitespace only, and such elements are set aside.
            // Example: ids "title", " " and null give one field and two ignored elements.
            if (StringUtils.isNotBlank(field.getId_Dynamic_Element()))
            {
                // Type, size and pixel dimensions are passed on as they are; PrintField applies
                // its defaults for null values.
                PrintField printField = new PrintField(field.getId_Dynamic_Element(),
                                                       field.getId_Dynamic_Element(),
                                                       field.getDefault_Value(),
                                                       field.getType(),
                                                       field.getSize(),
                                                       field.getWidth_Pix(),
                                                       field.getHeight_Pix());

                mappedFields.add(printField);
            }
            else
            {
                ignoredElements.add(field);
            }
        }

        // Called once after the loop, so all blank-id elements end up in a single warning.
        logIgnoredElements(ignoredElements);
        return mappedFields;
    }

    private void logIgnoredElements(final Collection<DYNAMIC_ELEMENT> ignoredElements)
    {
        // Skips building the message when nothing was ignored or WARN is off for the GEOSERVER
        // logger.
        if (CollectionUtils.isNotEmpty(ignoredElements) && Logs.GEOSERVER.isEnabledFor(Level.WARN))
        {
            StringBuilder warn = new StringBuilder("The print template " + getText() + " defines dynamic(s) field(s) without identifier. Ignore it: ");
            for (DYNAMIC_ELEMENT dynamicElement : ignoredElements)
            {
                // Each ignored element has no id to show, so its type and default value identify
                // it.
                warn.append(FileUtil.NEW_LINE + " - type " + dynamicElement.getType() + ", default value: " + dynamicElement.getDefault_Value());
            }
            // The message is wrapped with INVALID_TEMPLATE_FIELD and logged, not thrown, so
            // construction goes on.
            ThrowableUtil.wrapWithCode(warn.toString(), null, LOG_ERROR_CODE.INVALID_TEMPLATE_FIELD).log();

        }
    }

    @Override
    public boolean hasOverviewMap()
    {
        return hasOverviewMap;
    }

    @Override
    public List<? extends com.tormerel.functions.impl.output.print.field.PrintField> getDynamicElements()
    {
        return ListUtils.emptyIfNull(dynamicElements);
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public IResolution getResolution()
    {
        return Resolutions.HIGH;
    }

    @Override
    public String getLabel()
    {
        // The display comes from PrintDisplayHolder rather than from this layout, so the label
        // depends on which print display is current when this is called.
        final DisplayManager display = PrintDisplayHolder.getDisplay();

        // describes the LOD levels of the print display, if it has any
        if (display.hasLodLevels())
        {
            // The label is the two fixed tokens and the display's LOD description joined by pipes,
            // "CE|CS|" followed by describeLodLevels(); without LOD levels the label is empty.
            final StringBuilder labelBuilder = new StringBuilder();

            labelBuilder.append("CE");
            labelBuilder.append("|");
            labelBuilder.append("CS");
            labelBuilder.append("|");
            labelBuilder.append(display.describeLodLevels());

            return labelBuilder.toString();
        }

        return "";
    }

    @Override
    public Double getScale()
    {
        return null;
    }

    @Override
    public boolean isAnimated()
    {
        return false;
    }

    @Override
    public String getFormat()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return null;
    }

    private static ICoordinate<Integer> toPixelCoordinate(final LAYOUT layout)
    {
        // Width and height go through BeanValues.toInt to form an integer x/y pair.
        if (layout.getPIXEL_SIZE() != null)
        {
            return Coordinate.xy( com.tormerel.functions.geoserver.agsrest.BeanValues.toInt(layout.getPIXEL_SIZE().getWidth()), com.tormerel.functions.geoserver.agsrest.BeanValues.toInt(layout.getPIXEL_SIZE().getHeight()));
        }

        // Must be static because it runs inside super(...), so this failure surfaces from the
        // PrintLayout constructor.
        throw ThrowableUtil.create("no pixel size available for layout (" + layout.getPrintpage() + ")");
    }

    @Override
    public String toString()
    {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
        // Only the name from getText() is shown, in simple style.
        toStringBuilder.append("name", getText());

        return toStringBuilder.toString();
    }

    /**
     * The elements of the layout, as {@link #getDynamicElements()}.
     */
    @Override
    public List<? extends com.tormerel.functions.impl.output.print.field.PrintField> getElements() {
        return getDynamicElements();
    }
}
