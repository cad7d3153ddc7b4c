package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

/**
 * Service info for a Bing map service. It is routed through the local endpoint whenever it is
 * forced dynamic or its spatial reference is not compatible with the display.
 */
public class BingServiceInfo extends AbstractServiceInfo
{
    private final IServiceEndpoint endpoint;
    private final boolean dynamic;

    /**
     * @param forceDynamic If <tt>true</tt> the service will be treated as dynamic service even if the service itself
     *                     does not provide a dynamic endpoint, eg. cached content.<br>
     *                     If <tt>false</tt> the serrvice endpoint will be selected based on the remote service. <br>
     *                     If a service is marked as cached, and the spatial reference does not match, it will be
     *                     treated as dynamic service also.
     */
    public BingServiceInfo( final IProjectContextRest projectContext, final BingMapService2 config, final boolean forceDynamic)
    {
        super(projectContext);

        try ( TimedAction t = new TimedAction("Initializing BING Service Info...", Logs.GEOSERVER) )
        {
            // The cast assumes the config is a ServiceDescriptor that loads as a MapServiceLayer,
            // because the spatial reference is read from the loaded layer.
            final MapServiceLayer mapServiceLayer =
                    (MapServiceLayer)GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) config);

            t.addMessage("Service: " + mapServiceLayer.getIdentifier());

            if ( forceDynamic )
            {
                t.addMessage("Service is forced to be treated as dynamic service. (cached service)");

                this.dynamic = true;
            }
            else
            {
                // Bing tiles are used directly only when their spatial reference suits the
                // display. Otherwise they are served dynamically through the local endpoint.
                this.dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(mapServiceLayer.getSpatialReference());

                if ( this.dynamic )
                {
                    t.addMessage("Service has non matching spatial reference -> treating as dynamic service");
                }
            }

            // This must follow the dynamic assignment, because endpoint selection reads
            // isDynamic().
            this.endpoint = this.createServiceEndpoint(config, t);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        return Service_Collection_Type_List.CACHED___BING;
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
