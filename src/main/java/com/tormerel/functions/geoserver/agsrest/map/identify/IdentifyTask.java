/*
 * Identifies the value under one map point for one layer of a map service, and keeps the first
 * result's "Pixel Value" as a string. createRequest turns the point, the map frame's envelope and
 * its display size into an identify request. getHigh wraps that request, with the connection's
 * identifier and token, in a CommIdentify; it caches this object, and buildRest hands it out.
 * getLow then reads the response through the same cached object, and getValues exposes the result.
 * prepareRetry drops the cache, so the next getHigh builds a fresh request with a freshly
 * looked-up token.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommIdentify;
import com.tormerel.comm.beans.comm.Type_Bean_Value_String;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Identify_Result;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Request_Identify;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class IdentifyTask extends AuthRestOperation {
    private static final String NO_DATA = "NoData";
    private static final String PIXEL_VALUE_KEY = "Pixel Value";
    private final IPointCollSinglepoint point;
    private final MapFrame mapView;
    private final MapLayer<ServiceVariant> layer;
    /**
     * Created on the first getHigh call and reused by buildRest and getLow, so both work on the
     * same request and its response; null means it is not built yet.
     */
    private CommIdentify identify;
    /**
     * Stays null until getLow runs. It is also null when there are no results, when there is no
     * string "Pixel Value" attribute, or when the value is "NoData".
     */
    private String pixelValue;

    public IdentifyTask(PingableRestService service, MapLayer<ServiceVariant> layer
            , IPointCollSinglepoint point, MapFrame view) {
        super(service);

        this.layer = layer;
        this.point = point;
        mapView = view;
    }

    @Override
    protected void prepareRetry() {
        // release old one
        identify = null;
    }

    protected CommIdentify getHigh() {
        if (null == identify) {
            // The object is built here rather than in the constructor, so the token is looked up
            // only when the request is first needed and again after a retry has cleared the field.
            identify = onSuccess();
        }

        return identify;
    }

    private CommIdentify onSuccess() {
        // The connection must be a MapServerService, or the cast throws ClassCastException.
        return new CommIdentify(RequestContext.getInstance(),
                ((MapServerService) getConnection()).buildIdentifier(), findToken(), createRequest());
    }

    private String getImageDisplay() {
        return String.format("%s,%s", mapView.getDisplayWidth(), mapView.getDisplayHeight());
    }

    private String getMapExtent() {
        EnvelopeSyn envelope = mapView.getEnvelope();
        return String.format("%s,%s,%s,%s", envelope.getMin().getX(), envelope.getMin().getY(), envelope.getMax().getX(),
                envelope.getMax().getY());
    }

    private Type_Request_Identify createRequest() {
        ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
        // The point is converted in the spatial reference of the current session's map service
        // group, and the same reference is sent as sr so the server reads the coordinates in it.
        Type_Point geometry = (Type_Point) GeometryRestUtil.toGeometry(spatialReference, point);
        Type_Spatial_Reference geometrySr = GeometryRestUtil.toSpatialReference(spatialReference);
        // Limits the identify to this one layer; for example, identifier 3 gives "top:3".
        String layers = "top"+":"+layer.getIdentifier();

        Type_Request_Identify request = new Type_Request_Identify();
        request.setGeometry(geometry);
        request.setGeometryType(Enum_Geometry_Type.ESRI_GEOMETRY_POINT);
        request.setSr(geometrySr);
        request.setReturnM(false);
        request.setLayers(layers);
        request.setMapExtent(getMapExtent());
        request.setImageDisplay(getImageDisplay());
        request.setReturnGeometry(true);
        // With zero tolerance the hit is taken at the given point only, with no pixel radius
        // around it.
        request.setTolerance(0);

        return request;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.FeaturesIdentify;
    }

    @Override
    protected void getLow() {
        // Only the first result is read and any further results are ignored. An empty result list,
        // a missing attribute or a value equal to "NoData" all end in null.
        pixelValue = getHigh().getResponseREST().getResults().stream().findFirst()
                .flatMap(result -> extractAttribute(result, PIXEL_VALUE_KEY))
                .filter(value -> !value.equals(NO_DATA))
                .orElseGet(() -> null);
    }

    private static Optional<String> extractAttribute(Type_Identify_Result result, String key) {
        // A result with no attribute container is treated as having no attributes instead of
        // failing.
        List<Type_Kv> attributes = Optional.ofNullable(result.getAttributes())
                .map(Type_Kvs::getKvs).orElseGet(Collections::emptyList);

        // Takes the first attribute whose key matches. If that value is not a string bean, the
        // outcome is empty, even when a later attribute with the same key holds a string.
        return attributes.stream()
                .filter(attribute -> attribute.getKey().equals(key))
                .map(Type_Kv::getValue)
                .findFirst()
                .filter(Type_Bean_Value_String.class::isInstance)
                .map(Type_Bean_Value_String.class::cast)
                .map(Type_Bean_Value_String::getContent);
    }

    public String[] getValues() {
        // Always a one-element array; the element is null when no pixel value was found.
        return new String[]{pixelValue};
    }

    @Override
    protected ACommRest buildRest() {
        return getHigh();
    }
}
