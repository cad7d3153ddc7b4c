/*
 * Sends an identify request for one point against a list of layers and turns the response into a
 * LayerMap. createRequestBuilder fills an IdentifyRequestBuilder from the constructor arguments,
 * and subclasses override it to choose the layer mode. getHigh caches the CommIdentify that both
 * buildRest and getLow use, so the request and the response parsing go through one call object.
 * getLow passes that call's response, with the same point, spatial reference and layers, to
 * IdentifyResultBuilder and stores the LayerMap that onSuccess returns.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommIdentify;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Request_Identify;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.host.DateFormatSettings;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public abstract class AbstractIdentifyTask extends AuthRestOperation
{

    /**
     * The cached identify call. Null means it has to be rebuilt, which happens lazily in getHigh
     * after construction and after every prepareRetry.
     */
    private CommIdentify identify;
    private final IPointCollSinglepoint point;
    private final int tolerance;
    private final MapFrame mapDisplay;
    private final List<QueryDescription> layers;
    private LayerMap result;
    private final Type_Spatial_Reference spatialRef;

    public AbstractIdentifyTask(PingableRestService restService,
            MapFrame mapDisplay,
            IPointCollSinglepoint point,
            int tolerance,
            List<QueryDescription> layers)
    {
        super(restService);
        this.point = point;
        this.tolerance = tolerance;
        this.mapDisplay = mapDisplay;
        this.layers = layers;
        // Starts as LayerMap.EMPTY, so onSuccess and getResult return an empty map, not null,
        // until getLow has stored a result.
        this.result = LayerMap.EMPTY;
        MapServiceGroup currentService = MapServiceGroup.fromCurrentSession();
        // Read once from the session's current map service group. The same reference is sent as
        // the request's sr and is later set on each returned geometry, so both directions use one
        // reference.
        spatialRef = GeometryRestUtil.toSpatialReference(currentService.getSpatialReference());
    }

    @Override
    protected void prepareRetry()
    {
        // force a re-creation of the identify call on the next access
        identify = null;
    }

    /**
     * Creating the call on first access means that a retry, which nulled the field, rebuilds the
     * request and fetches a token again with findToken.
     */
    protected CommIdentify getHigh()
    {
        if (identify == null)
        {
            identify = createIdentify();
        }
        return identify;
    }

    private CommIdentify createIdentify()
    {
        // The connection config has to be an AEndpointEsriService, or the cast throws
        // ClassCastException. The request is built at this point, so changes to the builder only
        // take effect when the call is recreated.
        return new CommIdentify(RequestContext.getInstance(),
                (AEndpointEsriService) getConnection().getConfig(), findToken(),
                createRequest());
    }

    private Type_Request_Identify createRequest()
    {
        return createRequestBuilder().build();
    }

    protected IdentifyRequestBuilder createRequestBuilder()
    {
        return new IdentifyRequestBuilder().withDisplayInfo(this.mapDisplay)
                .withPoint(this.point).withSpatialRef(spatialRef)
                .withLayers(this.layers)
                .withTolerance(this.tolerance);
    }

    @Override
    protected void getLow()
    {
        // The host's three formats map by position to the result builder's primary, secondary and
        // epoch formats. The time format is therefore the one whose parsed values are shifted by
        // the fixed epoch offset.
        final DateFormatSettings dateFormats = requireHost()
                .getDateFormatSettings();
        this.result = new IdentifyResultBuilder(getHigh().getResponseREST())
                .withPoint(point).withSpatialRef(spatialRef)
                .withLayers(this.layers)
                .withDateFormats(dateFormats.getDateTimeFormat(),
                        dateFormats.getDateFormat(), dateFormats.getTimeFormat()).build();
    }

    @Override
    protected RestOperation2 isInclusive()
    {
        return RestOperation2.FeaturesIdentify;
    }

    public LayerMap onSuccess()
    {
        return this.result;
    }

    /**
     * The identify result, as {@link #onSuccess()}; null until the task has run.
     */
    public LayerMap getResult()
    {
        return onSuccess();
    }

    @Override
    protected ACommRest buildRest()
    {
        // Returns the same cached object that getLow later reads getResponseREST from, so both
        // work on one request unless prepareRetry runs in between.
        return getHigh();
    }
}
