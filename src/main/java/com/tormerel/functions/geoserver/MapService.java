package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

public interface MapService<T extends ServiceMarker> extends ServiceDescriptor<T>, ServiceDefinition<T>, IServiceNode<T> {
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
     * The loaded service of this descriptor, the one that runs its queries, as
     * {@link GeoServerFacade#loadRaw(ServiceDescriptor)}.
     */
    default GisService<T> getQueryableService() {
        return GeoServerFacade.INSTANCE.loadRaw(this);
    }

    /**
     * Whether the service offers selection and identification natively: its loaded service is an ArcGIS
     * REST map service with the SOE core capability (see {@link SoeCoreChecker#hasSoeCore(MapServiceRest)}).
     */
    default boolean hasNativeCapabilities() {
        final GisService<T> service = GeoServerFacade.INSTANCE.loadRaw(this);
        return service instanceof MapServiceRest && SoeCoreChecker.hasSoeCore((MapServiceRest) service);
    }

    /**
     * Whether the service of this descriptor answers: the loaded service is asked.
     */
    default boolean isAlive() {
        final GisService<T> service = GeoServerFacade.INSTANCE.loadRaw(this);
        return service != null && service.isAlive();
    }


    /**
     * The host the service runs on, as {@link #findHost()}.
     */
    default Optional<RestHost> getRestHost() {
        return findHost();
    }

    /**
     * The HTTP headers sent with the requests of the service, as {@link #getConnection()}.
     */
    default HeaderSet getRequestDescription() {
        return getConnection();
    }

    /**
     * The HTTP headers sent with the requests of the service, as {@link #getConnection()}.
     */
    default HeaderSet getHeaders() {
        return getConnection();
    }

    /**
     * The dynamic map service that renders for this service, as {@link #tokenResolved()}.
     */
    default AbstractMapService findDynamicService() {
        return tokenResolved();
    }

    /**
     * The image format of the service, as {@link #execute()}.
     */
    default EImageFormat getImageFormat() {
        return execute();
    }

    /**
     * The raster factory of the service, as {@link #buildRest()}.
     */
    default Optional<ImageProvider<T>> getRasterFactory() {
        return buildRest();
    }

    /**
     * The variant marker class of the service, as {@link #noTokenError()}.
     */
    default Class<T> getVariantClass() {
        return noTokenError();
    }

    /**
     * The variant marker class of the service, as {@link #getVariantClass()}.
     */
    default Class<T> getVariantType() {
        return getVariantClass();
    }

    /**
     * The timeout of the requests to the service, as {@link #findHandler()}.
     */
    default int getTimeout() {
        return findHandler();
    }

    default int getTimeoutSec() {
        return getTimeout();
    }

    /**
     * The timeout with which the tiles of the service are loaded, as {@link #getTimeout()}.
     */
    default int getLodLevel() {
        return getTimeout();
    }

    /**
     * Whether blank tiles are shown where the service has none, as {@link #doRequest()}.
     */
    default boolean isBlankTileEnabled() {
        return doRequest();
    }

    /**
     * The type of the TOC node of the service, as {@link #performRequest()}.
     */
    default TocNode.NodeType getNodeType() {
        return performRequest();
    }

    /**
     * The metadata short info, as the upper bound {@link #getHigh()}.
     */
    default Object getShortInfo() {
        return getHigh();
    }

    /**
     * The copyright configured for the service, as {@link #getServiceCopyright()}.
     */
    default Service_Copyright_Config getCopyright() {
        return getServiceCopyright();
    }

    /**
     * The copyright configured for the service as a resource bundle.
     */
    default RESOURCE_BUNDLE getCopyrightBundle() {
        return getServiceCopyright();
    }

    /**
     * The name of the service to show: the default value of its name bundle, else its host.
     */
    default String getDisplayName() {
        final String name = ResourceLookup.getDefaultValue(getBundle());
        return name != null ? name : getHostUrl();
    }

    default String getLabel() {
        return getDisplayName();
    }

    default String getFallbackTitle() {
        return getDisplayName();
    }

    default RESOURCE_BUNDLE getLabels() {
        return getBundle();
    }

    /**
     * The name of the service, as {@link #getName6()}.
     */
    default String getName() {
        return getName6();
    }

    default String getServiceName() {
        return getName();
    }

    /**
     * The project configuration of the service, as {@link #prepareRetry()}.
     */
    default Service getConfig() {
        return prepareRetry();
    }

    /**
     * The configuration of the service (its map service id, ...), as {@link #getConfig()}.
     */
    default Service getServiceInfo() {
        return getConfig();
    }

    default Service getMapServiceConfig() {
        return prepareRetry();
    }

    /**
     * The id of the service configuration, as {@link #getConfigId()}.
     */
    default String getMapserviceId() {
        return getConfigId();
    }

    default String getServiceId() {
        return getConfigId();
    }

    default String getNodeId() {
        return getConfigId();
    }

    /**
     * Whether the features of all layers of the service can be selected: the configured flag of an ArcGIS
     * REST service; false for other services.
     */
    default boolean isSelectable() {
        final Service config = getConfig();
        return config instanceof Ags_Rest_Service_Basetype
                && ((Ags_Rest_Service_Basetype) config).isIs_All_Featurelayers_Selectable();
    }

    /**
     * Whether the service has a project configuration.
     */
    default boolean isConfigured() {
        return prepareRetry() != null;
    }

    default String getUrl() {
        return getServiceUrl();
    }

    default String getServerUrl() {
        return getServiceUrl();
    }

    default String getUrlOrFileName() {
        return getServiceUrl();
    }

    /**
     * The server context of the service: the host it runs on.
     */
    default String getServerContext() {
        return getHostUrl();
    }

    /**
     * The names of the servers of the service: its host, lower case.
     */
    default String[] getServerNames() {
        return new String[] { getHostUrl().toLowerCase(Locale.ENGLISH) };
    }

    /**
     * Whether the service requires credentials: it has some.
     */
    default boolean isAuthenticationRequired() {
        return optCredentials().isPresent();
    }

    /**
     * The name of the service qualified by its variant and host.
     */
    default String getQualifiedName() {
        return getSoeVersion() + "::" + getVariantClass().getSimpleName() + "@" + getHostUrl();
    }

    /**
     * Whether the given name is the name or key of this service, as {@link #isKnownProperty(String)}.
     */
    default boolean matchesService(final String name) {
        return isKnownProperty(name);
    }

    /**
     * Whether the action may be applied to the service, as {@link #isAuthorized(EAuthorizableAction)}.
     */
    default boolean supports(final EAuthorizableAction action) {
        return isAuthorized(action);
    }

    /**
     * The image layer (raster factory) of the service, as {@link #buildRest()}.
     */
    default Optional<ImageProvider<T>> findImageLayer() {
        return buildRest();
    }

    /**
     * Whether the service is a dynamic ArcGIS map service (an {@link AbstractMapService} without a
     * tile cache), as opposed to cached, feature, image, OGC or tile services.
     */
    default boolean isMapService() {
        return this instanceof AbstractMapService && !isCached();
    }

    /**
     * The type of the TOC node the service is requested as, as {@link #performRequest()}.
     */
    default TocNode.NodeType getPerformRequestType() {
        return performRequest();
    }

    /**
     * The service with its token resolved, as {@link #tokenResolved()}.
     */
    default AbstractMapService getTokenResolved() {
        return tokenResolved();
    }

    /**
     * Whether requests to the service need a token: when the service requires authentication.
     */
    default boolean isTokenRequired() {
        return isAuthenticationRequired();
    }

    /**
     * The root node of the service in the current user's TOC; null when that TOC shows no node of
     * the service.
     */
    default com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode getRootNode() {
        return com.tormerel.functions.impl.toc.user.UserTocServiceLocator.locateUserTocService().getUserToc()
                .findMapServiceNode(this);
    }

    /**
     * Whether the service is shown in the current user's TOC: its root node there is visible
     * together with its parent nodes; false when that TOC shows no node of the service.
     */
    default boolean isVisible() {
        final com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode node = getRootNode();
        return node != null && node.isVisible(com.tormerel.functions.impl.toc.user.scope.NodeScope.THIS_NODE_AND_PARENT_NODES);
    }

    /**
     * Whether the tiles of the service are checked for content when the level of detail is
     * chosen: the do_check_content flag of its configuration (AGS, Bing and WMTS services); false
     * for configurations without it.
     */
    default boolean isJsonStore() {
        final Service config = getConfig();
        if (config instanceof com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config) {
            return ((com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config) config).isDo_Check_Content();
        }
        if (config instanceof com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config) {
            return ((com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config) config).isDo_Check_Content();
        }
        if (config instanceof com.tormerel.core.config.project.BING_MAPSERVICE_Config) {
            return ((com.tormerel.core.config.project.BING_MAPSERVICE_Config) config).isDo_Check_Content();
        }
        if (config instanceof com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config) {
            return ((com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config) config).isDo_Check_Content();
        }
        return false;
    }
}
