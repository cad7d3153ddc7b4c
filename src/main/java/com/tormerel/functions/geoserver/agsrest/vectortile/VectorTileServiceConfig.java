/*
 * Reads the configuration of a vector tile service from a REST service entry of the project. The
 * constructor normalizes the server URL to the REST root for the base class. It then takes the
 * part after the services root as the service path and strips a detected server type segment from
 * it. Most other accessors hand out values of the configuration entry, and several overridden
 * methods only forward to another method of this class. The service reports itself as read-only
 * and non-composite, offers no image provider, and throws when asked for a map service.
 */
package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.headers.DefaultHeaderSet;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.url.RestEndpoint;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.controller.remote.VectorTileServiceInfo;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

public class VectorTileServiceConfig extends RestServiceBase implements LayerDescriptor {

    private final Ags_Rest_Service_Basetype serviceBasetype;
    private final String                    servicePath;
    /**
     * Never null after construction, because a missing properties entry is replaced by a default
     * one.
     */
    private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;
    /**
     * Set by the constructor from the service path, with MAP_SERVER as the default. getServerType
     * and getKeyParts do not read it; they use VECTOR_TILE_SERVER.
     */
    private Enum_Server             serverType;

    public VectorTileServiceConfig(Ags_Rest_Service_Basetype config) {
        // Credentials are derived from the same configuration entry.
        this(config, CredentialsFactory.fromRestServiceConfig(config));
    }

    public VectorTileServiceConfig(Ags_Rest_Service_Basetype config, Optional<Credentials> credentialsOpt) {
        // The base class gets the server URL normalized to the REST endpoint, while the service
        // path below is cut from the configured URL as written.
        super(RestUrls.normalizeTo(config.getServer(), RestEndpoint.REST), credentialsOpt);
        this.serviceBasetype = config;
        final String restUrl    = config.getServer();
        final String servicesUrl= RestUrls.normalizeKeepingEndpoint(restUrl, RestEndpoint.REST_SERVICES);
        // The configured URL is expected to start with the normalized services URL; the path is
        // whatever follows it.
        String servicePath = restUrl.substring(servicesUrl.length());
        // Server types are tried in enum declaration order. The first one whose value occurs
        // anywhere in the path wins, even if it is not at the end.
        for (Enum_Server type: Enum_Server.values()) {
            if (servicePath.lastIndexOf(type.value()) != -1) {
                this.serverType = type;
                // The path is trimmed at the last occurrence of the detected type value.
                servicePath = trimServerSuffix(servicePath, type);
                break;
            }
        }
        // default
        if (this.serverType == null)
            this.serverType = Enum_Server.MAP_SERVER;
        this.servicePath = servicePath;
        this.mapServiceProperties = Optional.ofNullable(config.getMAPSERVICE_PROPERTIES()).orElseGet(MAPSERVICE_PROPERTIES_Config::new);
    }

    private String trimServerSuffix(String servicePath, Enum_Server type) {
        // Drops the type value, everything after it, and the one character before it. For
        // "/Basemap/" followed by the type value, the value starts at index 9, so substring(0, 8)
        // gives "/Basemap". If the value starts the path, the end index becomes -1 and substring
        // throws StringIndexOutOfBoundsException.
        return servicePath.substring(0, servicePath.lastIndexOf(type.value()) - 1);
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        return getServiceBasetype().getServicename();
    }

    @Override
    public RESOURCE_BUNDLE getMetadataBaseUrl() {
        return getServiceBasetype().getMetadata_Baseurl();
    }

    @Override
    public boolean isMetadataBaseUrlEncoded() {
        return getServiceBasetype().isMetadata_Baseurl_Encode();
    }

    @Override
    public RESOURCE_BUNDLE getMetadataShortInfo() {
        return getServiceBasetype().getMetadata_Shortinfo();
    }

    @Override
    public GisService withFactory(ServiceFactory factory) {
        return factory.createService(this);
    }

    @Override
    public String[] getKeyParts() {
        // Two configurations with the same host, service path, user and authentication key give
        // equal key parts, whatever their map service ids.
        return new String[] {this.getHostUrl(), this.servicePath, this.getUser(), this.getAuthentication().getKey(), Enum_Server.VECTOR_TILE_SERVER.value()};
    }

    @Override
    public boolean isAliveRequired() {
        return MapServiceProperties.isAliveRequired(this.mapServiceProperties);
    }

    public Ags_Rest_Service_Basetype getServiceBasetype() {
        return serviceBasetype;
    }

    @Override
    public Service_Copyright_Config getServiceCopyright() {
        return getServiceBasetype().getService_Copyright();
    }

    @Override
    public String getIdentifier() {
        return String.valueOf(this.serviceBasetype.getId_Mapservice());
    }

    @Override
    public Enum_Server getServerType() {
        return Enum_Server.VECTOR_TILE_SERVER;
    }

    @Override
    public NodeType getNodeType() {
        return NodeType.SERVICE_CONFIG;
    }

    @Override
    public Optional<ImageProvider<ServiceVariants.ServiceVariantF>> getImageProvider() {
        return Optional.empty();
    }

    @Override
    public HeaderSet getHeaderSet() {
        // A new DefaultHeaderSet is built on every call, so changes made to one set do not reach
        // the next.
        return new DefaultHeaderSet();
    }

    @Override
    public AbstractMapService getMapService() {
        // A vector tile service cannot back an output service configuration; tokenResolved reaches
        // this throw as well.
        throw UncheckedException.ni("vectortile service can not be be used with an output service config");
    }

    @Override
    public Class<ServiceVariants.ServiceVariantF> getFeatureClass() {
        return ServiceVariants.ServiceVariantF.class;
    }

    @Override
    public void reset() {
        // no-op
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isVisibleIn(EGui gui) {
        // Visible only in the corejs, flexjs and backend GUIs.
        return EGui.corejs == gui || EGui.flexjs == gui || EGui.backend == gui;
    }

    @Override
    public String getServicePath() {
        return servicePath;
    }

    @Override
    public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest context, Optional filter, boolean deepData) {
        // Builds one handler over this configuration on each call; the filter and deepData
        // arguments are not used.
        return Collections.singletonList(new VectorTileServiceInfo(context, this));
    }

    @Override
    public Service getService() {
        return getServiceBasetype();
    }

    @Override
    public Object getShortInfo() {
        return getMetadataShortInfo();
    }

    @Override
    public Object getBaseUrl() {
        return getMetadataBaseUrl();
    }

    /**
     * The configuration of the service, as {@link #getService()}.
     */
    @Override
    public Service prepareRetry() {
        return getService();
    }

    /**
     * Whether the service must answer before it is handed out, as {@link #isAliveRequired()}.
     */
    @Override
    public boolean getLog() {
        return isAliveRequired();
    }

    /**
     * The timeout of requests to the service in seconds, from its map service properties.
     */
    public int getTimeout() {
        // A missing properties entry gives the defaults, as for the other REST services.
        return MapServiceProperties.getTimeoutSeconds(Optional.ofNullable(getServiceBasetype().getMAPSERVICE_PROPERTIES())
                .orElseGet(MAPSERVICE_PROPERTIES_Config::new));
    }

    /**
     * The headers sent with every request to the service, as {@link #getHeaderSet()}.
     */
    @Override
    public HeaderSet createHeaders() {
        return getHeaderSet();
    }

    /**
     * The path of the service on its server, as {@link #getServicePath()}.
     */
    @Override
    public String getSoeVersion() {
        return getServicePath();
    }

    /**
     * The timeout of requests to the service in seconds, as {@link #getTimeout()}.
     */
    @Override
    public int getTimeoutSeconds() {
        return getTimeout();
    }

    /**
     * The image provider of the service, as {@link #getImageProvider()}.
     */
    @Override
    public Optional<ImageProvider<ServiceVariants.ServiceVariantF>> buildRest() {
        return getImageProvider();
    }

    /**
     * The map service of the configuration, as {@link #getMapService()}.
     */
    @Override
    public AbstractMapService tokenResolved() {
        return getMapService();
    }

    /**
     * The variant class of the service, as {@link #getFeatureClass()}.
     */
    @Override
    public Class noTokenError() {
        return getFeatureClass();
    }

    /**
     * Resets the service, as {@link #reset()}.
     */
    @Override
    public void isPublicService() {
        reset();
    }

    /**
     * Whether the service is composed of other services, as {@link #isComposite()}.
     */
    @Override
    public boolean acquireToken() {
        return isComposite();
    }
}
