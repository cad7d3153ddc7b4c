/*
 * Resolves a vector tile service through the parent's registry lookup and on-demand registration,
 * then always exposes the remote endpoint. Both flags are false, yet useLocalEndpoint may still
 * choose local, for example under mTLS. resolveRemoteEndpoint then unwraps the remote from it.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

public class VectorTileServiceInfo extends AbstractServiceInfo
{
    private final IServiceEndpoint endpoint;

    public VectorTileServiceInfo(final IProjectContextRest projectContext, final VectorTileServiceConfig config)
    {
        super(projectContext);

        try ( TimedAction t = new TimedAction("Initializing Vectortile Service Info...", Logs.GEOSERVER) )
        {
            t.addMessage("Service: " + config.getIdentifier());
            this.endpoint = this.resolveRemoteEndpoint(config, t);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        // Mapped to a REST service type in the parent lookup; without a mapping construction fails
        // with AssertionError.
        return Service_Collection_Type_List.VECTORTILE___AGS;
    }

    @Override
    public IServiceEndpoint getServiceEndpoint()
    {
        return this.endpoint;
    }

    @Override
    public boolean isDynamic()
    {
        return false;
    }

    @Override
    public boolean isFilterable()
    {
        return false;
    }

    /**
     * A local dynamic endpoint is unwrapped with getRemote() and a remote one is returned as is.
     * Any other type throws, and the constructor does not catch it.
     */
    private IServiceEndpointRemote resolveRemoteEndpoint(final VectorTileServiceConfig config, final TimedAction t)
    {
        // Only the remote endpoint is used, even if a local one is registered
        final IServiceEndpoint temp = this.createServiceEndpoint(config, t);

        if ( temp instanceof IServiceEndpointLocalDynamic )
        {
            return ((IServiceEndpointLocalDynamic)temp).getRemote();
        }
        else if ( temp instanceof IServiceEndpointRemote )
        {
            return (IServiceEndpointRemote) temp;
        }
        else
        {
            throw ThrowableUtil.wrap("FAILED :: unexpected endpoing type: " + temp, null);
        }
    }
}
