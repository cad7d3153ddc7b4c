package com.tormerel.functions.geoserver.wfs;

import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

/**
 * Binds the negotiator to WFS variants and to parsers of WFSConfigElement.
 */
public interface WfsService extends
        ServiceNegotiator<ServiceVariants.ServiceVariantBase.Variant,
                WfsCapabilitiesParser<WFSConfigElement>> {

}
