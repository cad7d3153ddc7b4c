package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;

/**
 * Selects the WMS service variant that matches a service.
 */
public interface WmsLayerContainer extends ServiceNegotiator<BaseVariantB, AbstractWmsService2<?, ?>> {
}
