/*
 * Builds the endpoint for one layer of an Esri feature service and decides whether filters force
 * that layer through the local endpoint. The constructor first checks the session's layer access
 * for an authorized user layer, then the session's custom, range slider and time awareness
 * filters. Only after that does it resolve the endpoint by layer name through the parent class.
 * isDynamic() is always false, so an unfiltered layer falls through to the parent's mTLS and
 * service-type rules.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.layeraccess.LayerAccess;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerProvider;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

public class EsriFeatureServiceInfo extends AbstractServiceInfo
{
    /**
     * Resolved once in the constructor; it also supplies getRepositoryId().
     */
    private final IServiceEndpoint endpoint;
    private final Service_Collection_Type_List serviceType;
    private final boolean filterable;

    public EsriFeatureServiceInfo( final IProjectContextRest projectContext
                                  , final AgsFeatureService config
                                  , final String layerName)
    {
        super(projectContext);

        try ( TimedAction t = new TimedAction("Initializing Esri Feature Service Info...", Logs.GEOSERVER) )
        {
            // This service object is used only for its identifier in the log message; the endpoint
            // is resolved from config.
            final FeatureService featureService = DefaultServiceFactory.INSTANCE.createFeatureServiceFromConfig(config);

            t.addMessage("Service: " + featureService.getIdentifier() + " Layer: " + layerName);

            // This must be set before the endpoint is created. isFilterable() returns this flag, and
            // useLocalEndpoint reads isFilterable() during creation.
            this.filterable = hasFilterableContent(config, layerName, t);

            // Must be assigned before the endpoint call below, because resolveEndpoint reads
            // getServiceCollectionType() to build the signature.
            this.serviceType = Service_Collection_Type_List.DYNAMIC___AGS___FEATURE;

            // The signature includes layerName. This throws, aborting construction, if the
            // endpoint can be neither found nor registered.
            this.endpoint = this.createServiceEndpointForName(config, layerName, t);
        }
    }

    @Override
    public Service_Collection_Type_List getServiceCollectionType()
    {
        return this.serviceType;
    }

    @Override
    public Optional<String> getRepositoryId()
    {
        // Replaces the empty default with the layer ID carried by the resolved endpoint.
        return this.endpoint.getServiceLayerId();
    }

    @Override
    public boolean isDynamic()
    {
        return false;
    }

    @Override
    public boolean isFilterable()
    {
        return this.filterable;
    }

    @Override
    public IServiceEndpoint getServiceEndpoint()
    {
        return this.endpoint;
    }

    /**
     * Returns on the first hit, logging each finding to t. With no user filter set in the session,
     * only the layer access check runs. Otherwise custom filters, range sliders and the time
     * awareness filter are checked in that order.
     */
    private static boolean hasFilterableContent(final AgsFeatureService config
                                               , final String layerName
                                               , final TimedAction t)
    {
        // First check if there is an UM filter defined for the layer...
        t.addMessage("Checking service layer for applyable filter...");
        if ( isFilteredLayer(config, layerName))
        {
            t.addMessage("Service Layer has UM Filter defined.");
            return true;
        }

        // Check filters which are defined dynamic at runtime...
        final Optional<UserFilterSet> userFilterSet = SessionUserFilters.current();
        if ( userFilterSet.isPresent() )
        {
            // Custom Filters
            if ( userFilterSet.get()
                    .getFilters().stream()
                    .anyMatch( f -> f.getLayers().stream().anyMatch( l -> matchesFilter(l, config, layerName)) ) )
            {
                t.addMessage("Service Layer has TOF Filter defined, either directly from Config, or via filterable queries.");
                return true;
            }

            // Range Slider Filters
            if ( userFilterSet.get().getRangeSliderConfig().isPresent()
                 && userFilterSet.get().getRangeSliderConfig().get()
                      .getSliders().stream().anyMatch( f -> f.getLayers().stream().anyMatch( l -> matchesFilter(l, config, layerName)) ) )
            {
                t.addMessage("Service Layer has Range Slider Filter defined.");
                return true;
            }

            // Time Awareness Filters
            if ( userFilterSet.get().getTimeAwarenessFilter().isPresent()
                 && userFilterSet.get().getTimeAwarenessFilter().get()
                     .getLayers().stream().anyMatch( l -> matchesFilter(l, config, layerName)) )
            {
                t.addMessage("Service Layer has Time Awareness Filter defined.");
                return true;
            }
        }

        t.addMessage("Service Layer has no filterable Content.");
        return false;
    }

    /**
     * Uses the current session's layer access. A user layer found for any action counts only when
     * hasAuthorization() is true.
     */
    private static boolean isFilteredLayer(final AgsFeatureService config, final String layerName)
    {
        // Load layer access of current session
        final LayerAccess accessInstance = LayerAccesses.currentAccess();

        final Optional<AuthorizableUserLayer> optional = accessInstance.findUserLayer(
                EAuthorizableAction.ANY, config, layerName);

        return optional.isPresent() && optional.get().hasAuthorization();
    }

    /**
     * Both the resource's native identifier must equal the layer name and the data source
     * identifier must equal the config's identifier, so a same-named layer of another service does
     * not match.
     */
    private static boolean matchesFilter(final LayerProvider layerProvider
                                        , final AgsFeatureService config
                                        , final String layerName)
    {
        return layerProvider.getLayer().getResource().getNativeIdentifier().equals(layerName)
               && layerProvider.getLayer().getDataSource2().getIdentifier().equals( config.getIdentifier() );
    }
}
