/*
 * Resolves the client endpoint for an Esri portal item. It uses the parent's lookup pattern with a
 * signature of service name and REST type only, and it never registers a missing endpoint. A miss
 * logs the registry and throws. The found entry's local or remote endpoint is then chosen through
 * the parent's useLocalEndpoint.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.portal2.AgsPortalItem;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class EsriPortalItemServiceInfo extends AbstractServiceInfo
{
    private final IServiceEndpoint endpoint;
    private final Service_Collection_Type_List serviceType;

    public EsriPortalItemServiceInfo(final IProjectContextRest projectContext, final AgsPortalItem config )
    {
        super(projectContext);

        try ( TimedAction t = new TimedAction("Initializing Esri Portal Item Service Info...", Logs.GEOSERVER) )
        {
            t.addMessage("Service: " + config.getIdentifier());

            // Must be set before the lookup below, which maps getServiceCollectionType() to the
            // REST type.
            this.serviceType = Service_Collection_Type_List.PORTALITEM;

            // Throws inside the constructor when the portal item was not registered at project
            // init, so no instance exists without an endpoint.
            this.endpoint = this.resolvePortalEndpoint(config, t);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        return this.serviceType;
    }

    /**
     * Looks up the portal endpoint registered at project init time.
     * <p>
     * Unlike the implementation within the parent type, no registration is attempted if the endpoint is missing.
     */
    private IServiceEndpoint resolvePortalEndpoint(final LayerConfig layerConfig
                                                  , final TimedAction timed)
    {
        Validate.notNull(layerConfig);

        // The name comes straight from the config here, not from a GeoServerFacade load as in the
        // parent.
        final String serviceName = layerConfig.getServiceName();

        ERestServiceTypeDto serviceType = ERestServiceTypeDto.forServiceCollectionType(
                this.getServiceCollectionType())
            .orElseThrow( () -> new AssertionError("service type") );

        // Two-argument signature with no layer part: the lookup is by service name and type alone.
        final ServiceSignature signature = ServiceSignature.newInstance(serviceName, serviceType.getName());

        final Optional<IServiceEndpointLocalDynamic> optionalResult =
                this.getProjectContext().getEndpointRegistry().lookupEndpointLocalProject(signature);

        if ( optionalResult.isPresent() == false )
        {
            // The registry dump precedes the throw so the missing signature can be compared with
            // what was registered at init.
            this.getProjectContext().getEndpointRegistry().logEndpointsLocalProjects();

            throw ThrowableUtil.wrap(
                    String.format("FAILED :: local project endpoint not found for signature: %s :: service ID: %s"
                               , signature.asString()
                               , layerConfig.getIdentifier())
                    , null);
        }

        final IServiceEndpointLocalDynamic abstractResult = optionalResult.get();

        final IServiceEndpointRemote searchedEndpoint = optionalResult.get().getRemote();

        final IServiceEndpoint serviceEndpoint;
        // Both isDynamic and isFilterable are false here, so the local endpoint is chosen only when
        // mTLS is configured. In every other case the portal item rule yields the remote endpoint.
        if ( this.useLocalEndpoint(searchedEndpoint, timed) )
        {
            serviceEndpoint = abstractResult;
        }
        else
        {
            serviceEndpoint = searchedEndpoint;
        }
        return serviceEndpoint;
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

    @Override
    public IServiceEndpoint getServiceEndpoint()
    {
        return this.endpoint;
    }
}
