package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

/**
 * The negotiated connection of a WMS service as the service of a TOC entry. The layers of the
 * connection are handed out under the layer variant of the TOC entries.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
final class ConnectionEntryService<C extends WMSConfigElement, L extends WMSConfigElement> implements WmsEntryService<C, L> {

    private final AbstractWmsServiceConnection<C, L> connection;

    ConnectionEntryService(final AbstractWmsServiceConnection<C, L> connection) {
        this.connection = connection;
    }

    @Override
    public void addResourceBundles(final Map<String, RESOURCE_BUNDLE> map) {
        connection.addResourceBundles(map);
    }

    @Override
    public Iterator<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layerIterator() {
        return (Iterator) connection.getLayerIterator();
    }

    @Override
    public Optional<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> findLayerByNativeName(final String name) {
        return (Optional) connection.findLayerByNativeName(name);
    }

    @Override
    public MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> getLayerById(final String id) {
        return connection.getLayerById(id);
    }
}
