/*
 * Identifies features from every qualifying user query layer inside a small square around the
 * first point of the request geometry, and returns them as a REST multi-identify result.
 * identifyAllLayers reads the current call parameters and gets each query's buffer from
 * getBufferByQuery. It scales that buffer from dots to map units and builds a search square per
 * query with buildSearchGeometry. It then runs the query through UserQueryController and turns
 * every record of the multilayer selections into a feature entry via buildFeatureClient. Layer ids
 * are found by external call id in a map filled while the queries are processed.
 */
package com.tormerel.functions.controller.maptip2;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MULTI_IDENTIFY_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.extcall.UserQueryController;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.PrimaryServiceContext;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Identifies features of all user query layers around the requested location.
 */
public class MultiIdentifyHandler {

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private MultiIdentifyHandler() {
        super();
    }

    /**
     * The given response is handed to the query controller once per query; the returned client
     * carries the request action and the grouped features.
     */
    public static REST_Client identifyAllLayers(RES_Client response) {
        long start = System.currentTimeMillis();
        // Optional.get throws when no external call is cached for the current request, so this
        // must run inside one.
        CallParameters request = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().get();
        GEOMETRY geometry = request.getGeometry();

        // A missing geometry is logged with the parse error code.
        if (geometry == null) {
            ThrowableUtil.create("Query could not be parsed!", null, LOG_ERROR_CODE.REQUEST_CAN_NOT_BE_PARSED).log();
        }

        // Maps each query to its maptip buffer measured in display dots.
        Map<UserQuery, Integer> queries = getBufferByQuery();

        PrimaryServiceContext<?> serviceContext = MapServiceGroup.fromCurrentSession().getMapService();
        // Map units per display dot at low resolution for the requested scale; it converts a dot
        // buffer into a map distance.
        double unitsPerDot /*i.e. resolution*/ = UnitUtil.getUnitsPerDot(Resolutions.LOW, serviceContext.getLengthUnit(), request.getScale());


        // External call id to layer id, so selection records can be labelled with their layer
        // after the query has run.
        Map<String, String> extCallLayerNames = new HashMap<>();
        REST_MULTI_IDENTIFY_RESULT_Client result = new REST_MULTI_IDENTIFY_RESULT_Client();
        int featureCount = 0;
        for (Map.Entry<UserQuery, Integer> entry : queries.entrySet()) {
            extCallLayerNames.put(entry.getKey().getExtCallId(),
                    LayerDescriptorFactory.INSTANCE.getLayerId((UserLayer) entry.getKey().getSource()));
            // For example, a buffer of 5 dots at 2 units per dot gives a square 20 map units wide
            // centred on the clicked point.
            GEOMETRY g = buildSearchGeometry(serviceContext, unitsPerDot, entry.getValue(), geometry);

            GET_EXTCALL_RESULTS_Client getExtCallRequest = new GET_EXTCALL_RESULTS_Client();
            getExtCallRequest.setGEOMETRY(g);
            getExtCallRequest.setSubaction(Subaction_List.GET___EXTCALL___LOCATE___FEATURES);

            // execute binds the query before process runs the locate-features subaction with the
            // square; the selections read just below come from MultiLayerManager after this call.
            UserQueryController controller = RequestProcessorFactory.getHandler(UserQueryController.class);
            controller.execute(entry.getKey());
            controller.process(getExtCallRequest, response);

            // Every selection currently held by the manager is walked, not only the one tied to
            // this query.
            Iterator<MultilayerSelection> iterator = MultiLayerManager.refreshMapUpdateFlag().selectionIterator();
            while (iterator.hasNext()) {
                MultilayerSelection l = iterator.next();
                Iterator<MultiRecordItem> it = l.recordIterator();
                REST_MULTI_IDENTIFY_LAYER_Client layerResults = new REST_MULTI_IDENTIFY_LAYER_Client();
                String extCallId = l.getExtCallId();
                // Null when the selection's external call id has not yet been put into the map.
                String name = extCallLayerNames.get(extCallId);
                while (it.hasNext()) {
                    // Counted only for the debug duration log below.
                    featureCount++;
                    REST_MULTI_IDENTIFY_FEATURE_Client feature = buildFeatureClient(name, it.next());
                    layerResults.getREST_MULTI_IDENTIFY_FEATURES().add(feature);
                }
                // Layers that yielded no features are left out of the result.
                if (!layerResults.getREST_MULTI_IDENTIFY_FEATURES().isEmpty()) {
                    layerResults.setExtcallid(extCallId);
                    result.getREST_MULTI_IDENTIFY_LAYERS().add(layerResults);
                }
            }
        }

        REST_Client client = new REST_Client();
        client.setAction(request.getAction());
        client.setREST_MULTI_IDENTIFY_RESULT(result);

        if (Logs.CONTROLLER.isDebugEnabled()) {
            Logs.CONTROLLER.debug("MULTILAYER_ACTION duration: " + (System.currentTimeMillis() - start) + ", featureCount: " + featureCount);
        }
        return client;
    }

    /**
     * Builds an axis-aligned square around the first node of the parsed geometry, with half-side
     * buffer times unitsPerDot. For point (100, 200), buffer 3 and 0.5 units per dot, the
     * half-side is 1.5, giving left 98.5, right 101.5, top 201.5 and bottom 198.5. Corners go
     * top-left, top-right, bottom-right, bottom-left in the context spatial reference. buffer must
     * not be null because it is unboxed for the arithmetic.
     */
    protected static GEOMETRY buildSearchGeometry(PrimaryServiceContext<?> serviceContext, double unitsPerDot, Integer buffer, GEOMETRY geometry) {
        IPointColl input = PointColl.parseCommGeometry(geometry, serviceContext.getContextSpatialReference(), RequestContext.getInstance());
        GEOMETRY g;
        Double left = input.getFirstNode().getX() - (buffer * unitsPerDot);
        Double right = input.getFirstNode().getX() + (buffer * unitsPerDot);
        Double top = input.getFirstNode().getY() + (buffer * unitsPerDot);
        Double bottom = input.getFirstNode().getY() - (buffer * unitsPerDot);
        List<ICoordinate> properties = new ArrayList<>(4);
        properties.add(CoordinateBuilder.xy(left, top).build());
        properties.add(CoordinateBuilder.xy(right, top).build());
        properties.add(CoordinateBuilder.xy(right, bottom).build());
        properties.add(CoordinateBuilder.xy(left, bottom).build());
        IPointCollPolygon polygon = PointCollPolygon.singlepart(properties, serviceContext.getContextSpatialReference());
        g = new GEOMETRY();
        g.setGeometry(polygon.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        return g;
    }

    /**
     * Copies the record's display value and feature id and tags them with the given layer id,
     * which may be null.
     */
    public static REST_MULTI_IDENTIFY_FEATURE_Client buildFeatureClient(String layerId, MultiRecordItem item) {
        REST_MULTI_IDENTIFY_FEATURE_Client feature = new REST_MULTI_IDENTIFY_FEATURE_Client();
        feature.setDisplay_Value(item.getDisplayValue());
        feature.setFeature_Id(item.getFeatureId());
        feature.setLayer_Id(layerId);
        return feature;
    }

    /**
     * Keeps only the session user's queries that have a non-blank external call id and an
     * AuthorizableUserLayer source with a present maptip. The maptip's line/point buffer is
     * truncated to int. Because a HashMap is returned, identifyAllLayers processes queries in no
     * defined order.
     */
    public static Map<UserQuery, Integer> getBufferByQuery() {
        List<UserQuery> queries = SessionUsers.getCurrentOrThrow().getUserQueries();
        Map<UserQuery, Integer> bufferByQuery = new HashMap<>(queries.size());
        for (UserQuery query : queries) {
            if (StringUtils.isNotBlank(query.getExtCallId())) {
                UserQuerySource source = query.getSource();
                if (source instanceof AuthorizableUserLayer) {
                    ((AuthorizableUserLayer)source).getMaptip().ifPresent(mt -> bufferByQuery.put(query, mt.getLine_Point_Buffer().intValue()));
                }
            }
        }
        return bufferByQuery;
    }

}
