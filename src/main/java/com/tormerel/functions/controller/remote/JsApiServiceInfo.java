/*
 * Wraps a KML layer as a remote Esri portal item endpoint built directly from its identifier, host
 * URL and SOE version. There is no registry lookup, so no project endpoint needs to exist.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.agol.kml.KmlLayer;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriPortalItem;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

public class JsApiServiceInfo extends AbstractServiceInfo
{
    private final IServiceEndpoint endpoint;

    public JsApiServiceInfo(final IProjectContextRest projectContext, final KmlLayer config)
    {
        super(projectContext);

        // The timed action only measures construction; no messages are added to it.
        try ( TimedAction t = new TimedAction("Initializing JS API Service Info...", Logs.GEOSERVER) )
        {
            final String soeVersion = config.getSoeVersion();
            this.endpoint = ServiceEndpointRemoteEsriPortalItem.newInstance(
                   config.getIdentifier()
                   , config.getHostUrl()
                   , soeVersion);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        return Service_Collection_Type_List.DYNAMIC;
    }

    @Override
    public boolean isDynamic()
    {
        // Always true, but since the endpoint is built directly, useLocalEndpoint is never
        // consulted for this type.
        return true;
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
