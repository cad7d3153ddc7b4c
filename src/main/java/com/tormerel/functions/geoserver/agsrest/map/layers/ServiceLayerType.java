/*
 * Maps the layer type names a service reports, in English and German spellings, to constants that
 * carry three flags: feature based, composite and raster. fromDisplayName resolves a reported name
 * case-insensitively, and helper methods group the language variants of raster catalogs and
 * annotation sub-layers.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import org.apache.commons.lang3.StringUtils;

/**
 * The layer types of ArcGIS services, by their English and German display names.
 */
public enum ServiceLayerType
{
    /**
     * Constructor arguments are display name, feature based, composite and raster, in that order;
     * for example, ANNOTATION_EN is both feature based and composite, while raster catalogs are
     * feature based but not raster.
     */
    TABLE("Table", false, false, false),
    FEATURE_EN("Feature Layer", true, false, false),
    FEATURE_DE("Feature-Layer", true, false, false),
    GROUP_EN("Group Layer", false, true, false),
    GROUP_DE("Gruppen-Layer", false, true, false),
    RASTER_EN("Raster Layer", false, false, true),
    RASTER_DE("Raster-Layer", false, false, true),
    RASTER_CATALOG_EN("Raster Catalog Layer", true, false, false),
    RASTER_CATALOG_DE("Raster-Katalog-Layer", true, false, false),
    ANNOTATION_EN("Annotation Layer", true, true, false),
    ANNOTATION_DE("Annotation-Layer", true, true, false),
    ANNOTATION_SUB_EN("Annotation SubLayer", false, false, false),
    ANNOTATION_SUB_DE("Annotation-SubLayer", false, false, false),
    NETWORK_DATASET_EN("Network Dataset Layer", false, false, false),
    NETWORK_ANALYSIS_EN("Network Analysis Layer", false, true, false),
    MOSAIC_EN("Mosaic Layer", false, true, false),
    MOSAIC_DE("Mosaic-Layer", false, true, false);

    private final String displayName;
    private final boolean featureBased;
    private final boolean composite;
    private final boolean raster;

    ServiceLayerType(String displayName, boolean featureBased, boolean composite, boolean raster)
    {
        this.displayName = displayName;
        this.featureBased = featureBased;
        this.composite = composite;
        this.raster = raster;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean isFeatureBased()
    {
        return featureBased;
    }

    public boolean isComposite()
    {
        return composite;
    }

    public boolean isRaster()
    {
        return raster;
    }

    /**
     * Checks identity against both language variants, since the flags alone do not set raster
     * catalogs apart from feature layers.
     */
    public final boolean isRasterCatalog()
    {
        return this == RASTER_CATALOG_DE
            || this == RASTER_CATALOG_EN;
    }

    public boolean isAnnotationSub()
    {
        return this == ANNOTATION_SUB_DE
            || this == ANNOTATION_SUB_EN;
    }

    /**
     * Returns the first constant whose display name equals the input ignoring case, so 'group
     * layer' gives GROUP_EN; blank or unknown names such as 'Gruppenlayer' give null.
     */
    public static ServiceLayerType fromDisplayName(String displayName)
    {
        if (StringUtils.isBlank(displayName))
        {
            return null;
        }

        for (ServiceLayerType serviceLayerType : values())
        {
            if (serviceLayerType.displayName.equalsIgnoreCase(displayName))
            {
                return serviceLayerType;
            }
        }
        return null;
    }
}
