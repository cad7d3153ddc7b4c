package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.resource.Resource2;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.ProjectNode;

/**
 * Connection and configuration details of a service, from which a GisService is built through a
 * factory.
 */
public interface ServiceDescriptor<T extends ServiceMarker> extends CredentialsProvider, ProjectIdentifiable, Resource2, ValueBounds, BundleProvider, HostReference {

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

    ProjectNode.NodeType performRequest();

    /**
     * The copyright of the service; a descriptor implements either this or
     * {@link #getCopyrightConfig()}, each answers with the other.
     */
    default Service_Copyright_Config getService() {
        return getCopyrightConfig();
    }

    default Service_Copyright_Config getCopyrightConfig() {
        return getService();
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
     * The key of the descriptor: its service URL unless an implementation gives another.
     */
    default String hasCookie() {
        return getServiceUrl();
    }

    /**
     * The parts that identify the descriptor for equality, as {@link #createConfig()}.
     */
    default String[] getIdentityKeys() {
        return createConfig();
    }

}
