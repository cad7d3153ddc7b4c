package com.tormerel.functions.geoserver.export;

import com.tormerel.comm.beans.plot.Element_Type;

// maps plot element types to their epaper counterparts and back
public enum ElementTypeMapping {

    /**
     * Each constant pairs a plot element type with the epaper type of the same name; both lookups
     * scan this list.
     */
    STRING(Element_Type.STRING,
            com.tormerel.comm.beans.epaper.Element_Type.STRING), IMAGE(
            Element_Type.IMAGE,
            com.tormerel.comm.beans.epaper.Element_Type.IMAGE);

    private final Element_Type plotType;

    private final com.tormerel.comm.beans.epaper.Element_Type epaperType;

    ElementTypeMapping(Element_Type plotType,
            com.tormerel.comm.beans.epaper.Element_Type epaperType) {
        this.plotType = plotType;
        this.epaperType = epaperType;
    }

    public Element_Type getPlotType() {
        return plotType;
    }

    public com.tormerel.comm.beans.epaper.Element_Type getEpaperType() {
        return epaperType;
    }

    public static ElementTypeMapping findByPlotType(Element_Type element_Type) {

        for (ElementTypeMapping mapping : values()) {
            if (mapping.getPlotType() == element_Type)
                return mapping;
        }

        // Plot types without a mapping give null, so callers must check for it.
        return null;
    }

    public static ElementTypeMapping findByEpaperType(
            com.tormerel.comm.beans.epaper.Element_Type epaperElementType) {

        for (ElementTypeMapping mapping : ElementTypeMapping.values()) {
            if (mapping.getEpaperType() == epaperElementType)
                return mapping;
        }

        return null;
    }

    /**
     * The mapping of the e-paper element type, as {@link #findByEpaperType}.
     */
    public static ElementTypeMapping fromEpaperType(final com.tormerel.comm.beans.epaper.Element_Type epaperElementType) {
        return findByEpaperType(epaperElementType);
    }

    /**
     * The mapping of the plot element type, as {@link #findByPlotType(Element_Type)}.
     */
    public static ElementTypeMapping fromEpaperType(final Element_Type plotElementType) {
        return findByPlotType(plotElementType);
    }

    /**
     * The plot element type of the mapping, as {@link #getPlotType()}.
     */
    public Element_Type getElementType() {
        return getPlotType();
    }
}
