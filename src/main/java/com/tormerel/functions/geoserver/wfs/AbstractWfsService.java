/*
 * Base for WFS service descriptions passed to version negotiation. It fixes the service type to
 * WFS and keeps the WFS configuration, the map-service properties and a header set built from that
 * configuration. Connection queries are answered from these, and most other overrides return fixed
 * values. Subclasses supply the identifier and decide whether to call initialize.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.OgcHeaders;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.impl.imagery.ImageProvider;

import java.util.Optional;

public abstract class AbstractWfsService
        extends AbstractOgcService<ServiceVariants.ServiceVariantBase.Variant> {

    /**
     * Null for services created by name, which have no configuration.
     */
    private final WFS_SERVICE_Config serviceConfig;

    /**
     * Never null after construction, since a null argument is replaced by an empty default.
     */
    private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;

    /**
     * Built once from the configuration and returned by both getConnection and getHeaders.
     */
    private final HeaderSet client;

    public AbstractWfsService(final WFS_SERVICE_Config serviceConfig, final String serverUrl,
            MAPSERVICE_PROPERTIES_Config mapServiceProperties,
            final Optional<Credentials> credentials) {
        // The service type is always WFS, whatever the configuration holds.
        super(serverUrl, ServiceType.WFS, credentials);
        this.serviceConfig = serviceConfig;
        this.mapServiceProperties = (mapServiceProperties == null) ? new MAPSERVICE_PROPERTIES_Config() : mapServiceProperties;
        this.client = new OgcHeaders(serviceConfig);
    }

    @Override
    public GisService<ServiceVariants.ServiceVariantBase.Variant> withFactory(ServiceFactory f) {
        // Double dispatch: the factory decides which GisService wraps this WFS service.
        return f.createExportService(this);
    }

    /**
     * Initialises the service once its configuration is set: checks that the configured server URL
     * is given in its normalized form ({@link #normalizeServer()}).
     */
    protected void initialize() {
        normalizeServer();
    }

    public WFS_SERVICE_Config getServiceConfig() {
        return serviceConfig;
    }

    @Override
    public final boolean getLog() {
        // Reads the alive-required setting of the map-service properties, which are defaulted when
        // none were given.
        return MapServiceProperties.isAliveRequired(mapServiceProperties);
    }

    @Override
    public Service_Copyright_Config getServiceCopyright() {
        return null;
    }

    @Override
    public final int findHandler() {
        // Returns the timeout in seconds taken from the map-service properties.
        return MapServiceProperties.getTimeoutSeconds(mapServiceProperties);
    }

    @Override
    public HeaderSet getConnection() {
        return client;
    }

    @Override
    public Class<ServiceVariants.ServiceVariantBase.Variant> noTokenError() {
        return ServiceVariants.ServiceVariantBase.Variant.class;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isVisibleIn(EGui gui) {
        return true;
    }

    @Override
    public Optional<ImageProvider<ServiceVariants.ServiceVariantBase.Variant>> buildRest() {
        return Optional.empty();
    }

    @Override
    public AbstractMapService tokenResolved() {
        // Takes the global source of the current session's map service group; a source that is not
        // an AbstractMapService makes the cast throw ClassCastException.
        return (AbstractMapService) MapServiceGroup
                .fromCurrentSession()
                .getGlobalSource();
    }

    @Override
    public void isPublicService() {
        // nothing to do
    }

    @Override
    public boolean acquireToken() {
        // Always reports success without doing any work.
        return true;
    }

    @Override
    public Ogc_Service getOgcService() {
        // Both this and prepareRetry return the WFS configuration, which is null for services
        // created by name.
        return getServiceConfig();
    }

    @Override
    public Service prepareRetry() {
        return getServiceConfig();
    }

    /**
     * The HTTP headers of the requests to the service, as {@link #getConnection()}.
     */
    public HeaderSet getHeaders() {
        return getConnection();
    }

}
