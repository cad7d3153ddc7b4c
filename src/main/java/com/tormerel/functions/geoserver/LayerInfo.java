/*
 * Read-only description of one layer: its identity, name, visibility and field names, together
 * with the image resources attached to it.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.image.RasterImage;

import java.util.List;

public interface LayerInfo extends Identifiable {

    @Override
    String getIdentifier();

    String getLayerName();

    boolean isVisible();

    List<String> getFieldNames();

    RasterImage getGeometryInfo();

    ImageResource getQueryFilter();
}
