/*
 * Wraps one configured ArcGIS REST map service and adapts it to the map-service interfaces used
 * elsewhere. Construction derives credentials from the service config when none are given, reads
 * the all-feature-layers-selectable flag and formats the server name through the inherited name
 * formatter. Image rendering is chosen lazily by buildRest and cached in rasterFactory.
 * tokenResolved picks which service to use: an SOE-capable on-premise dynamic service named by a
 * hosted config, otherwise the current session's global source. The factory methods hand this
 * instance to the given factory, and createLayer goes through createMapService.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.remote.EsriMapServiceInfo;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.RestServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.imagery.AgsMapLayer;
import com.tormerel.functions.impl.imagery.AgsRestLayer;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a configured ArcGIS REST MapService.
 *
 */
@SuppressWarnings("rawtypes")
public class ConfigRestService extends AbstractMapService
{
    /**
     * Node type reported by performRequest for every instance.
     */
    private static final NodeType tocType = NodeType.SERVICE_CONFIG;

    /**
     * Stays null until the first buildRest call, which fills it once and then reuses it.
     */
    private ImageProvider<ServiceVariants.Rest> rasterFactory;;

    /**
     * Copied from the config at construction and returned unchanged by findToken.
     */
    private final boolean allFeatureLayersSelectable;

    public ConfigRestService(Ags_Rest_Service_Basetype configService)
    {
        // Credentials come from the REST service config itself, so both constructors end in the
        // same initialisation.
        this(configService, CredentialsFactory.fromRestServiceConfig(configService));
    }

    public ConfigRestService(Ags_Rest_Service_Basetype basetype, Optional<Credentials> credentials)
    {
        super(basetype, credentials);

        allFeatureLayersSelectable = basetype.isIs_All_Featurelayers_Selectable();
        // Runs after super so that getServiceConfig already returns the config whose server fields
        // are formatted.
        initServer();
    }

    private void initServer()
    {
        // Passes the normalized server, the raw server and the whole config to the shared name
        // formatter.
        nameFormatter.formatName(getServiceConfig().getServer_Normalized(),
                getServiceConfig().getServer(), getServiceConfig());
    }

    @Override
    public NodeType performRequest()
    {
        return tocType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<ImageProvider<ServiceVariants.Rest>> buildRest()
    {
        if (null == rasterFactory)
        {
        	// The choice is made only on the first call: a service whose loaded description has a
        	// tile cache gets an AgsRestLayer, any other gets an AgsMapLayer. Later tile-cache
        	// changes are not picked up because the provider stays cached.
        	if (((SpatialService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this)).hasTileCache())
        		this.rasterFactory = new AgsRestLayer(this);
        	else
        		this.rasterFactory = new AgsMapLayer(this);
        }
        // Never empty, since the branch above always assigns a provider.
        return Optional.of(this.rasterFactory);
    }

    @Override
    public AbstractMapService tokenResolved()
    {
        // Only hosted configs can point to an on-premise dynamic service; every other config falls
        // through to the session's global source.
        if (getServiceConfig() instanceof AGS_HOSTED_SERVICE_Config)
        {
            AGS_HOSTED_SERVICE_Config config = ((AGS_HOSTED_SERVICE_Config) getServiceConfig());
            if (config.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null)
            {
                AbstractMapService service = (AbstractMapService) MapServiceResolver.getMapService(config.getAGS_ONPREMISE_DYNAMIC_SERVICE());
                // The resolved service is used only if it supports the SOE; otherwise the global
                // source is returned.
                if (SoeCoreChecker.supportsSoe(service))
                {
                    return service;
                }
            }
        }

        return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
    }

    @Override
    public boolean findToken()
    {
        return allFeatureLayersSelectable;
    }

    @Override
    public GisService<ServiceVariants.ServiceVariantF> withFactory(ServiceFactory factory)
    {
        return factory.createMapService(this);
    }

    @Override
    public MapServiceRest createMapService(com.tormerel.functions.geoserver.agsrest.ServiceFactory factory)
    {
        return factory.createMapService(this);
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("serviceRasterFactory", rasterFactory);
        builder.append("tocType", tocType);
        return builder.toString();
    }

    @Override
    public String[] createConfig()
    {
        // Order is fixed: host URL, SOE version, then the server type's value.
        return new String[] { getHostUrl(), getSoeVersion(), getServerType().value() };
    }

    @Override
    public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest context, Optional predicate, boolean all)
    {
        // Always a single EsriMapServiceInfo; the predicate argument is not consulted.
        return Collections.singletonList(new EsriMapServiceInfo(context, this, all));
    }

    @Override
    public MapServiceRest createLayer(com.tormerel.functions.geoserver.agsrest.ServiceFactory factory)
    {
        return createMapService(factory);
    }
}
