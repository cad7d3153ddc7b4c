/*
 * Turns a map service configuration into the client endpoint for one service collection type.
 * Subclass constructors call createServiceEndpoint or createServiceEndpointForName, and both go
 * through resolveEndpoint. It builds a ServiceSignature from the service name, the REST type
 * mapped from getServiceCollectionType() and an optional layer name. It then looks that signature
 * up in the project's endpoint registry and registers it on demand on a miss. useLocalEndpoint
 * then returns either the local dynamic endpoint or its remote endpoint, reading isDynamic() and
 * isFilterable(), so subclasses must set whatever those read before calling.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.cert.ClientKeyManagers;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.core.project.init2.RestEndpointInitTask;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.util.version.EVersionComparison;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * Core concept regarding encapsulation of endpoint information and routine logic which differ for certain types of
 * implementations.
 *
 */
public abstract class AbstractServiceInfo implements ServiceCollectionHandler
{
    /**
     * Supplies the endpoint registry used for lookup and registration, and the project ID and name
     * shown in log and failure messages.
     */
    private final IProjectContextRest projectContext;

    protected AbstractServiceInfo(final IProjectContextRest projectContext)
    {
        super();

        this.projectContext = projectContext;
    }

    /**
     * Optional service specific ID.
     * <p>
     * The default implementation returns an empty optional.
     */
    @Override
    public Optional<String> getRepositoryId()
    {
        return Optional.empty();
    }

    @Override
    public IProjectContextRest getProjectContext()
    {
        return this.projectContext;
    }

    /**
     * Has to be called in order to set up endpoint for the specific service type.
     */
    @Override
    public IServiceEndpoint createServiceEndpoint(final MapService<?> mapService
                                             , final TimedAction timed)
    {
        // Passes an empty layer name, which reaches the signature as null, so the lookup is for
        // the service as a whole.
        return this.resolveEndpoint(mapService, Optional.empty(), timed);
    }

    /**
     * Has to be called in order to set up endpoint for the specific service layer.
     */
    @Override
    public IServiceEndpoint createServiceEndpointForName(final MapService<?> mapService
                                                    , final String serviceLayerName
                                                    , final TimedAction timed)
    {
        // Same path as createServiceEndpoint, but the layer name becomes part of the signature, so
        // the lookup is for that service-and-layer pair.
        return this.resolveEndpoint(mapService, Optional.of(serviceLayerName), timed);
    }

    @SuppressWarnings("resource")
    private IServiceEndpoint resolveEndpoint(final MapService<?> mapService
                                            , final Optional<String> serviceLayerName
                                            , final TimedAction timed)
    {
        Validate.notNull(mapService);

        // The config is loaded here only to read the service name from its handle. The casts
        // require the passed service to be a ServiceDescriptor that loads to a MapServiceLayer,
        // otherwise a ClassCastException is thrown.
        final MapServiceLayer serviceLayer = (MapServiceLayer)GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        final String serviceName = serviceLayer.getServiceHandle().getServiceName();

        // Any collection type a subclass returns must map to a REST service type. A missing
        // mapping throws AssertionError, not a normal exception.
        final ERestServiceTypeDto serviceType = ERestServiceTypeDto.forServiceCollectionType(
                this.getServiceCollectionType())
            .orElseThrow( () -> new AssertionError("service type") );

        final ServiceSignature signature =
                ServiceSignature.newInstance(serviceName, serviceType.getName(), serviceLayerName.orElseGet( () -> null));

        Optional<IServiceEndpointLocalDynamic> optionalResult =
                this.getProjectContext().getEndpointRegistry().lookupEndpointLocalProject(signature);

        // Endpoint not registered yet, register it now
        if ( optionalResult.isPresent() == false )
        {
            // Registration gets its own timed scope, closed by try-with-resources even if the init
            // task throws.
            try ( TimedAction nested = new TimedAction("DYNAMIC ENDPOINT REGISTRATION", Logs.GEOSERVER) )
            {
                nested.setInfoLevel();

                nested.addMessage(
                        String.format("Local project endpoint not found for project ID: %s :: project name: %s :: signature: %s :: service ID: %s"
                                    , this.projectContext.getId()
                                    , this.projectContext.getName()
                                    , signature.asString()
                                    , mapService.getIdentifier()));

                nested.addMessage("Service was possible not running @ project init time");

                nested.addMessage("Register endpoint now...");

                // The group project session is only required on this miss path, so a lookup hit
                // does not touch it.
                final RestEndpointInitTask restEndpointInitTask = new RestEndpointInitTask(
                        GroupProjectSession.requireGroupProject().getSession()
                        , this.getProjectContext()
                        , mapService
                        , nested );

                // run() is called directly on this thread, so the second lookup sees whatever it
                // registered.
                restEndpointInitTask.run();

                // Re-Lookup
                optionalResult = this.getProjectContext().getEndpointRegistry().lookupEndpointLocalProject(signature);
            }
        }

        // Reached when registration did not add the signature. The registry dump lets the
        // signature be compared against what is registered.
        if ( optionalResult.isPresent() == false )
        {
            this.getProjectContext().getEndpointRegistry().logEndpointsLocalProjects();

            throw ThrowableUtil.wrap(
                    String.format("FAILED :: fetching service info for project ID: %s :: project name: %s :: signature: %s :: service ID: %s"
                                , this.projectContext.getId()
                                , this.projectContext.getName()
                                , signature.asString()
                                , mapService.getIdentifier())
                , null);
        }

        final IServiceEndpointLocalDynamic abstractResult = optionalResult.get();

        final IServiceEndpointRemote searchedEndpoint = optionalResult.get().getRemote();
		final IServiceEndpoint serviceEndpoint;
        // Example: a filterable feature layer returns true at the filterable rule and gets the
        // local entry. An OSM server with neither flag and no mTLS returns false and gets the
        // remote one.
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

    /**
     * Package-private; EsriPortalItemServiceInfo also calls it. The first matching rule wins, in
     * this order: dynamic, filterable, configured client key managers, then the per-type rules.
     * Each outcome and the remote URL are logged to the caller's action.
     */
    boolean useLocalEndpoint(final IServiceEndpointRemote searchedEndpoint, final TimedAction timed)
    {
        timed.addMessage("Service-Endpoint: " + searchedEndpoint.getUrl());

        // 1) Keep it simple => define some priority rules
        if ( this.isDynamic() )
        {
            timed.addMessage("Endpoint is defined as dynamic service. -> using local endpoint.");
            return true;
        }

        if ( this.isFilterable() )
        {
            timed.addMessage("Endpoint is defined as filterable service. -> using local endpoint.");
            return true;
        }

        if ( ClientKeyManagers.isConfigured() )
        {
            timed.addMessage("mTLS is configured. -> using local endpoint.");
            return true;
        }

        // 2) do the service specific rules...
        switch ( searchedEndpoint.getServiceType() )
        {
        case ESRI_PORTAL_ITEM:

            timed.addMessage("Endpoint is ESRI Portal Item -> using remote endpoint (local endpoint NYI)");
            return false;

        case OSM_MAP_SERVER:
            timed.addMessage("Endpoint is OSM Server -> using remote endpoint");
            return false;

        case MS_BING_MAP_SERVER:
            timed.addMessage("Endpoint is BING Server -> using remote endpoint");
            return false;

        case OGC_WMTS_MAP_SERVER:
            // For WMTS only the remote's authentication requirement decides.
            if ( searchedEndpoint.isAuthenticationRequired() )
            {
                timed.addMessage("Endpoint is WMTS Server and authentication is applicable -> using local endpoint");
                return true;
            }

            timed.addMessage("Endpoint is WMTS Server and authentication is NOT applicable -> using remote endpoint");
            return false;

        default:
            // A null version skips the parse and falls through to the remote endpoint. Only a
            // version comparing LESS_THAN 10.0 selects local.
            if ( searchedEndpoint.getVersion() != null
                && AgsVersion.parse( searchedEndpoint.getVersion() ).compareTo(AgsVersion.VERSION_10_0)
                   == EVersionComparison.LESS_THAN )
            {
                timed.addMessage("Endpoint AGS version is < 10.0 -> using local endpoint");
                return true;
            }

            timed.addMessage("using default configuration -> using remote endpoint");
            return false;
        }
    }
}
