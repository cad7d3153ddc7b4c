/*
 * Image service built from a project configuration entry. It supplies the factory calls the base
 * class leaves open and lazily picks a tile provider based on what ServiceInfoRegistry reports for
 * this service. Its namespace also comes from that registry, so both buildRest and getNamespace
 * depend on the registry holding info for this instance.
 */
package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.remote.EsriImageServiceInfo;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.GisServiceFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.ServiceInfoRegistry;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ConfigImageService extends AbstractRestImageService {
    private ImageProvider<ServiceVariant> rasterFactory;

    public ConfigImageService(AGS_ONPREMISE_IMAGE_SERVICE_Config imageServicetype) {
        // Credentials are derived from the same configuration by CredentialsFactory, then passed
        // to the two-argument constructor.
        this(imageServicetype, CredentialsFactory.fromRestServiceConfig(imageServicetype));
    }

    public ConfigImageService(
            final AGS_ONPREMISE_IMAGE_SERVICE_Config imageServicetype,
            final Optional<Credentials> basicCredentials
    ) {
        super(imageServicetype, basicCredentials);
    }

    @Override
    public AbstractMapService tokenResolved() {
        // Takes the global source of the current session's map service group and casts it. A
        // source that is not an AbstractMapService makes the cast throw ClassCastException.
        return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
    }

    @Override
    public Optional<ImageProvider<ServiceVariant>> buildRest() {
        // The provider is chosen on the first call and cached in rasterFactory. Later calls return
        // the same object even if the registry's tiled flag changes.
        if (rasterFactory == null) {
            // Tiled services get ImageServiceTiled, all others get ImageServiceMapTile.
            if (ServiceInfoRegistry.INSTANCE.getInfo(this).isTiled()) {
                rasterFactory = new ImageServiceTiled(this);
            } else {
                rasterFactory = new ImageServiceMapTile(this);
            }
        }

        // Never empty, since rasterFactory is assigned above whenever it was null.
        return Optional.of(rasterFactory);
    }

    // ---------- Meta ----------

    @Override
    public String getNamespace() {
        return ServiceInfoRegistry.INSTANCE.getInfo(this).getTitle();
    }

    // ---------- TocNode ----------

    @Override
    public NodeType performRequest() {
        return NodeType.SERVICE_CONFIG;
    }

    // ---------- ServiceRasterFactory ----------

    @Override
    public GisService<ServiceVariant> withFactory(GisServiceFactory serviceFactory) {
        return serviceFactory.createMapService(this);
    }

    @Override
    public ImageService createRasterFactory(ServiceFactory serviceFactory) {
        return serviceFactory.createImageService(this);
    }

    // ---------- ToString ----------

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("serviceRasterFactory", rasterFactory);
        return tsb.toString();
    }

    // ---------- HIERARCHY ----------

    @Override
    public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest projectContextRest, Optional customFilter, boolean isRoot) {
        // Returns exactly one collection handler, an EsriImageServiceInfo that receives the isRoot
        // flag. customFilter is not used.
        return Collections.singletonList(new EsriImageServiceInfo(projectContextRest, this, isRoot));
    }
}
