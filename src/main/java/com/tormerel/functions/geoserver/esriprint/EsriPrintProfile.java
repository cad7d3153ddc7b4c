package com.tormerel.functions.geoserver.esriprint;

import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.core.config.project.Esri_Print_Unit_List;
import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import java.util.List;

/**
 * An ESRI print layout template as a print section of print fields: its page size and units, its
 * margins (the data frame size), its legend and scale flags and its pixel size.
 */
public interface EsriPrintProfile extends PrintSection<PrintField> {

    /**
     * The name of the template; the layout template name, i.e. its identifier, unless the
     * implementation knows another.
     */
    default String getName() {
        return getIdentifier();
    }

    boolean isModifiable();

    /**
     * The fields of the template, i.e. its elements.
     */
    default List<? extends PrintField> getFields() {
        return getElements();
    }

    String getTitle();

    boolean isAllowMinimalModification();

    /**
     * Whether the template prints in high resolution: its resolution is the high one.
     */
    default boolean isHires() {
        final IResolution resolution = getResolution();
        return resolution != null && resolution.getDpiValue() == Resolutions.HIGH.getDpiValue();
    }

    IResolution getResolution();

    /**
     * Whether the layout template has a legend element.
     */
    boolean isLegendEnabled();

    boolean hasLegend();

    ICoordinate<Integer> getPixelDimensions(IResolution resolution);

    ICoordinate<Integer> getPixelDimensions(IResolution resolution, Esri_Print_Unit_List pageUnits);

    /**
     * The pixel size of the template at the resolution, for a template size given in the page
     * units; as {@link #getPixelDimensions(IResolution, Esri_Print_Unit_List)} unless the
     * implementation computes it itself.
     */
    default ICoordinate<Integer> computeOrigin(final IResolution resolution, final Esri_Print_Unit_List pageUnits) {
        return getPixelDimensions(resolution, pageUnits);
    }

    double[] getMargins();

    double[] getPageSize();

    Enum_Page_Units getPageUnits();
}
