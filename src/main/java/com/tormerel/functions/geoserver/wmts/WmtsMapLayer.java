package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * The map document of a WMTS basemap layer; its layer tree is the configured WMTS service.
 */
public interface WmtsMapLayer extends MapDocument<ServiceVariants.ServiceVariantBase.BaseVariantC> {
}
