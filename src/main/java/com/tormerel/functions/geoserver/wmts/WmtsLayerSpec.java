package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;

/**
 * Negotiator type for WMTS layers; it fixes the generic parameters only.
 */
public interface WmtsLayerSpec extends ServiceNegotiator<ServiceVariants.Variant.Base, WmtsLayer> {
    // no additions here, just the common base type
}
