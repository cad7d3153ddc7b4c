package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * The map document of a WMTS layer as the web map builders read it: its layer tree is the
 * configured WMTS service ({@link AbstractWmtsService}).
 */
public interface WmtsLayerGroup extends MapDocument<ServiceVariants.ServiceVariantBase.BaseVariantC> {
}
