package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * WmtsMapDescription.
 */
public class WmtsMapDescription {
}
