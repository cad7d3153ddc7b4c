/*
 * Wraps an on-premise image service configuration as a REST service description. The constructor
 * splits the configured server URL into a service path and a server type, and the accessors then
 * read those two fields, the configuration object or the map service properties. Subclasses supply
 * the concrete factory calls: createRasterFactory and the GisServiceFactory overload of
 * withFactory. Several overrides simply forward to another accessor here, so changing one getter
 * also changes its forwarding twin.
 */
package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.DefaultHeaderSet;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractRestImageService extends RestServiceBase implements LayerDescriptor {
    /**
     * The configuration object passed to the constructor is stored as is. Setters reached through
     * getServiceConfig or isPublicService therefore change it for every holder.
     */
    private final Ags_Rest_Service_Basetype serviceConfig;
    private final String servicePath;
    private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;
    private Enum_Server serverType;

    protected AbstractRestImageService(
            final AGS_ONPREMISE_IMAGE_SERVICE_Config imageServicetype,
            final Optional<Credentials> basicCredentials
    ) {
        // The base class gets the server URL normalized to its REST endpoint, while the original
        // URL stays in serviceConfig for the path parsing below.
        super(RestUrls.normalizeTo(imageServicetype.getServer(), RestServicePath.REST), basicCredentials);
        serviceConfig = imageServicetype;

        // tmpPath is the part of the server URL after the prefix that normalizeKeepingEndpoint
        // returns for the REST_SERVICES endpoint. It becomes the service path once any server type
        // value is cut off.
        String tmpPath = imageServicetype.getServer().substring(
                RestUrls.normalizeKeepingEndpoint(imageServicetype.getServer(), RestServicePath.REST_SERVICES).length()
        );
        // Constants are tried in declaration order, and the first whose value occurs anywhere in
        // tmpPath wins. The loop stops there, so a later constant that also occurs is ignored.
        for (final Enum_Server currentServerType : Enum_Server.values()) {
            if (tmpPath.indexOf(currentServerType.value()) != -1) {
                serverType = currentServerType;
                // Keeps the text before the first occurrence of the value, minus the one separator
                // character in front of it. With tmpPath "Folder/Name/X" and a value "X", the
                // index is 12 and the path becomes "Folder/Name". The value must not start
                // tmpPath, since an index of 0 gives an end index of -1 and substring throws.
                tmpPath = tmpPath.substring(0, tmpPath.indexOf(currentServerType.value()) - 1);
                break;
            }
        }
        servicePath = tmpPath;

        // When no constant matched, the whole remainder stays as the service path and the type
        // falls back to IMAGE_SERVER. As a result, getServerType does not return null after
        // construction.
        if (serverType == null) {
            serverType = Enum_Server.IMAGE_SERVER;
        }

        // A missing properties block is replaced by a new default instance, so the
        // MapServiceProperties helpers below get a non-null object.
        mapServiceProperties = Optional.ofNullable(imageServicetype.getMAPSERVICE_PROPERTIES())
                .orElseGet(MAPSERVICE_PROPERTIES_Config::new);
    }

    /**
     * ConfigImageService and UserImageService implement this by handing themselves to the
     * factory's createImageService.
     */
    public abstract ImageService createRasterFactory(ServiceFactory serviceFactory);

    /**
     * The image service of the configuration as the factory makes it, as
     * {@link #createRasterFactory(ServiceFactory)}.
     */
    @Override
    public com.tormerel.functions.geoserver.GisService withFactory(com.tormerel.functions.geoserver.ServiceFactory factory) {
        return createRasterFactory(factory);
    }

    /**
     * The map service of the configuration as a GIS service factory makes it.
     */
    public abstract com.tormerel.functions.geoserver.GisService<?> withFactory(com.tormerel.functions.geoserver.GisServiceFactory factory);

    public Ags_Rest_Service_Basetype getServiceConfig() {
        return serviceConfig;
    }

    @Override
    public HeaderSet createHeaderSet() {
        return new DefaultHeaderSet();
    }

    @Override
    public Enum_Server getServerType() {
        return serverType;
    }

    @Override
    public boolean isAliveRequired() {
        return MapServiceProperties.isAliveRequired(mapServiceProperties);
    }

    @Override
    public String getIdentifier() {
        // The configured id as text. UserImageService relies on this through super.getIdentifier()
        // to obtain its generated id.
        return String.valueOf(getServiceConfig().getId_Mapservice());
    }

    @Override
    public EImageFormat getImageFormat() {
        return MapServiceProperties.getImageFormat(mapServiceProperties);
    }

    @Override
    public int getTimeoutSeconds() {
        return MapServiceProperties.getTimeoutSeconds(mapServiceProperties);
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        return getServiceConfig().getServicename();
    }

    @Override
    public RESOURCE_BUNDLE getMetadataBaseUrl() {
        return getServiceConfig().getMetadata_Baseurl();
    }

    @Override
    public boolean isMetadataBaseUrlEncoded() {
        return getServiceConfig().isMetadata_Baseurl_Encode();
    }

    @Override
    public RESOURCE_BUNDLE getMetadataShortInfo() {
        return getServiceConfig().getMetadata_Shortinfo();
    }

    @Override
    public Service_Copyright_Config getServiceCopyright() {
        return getServiceConfig().getService_Copyright();
    }

    @Override
    public String getSoeVersion() {
        return servicePath;
    }

    @Override
    public String[] getKeyParts() {
        // The five parts, in order, are the host URL, the service path, the user, the
        // authentication name and the server type's value. Reordering them changes any key built
        // from this array.
        return new String[]{getHostUrl(), getSoeVersion(), getUser(), getAuthentication().getName(), getServerType().value()};
    }

    @Override
    public boolean isKnownProperty(final String newKey_DEPRECATED) {
        return getServiceName().equalsIgnoreCase(newKey_DEPRECATED);
    }

    @Override
    public void isPublicService() {
        // Sets the configuration's Ignore_Tiling_Scheme flag to true. acquireToken reads the same
        // flag, so after this call it returns true for every holder of this configuration.
        getServiceConfig().setIgnore_Tiling_Scheme(true);
    }

    @Override
    public boolean acquireToken() {
        return getServiceConfig().isIgnore_Tiling_Scheme();
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isVisibleIn(EGui gui) {
        return true;
    }

    // ---------- ServiceRasterFactory ----------

    @Override
    public Class<ServiceVariant> getVariantType() {
        return ServiceVariant.class;
    }

    // ---------- ToString ----------

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("service", servicePath);
        tsb.append("serverType", serverType);
        tsb.append("username", getUser());
        return tsb.toString();
    }


    @Override
    public Service getService() {
        return getServiceConfig();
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
     * The headers sent with every request to the service, as {@link #createHeaderSet()}.
     */
    @Override
    public HeaderSet createHeaders() {
        return createHeaderSet();
    }

    /**
     * The variant class of the service, as {@link #getVariantType()}.
     */
    @Override
    public Class noTokenError() {
        return getVariantType();
    }
}
