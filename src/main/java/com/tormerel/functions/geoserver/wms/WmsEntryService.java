package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

/**
 * The WMS service of a TOC entry: its layers, looked up by id or by native name, and the resource
 * bundles of the layer titles.
 *
 * @param <T> the configuration element of the service
 * @param <U> the configuration element of its layers
 */
public interface WmsEntryService<T, U> {

    void addResourceBundles(Map<String,RESOURCE_BUNDLE> map);

    Iterator<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layerIterator();

    /**
     * The layer of the given native name. The optional is raw so that a WMS connection, whose
     * layers are typed with its own variant, is an entry service as it is.
     */
    @SuppressWarnings("rawtypes")
    Optional findLayerByNativeName(String string);

    MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> getLayerById(String string);
}
