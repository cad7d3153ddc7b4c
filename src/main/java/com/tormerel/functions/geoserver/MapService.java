package com.tormerel.functions.geoserver;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Predicate;

public interface MapService<T extends ServiceMarker> extends ServiceDescriptor<T> {
    Optional<ImageProvider<T>> buildRest();

    HeaderSet getConnection();

    AbstractMapService tokenResolved();

    Class<T> noTokenError();

    void isPublicService();

    boolean acquireToken();

    boolean isReadOnly();

    boolean isVisibleIn(EGui gui);

    default boolean findToken() {
        return false;
    }

    default boolean getCommSsc() {
        return true;
    }

    String getSoeVersion();

    default Collection<ServiceCollectionHandler> getCollections(IProjectContextRest application,
                                                                Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> predicate, boolean performSearch) {
        // The default throws, so only implementations that override it support collections.
        throw new AssertionError("unsupported service configuration");
    }

    /**
     * Whether the service of this descriptor answers: the loaded service is asked.
     */
    default boolean isAlive() {
        final GisService<T> service = GeoServerFacade.INSTANCE.loadRaw(this);
        return service != null && service.isAlive();
    }

}
