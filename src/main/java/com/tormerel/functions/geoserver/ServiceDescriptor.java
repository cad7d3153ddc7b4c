package com.tormerel.functions.geoserver;

import java.util.Optional;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.TocNode;

/**
 * Connection and configuration details of a service, from which a GisService is built through a
 * factory.
 */
public interface ServiceDescriptor<T extends ServiceMarker> extends CredentialsProvider, ProjectIdentifiable, Resource, ValueBounds, BundleProvider, HostReference {

    /**
     * Denies every action unless an implementation overrides it.
     */
    default boolean isAuthorized(EAuthorizableAction authorizableAction) {
        return false;
    }

    String getCookie();

    @Override
    String getHostUrl();

    /**
     * Creates the service instance using the given factory.
     */
    GisService withFactory(ServiceFactory factory);

    String getName6();

    String getNamespace();

    boolean isKnownProperty(String property);

    String[] createConfig();

    boolean getLog();

    Service prepareRetry();

    String getServiceUrl();

    EImageFormat execute();

    boolean cancel();

    boolean doRequest();

    int findHandler();

    TocNode.NodeType performRequest();

    /**
     * The project configuration of the service, as {@link #prepareRetry()}.
     */
    default Service getService() {
        return prepareRetry();
    }

    /**
     * The copyright of the service, as {@link #getServiceCopyright()}.
     */
    default Service_Copyright_Config getCopyrightConfig() {
        return getServiceCopyright();
    }

    /**
     * The copyright configured for the service: the copyright element of its project
     * configuration, none for a service without one.
     */
    default Service_Copyright_Config getServiceCopyright() {
        final Service config = prepareRetry();
        if (config instanceof Ags_Rest_Service_Basetype) {
            return ((Ags_Rest_Service_Basetype) config).getService_Copyright();
        }
        if (config instanceof Ogc_Service) {
            return ((Ogc_Service) config).getService_Copyright();
        }
        if (config instanceof OSM_MAPSERVICE_Config) {
            return ((OSM_MAPSERVICE_Config) config).getService_Copyright();
        }
        if (config instanceof BING_MAPSERVICE_Config) {
            return ((BING_MAPSERVICE_Config) config).getService_Copyright();
        }
        return null;
    }

    /**
     * The name of the service in the project (a resource bundle); a descriptor without one has
     * none.
     */
    default RESOURCE_BUNDLE getBundle() {
        return null;
    }

    /**
     * The base URL of the service's metadata, as the lower bound {@link #getLow()}.
     */
    default Object getBaseUrl() {
        return getLow();
    }

    /**
     * The title of the service: the default value of its name bundle, else its host.
     */
    default String getTitle() {
        final String name = ResourceLookup.getDefaultValue(getBundle());
        return name != null ? name : getHostUrl();
    }


    /**
     * The id of the service configuration.
     */
    String getConfigId();

    /**
     * The project configuration of the service, as {@link #prepareRetry()}.
     */
    default Service getServiceConfig() {
        return prepareRetry();
    }

    /**
     * The project configuration of the service, as {@link #prepareRetry()}.
     */
    default Service getConfig() {
        return prepareRetry();
    }

    /**
     * The configuration the warnings and errors of this service are logged on, as {@link #getConfig()}.
     */
    default Service getErrorLog() {
        return getConfig();
    }

    /**
     * Whether the service must be alive (reachable) for its project to be usable, as {@link #getLog()}.
     */
    default boolean isRequired() {
        return getLog();
    }

    /**
     * The provider of the portal (system) URL of the service: its REST host, if it can be resolved.
     */
    default Optional<SystemUrlProvider> getSystemUrlProvider() {
        return findHost().map(host -> (SystemUrlProvider) host);
    }

    /**
     * Whether the service is a cached (tiled) service: its loaded service is a spatial service with a tile
     * cache description.
     */
    default boolean isCached() {
        final GisService<?> service = GeoServerFacade.INSTANCE.loadRaw(this);
        return service instanceof SpatialService && ((SpatialService<?>) service).getSpatialCapabilities() != null;
    }

    /**
     * A description of the service for messages: its title followed by its URL in brackets.
     */
    default String describe() {
        return getTitle() + " (" + getServiceUrl() + ")";
    }

    /**
     * The id of the service configuration, as {@link #getConfigId()}.
     */
    default String getServiceId() {
        return getConfigId();
    }

    /**
     * The URL of the service, as {@link #getServiceUrl()}.
     */
    default String getUrl() {
        return getServiceUrl();
    }

    /**
     * The primary resource of the service (its metadata base URL), as the lower bound
     * {@link #getLow()}.
     */
    default Object getPrimaryResource() {
        return getLow();
    }

    /**
     * The secondary resource of the service (its metadata short info), as the upper bound
     * {@link #getHigh()}.
     */
    default Object getSecondaryResource() {
        return getHigh();
    }

    /**
     * The key of the descriptor: its service URL unless an implementation gives another.
     */
    default String getDescriptorKey() {
        return getServiceUrl();
    }

    /**
     * The parts that identify the descriptor for equality, as {@link #createConfig()}.
     */
    default String[] getIdentityKeys() {
        return createConfig();
    }

    /**
     * Whether a failure of the service is shown to the user on the client: for a service that is
     * required (see {@link #isRequired()}).
     */
    default boolean shouldDisplayOnClient() {
        return isRequired();
    }

    /**
     * The other names the service is known under; by default its identifier only.
     */
    default String[] getAliases() {
        return new String[] { getIdentifier() };
    }

    /**
     * Whether the service is accessed with credentials.
     */
    default boolean isSecured() {
        return optCredentials().isPresent();
    }

    /**
     * The name of the layer (service) the descriptor stands for, as {@link #getName6()}.
     */
    default String getLayerName() {
        return getName6();
    }

    /**
     * The key the loaded service is cached under, as {@link #getCookie()}.
     */
    default String getCacheKey() {
        return getCookie();
    }

    /**
     * The name of the service, as {@link #getName6()}.
     */
    default String getServiceName() {
        return getName6();
    }
}
