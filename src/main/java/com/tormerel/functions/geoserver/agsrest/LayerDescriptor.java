package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/** Descriptor of an ArcGIS REST map service. */
public interface LayerDescriptor extends MapService<ServiceVariants.AgsRest>, AgsRestServiceDescriptor {

}
