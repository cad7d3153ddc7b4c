package com.tormerel.functions.geoserver.osm;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.geom.ISpatialReference;

/**
 * PlaceholderMapService.
 */
public class PlaceholderMapService {
}
