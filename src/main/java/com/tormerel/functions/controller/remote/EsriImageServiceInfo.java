package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

/**
 * Service info for an Esri image service. isDynamic() returns the dynamic flag, which forces the
 * local endpoint whenever it is true.
 */
public class EsriImageServiceInfo extends AbstractServiceInfo
{
    private final IServiceEndpoint endpoint;
    private final Service_Collection_Type_List serviceType;
    private final boolean dynamic;

    /**
     * @param forceDynamic If <tt>true</tt> the service will be treated as dynamic service even if the service itself
     *                     does not provide a dynamic endpoint, eg. cached content.<br>
     *                     If <tt>false</tt> the serrvice endpoint will be selected based on the remote service. <br>
     *                     If a service is marked as cached, and the spatial reference does not match, it will be
     *                     treated as dynamic service also.
     */
    public EsriImageServiceInfo( final IProjectContextRest projectContext
                                , final ConfigImageService config
                                , final boolean forceDynamic)
    {
        super(projectContext);

        try ( TimedAction t = new TimedAction("Initializing Esri Image Service Info...", Logs.GEOSERVER) )
        {
            final ImageService imageService = DefaultServiceFactory.INSTANCE.createExportService((AbstractRestImageService) config);
            t.addMessage("Service: " + imageService.getIdentifier());

            // Forcing dynamic still keeps the cached or dynamic collection type, so the endpoint
            // signature is looked up under the type the service actually has.
            if ( forceDynamic )
            {
                t.addMessage("Service is forced to be treated as dynamic service. (cached service)");

                this.dynamic = true;

                if ( imageService.hasTileCache() )
                {
                    this.serviceType = Service_Collection_Type_List.CACHED___AGS___IMAGE;
                }
                else
                {
                    this.serviceType = Service_Collection_Type_List.DYNAMIC___AGS___IMAGE;
                }
            }
            else
            {
                if ( imageService.hasTileCache() )
                {
                    // A cached service is used directly only when its spatial reference suits the
                    // display. Otherwise its tiles would not line up, so it is served dynamically
                    // through the local endpoint.
                    this.dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(imageService.getSpatialReference());

                    if ( this.dynamic )
                    {
                        t.addMessage("Service is a cached service with a non matching spatial reference -> treating as dynamic service.");
                    }

                    this.serviceType = Service_Collection_Type_List.CACHED___AGS___IMAGE;
                }
                else
                {
                    t.addMessage("Service is not cached -> treating as dynamic service.");
                    this.dynamic = true;
                    this.serviceType = Service_Collection_Type_List.DYNAMIC___AGS___IMAGE;
                }
            }

            // This must come after dynamic and serviceType are set, because endpoint resolution
            // reads both through the overridden getters.
            this.endpoint = this.createServiceEndpoint(config, t);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        return this.serviceType;
    }

    @Override
    public boolean isDynamic()
    {
        return this.dynamic;
    }

    @Override
    public boolean isFilterable()
    {
        return false;
    }

    @Override
    public IServiceEndpoint getServiceEndpoint()
    {
        return this.endpoint;
    }
}
