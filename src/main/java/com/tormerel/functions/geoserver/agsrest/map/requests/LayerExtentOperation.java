/*
 * Asks a map service for one layer's extent in a chosen spatial reference and keeps it as an
 * EnvelopeSyn. getHigh builds and caches a CommLayerExtent, buildRest hands it to the parent, and
 * prepareRetry discards it. getLow then converts the extent from the response.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommLayerExtent;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Request_Extent;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

public class LayerExtentOperation extends AuthRestOperation {
    private CommLayerExtent commExtent;
    private final QueryableLayer<ServiceVariants.MapService> layerInfo;
    private ISpatialReference spatialReference;

    /**
     * Null until onSuccess runs. It stays null when the response extent cannot be converted.
     */
    private EnvelopeSyn envelope;

    public
    LayerExtentOperation(MapServiceRest service, QueryableLayer<ServiceVariants.MapService> layer, ISpatialReference out) {
        super(service);
        this.layerInfo = layer;
        this.spatialReference = out;
    }

    @Override
    protected void prepareRetry() {
        commExtent = null;
    }

    protected CommLayerExtent getHigh() {
        if (commExtent == null) {
            AEndpointEsriService esriEndpoint = (AEndpointEsriService) getConnection().getEndpoint();
            Type_Request_Extent rest = new Type_Request_Extent();
            Type_Spatial_Reference output = new Type_Spatial_Reference();
            // The output spatial reference is sent as a wkid, taken from the target reference's
            // EPSG code.
            output.setWkid(spatialReference.getEPSGCode());
            rest.setOutSR(output);
            // The layer is addressed by its native query ID, and the token is looked up at build
            // time.
            commExtent = new CommLayerExtent(RequestContext.getInstance(), esriEndpoint, layerInfo.getNativeQueryID(), findToken(), rest);
        }
        return commExtent;
    }

    protected void onSuccess() {
        // Reads the response from the cached CommLayerExtent. An empty conversion result is stored
        // as null.
        envelope = GeometryRestUtil.toEnvelopeSyn(getHigh().getResponseREST().getExtent()).orElseGet( () -> null);
    }

    @Override
    protected RestOperation2 getOperationType() {
        return RestOperation2.Layer;
    }

    public EnvelopeSyn getEnvelope() {
        return envelope;
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }

    @Override
    protected void getLow() {
        onSuccess();
    }

    @Override
    protected RestOperationType isInclusive() {
        // Reports Layer, matching getOperationType.
        return getOperationType();
    }
}
