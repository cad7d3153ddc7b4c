package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import java.util.Map;
import java.util.Optional;

/**
 * WmsEntryService.
 */
public interface WmsEntryService<T, U> {

    void addResourceBundles(Map<String,RESOURCE_BUNDLE> map);
    Object layerIterator();
    Optional<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> findLayerByNativeName(String string);
    MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> getLayerById(String string);
}
