package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.Servicename_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.user.UserAgsImageServiceInfo;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.GisServiceFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.ServiceInfoRegistry;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@RuntimeMarker
public class UserImageService extends AbstractRestImageService {
    private final String identifier;
    private final String displayName;

    private ImageProvider<ServiceVariant> serviceRasterFactory;

    public UserImageService(
            final String displayName,
            final String baseUrl,
            final Optional<Credentials> usernamePassword,
            final String identifier
    ) {
        // The caller's identifier replaces the generated configuration id as the value
        // getIdentifier returns.
        super(createConfig(displayName, baseUrl), usernamePassword);
        this.identifier = identifier;
        this.displayName = displayName;
    }

    public UserImageService(
            final String displayName,
            final String baseUrl,
            final Optional<Credentials> usernamePassword
    ) {
        super(createConfig(displayName, baseUrl), usernamePassword);
        // super.getIdentifier() reads the base implementation directly. The overridden
        // getIdentifier would return the still unassigned field, null, at this point.
        identifier = super.getIdentifier();
        this.displayName = displayName;
    }

    public UserImageService(
            final String displayName,
            final String baseUrl,
            final Optional<Credentials> usernamePassword,
            final boolean isRestUrl
    ) {
        super(createConfigWithCopyright(displayName, baseUrl, isRestUrl), usernamePassword);
        identifier = super.getIdentifier();
        this.displayName = displayName;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getNamespace() {
        // A blank or null display name falls back to the inherited namespace.
        if (StringUtils.isNotBlank(displayName)) {
            return displayName;
        }

        return super.getNamespace();
    }

    @Override
    public NodeType performRequest() {
        return NodeType.SERVICE_USER_AGSIMAGEREST;
    }

    @Override
    public Optional<ImageProvider<ServiceVariant>> buildRest() {
        // Cached after the first call, with the tiled choice made from ServiceInfoRegistry as in
        // ConfigImageService.
        if (serviceRasterFactory == null) {
            if (ServiceInfoRegistry.INSTANCE.getInfo(this).isTiled()) {
                serviceRasterFactory = new ImageServiceTiled(this);
            } else {
                serviceRasterFactory = new ImageServiceMapTile(this);
            }
        }

        return Optional.of(serviceRasterFactory);
    }

    @Override
    public AbstractMapService tokenResolved() {
        return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
    }

    @Override
    public GisService<ServiceVariant> withFactory(GisServiceFactory serviceFactory) {
        return serviceFactory.createMapService(this);
    }

    @Override
    public ImageService createRasterFactory(ServiceFactory serviceFactory) {
        return serviceFactory.createImageService(this);
    }

    private static AGS_ONPREMISE_IMAGE_SERVICE_Config createConfigWithCopyright(String name, String baseUrl, boolean isRestUrl) {
        AGS_ONPREMISE_IMAGE_SERVICE_Config serviceConfig = createConfig(name, baseUrl);

        // Only for REST URLs; other calls never read the session's group project.
        if (isRestUrl) {
            // try find copyright from existing services
            for (Ags_Rest_Service_Basetype service : GroupProjectSession.requireGroupProject().getProjectConfig().getAgsDesign().getREST_BASE_SERVICE()) {
                if (service.getServer().equals(baseUrl) && service.getService_Copyright() != null) {
                    serviceConfig.setService_Copyright(service.getService_Copyright());
                }
            }
        }

        return serviceConfig;
    }

    private static AGS_ONPREMISE_IMAGE_SERVICE_Config createConfig(String name, String baseUrl) {
        final AGS_ONPREMISE_IMAGE_SERVICE_Config serviceConfig = new AGS_ONPREMISE_IMAGE_SERVICE_Config();

        // The id is the value of StringUtil.createUID with each hyphen replaced by an underscore.
        // It is what getIdentifier returns unless the four-argument constructor supplies one.
        serviceConfig.setId_Mapservice(StringUtil.createUID().replaceAll("-", "_"));
        serviceConfig.setServer(baseUrl);

        Servicename_Config servicename_config = new Servicename_Config();
        // One resource per ELanguage constant, each holding the same name, so the service name
        // reads the same in every language.
        for (ELanguage locale : ELanguage.values()) {
            RESOURCE_Config resource_config = new RESOURCE_Config();
            LOCALE_Config locale_config = new LOCALE_Config();
            locale_config.setId_Locale(locale);
            resource_config.setRef_Locale(locale_config);
            resource_config.setValue(name);
            servicename_config.getRESOURCES().add(resource_config);
        }
        serviceConfig.setServicename(servicename_config);

        return serviceConfig;
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("id", identifier);
        tsb.append("name", displayName);
        tsb.append("serviceRasterFactory", serviceRasterFactory);
        return tsb.toString();
    }

    @Override
    public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest projectContextRest, Optional customFilter, boolean isRoot) {
        // Returns exactly one handler; unlike ConfigImageService, neither isRoot nor customFilter
        // is passed on.
        return Collections.singletonList(new UserAgsImageServiceInfo(projectContextRest, this));
    }
}
