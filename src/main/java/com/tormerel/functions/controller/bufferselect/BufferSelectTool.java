package com.tormerel.functions.controller.bufferselect;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.extcall.ExtcallController;
import com.tormerel.functions.controller.locate2.FeatureLocationsBuilder;
import com.tormerel.functions.controller.rest.RestHandler;
import com.tormerel.functions.controller.synservice.buffer.BufferRequestBuilder;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.field.fake.DistanceField;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ExactGeometryResultQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

/**
 * Performs the Synservice multi buffer selection tool. It performs the following operations:
 * 
 * <ul>
 * <li>Use the geometry of the result of the previous synservice GETEXTCALLRESULTS call and buffer it with the given distance</li>
 * <li>Send the buffer geometry to the target layer (configured in ExtendedParameter.MULTILAYER_SELECT_BUFFER_TARGET_LAYER)</li>
 * <li>Compute the distance of the result features to the main feature</li>
 * <li>Select the main feature in order to display his data later</li>
 * </ul>
 * 
 * The select of the matching features of the target layer (configured in
 * {@link com.tormerel.core.connectivity.param.ExtendedParameter#MULTILAYER_SELECT_BUFFER_TARGET_LAYER}) is done with GETEXTCALLRESULTS. To be able to
 * display the results in the table, the results are sorted by their distance to the main feature.
 */
public final class BufferSelectTool {

    /**
     * Postfix appended to the return key column, both in the extcall request and in the result
     * fields, so the buffer results are kept apart.
     */
    public static final String BUFFER_SUFFIX = "_bufferselect_mw";

    private BufferSelectTool() {
    }

    public static Center performBufferSelect(RES_Client inputData, REST_Client requestData, GET_EXTCALL_RESULTS_Client selectObjectRequest, IDisplaySize mapSize,
            Map<String, NvParameter> parameters) {

        // Throws if the return key parameter is missing, because the map lookup yields null.
        final String returnKey = parameters.get(ExtendedParameter.MULTILAYER_SELECT_BUFFER_RETURNKEY.getName()).getValue();

        // we need to make sure that the returnKey exists in all layers.
        removeLayersWithoutReturnKey(selectObjectRequest, returnKey);

        // find the target layer by its extCallId
        final String synserviceLayerId = parameters.get(ExtendedParameter.MULTILAYER_SELECT_BUFFER_TARGET_LAYER.getName()).getValue();
        // The target layer lookup is case sensitive, as the error message states.
        AuthorizableUserLayer theLayer = BufferRequestBuilder.findLayerByExtcallId(synserviceLayerId);
        if (theLayer == null) {
            throw new UncheckedException("No Target Layer with the extCallId '" + synserviceLayerId + "' configured as a query. This check is case sensitive.", null,
                    CLIENT_ERROR_CODE.EXTCALL_INVALID_LAYERID, synserviceLayerId);
        }

        // The result query shows only the return key column of the target layer, with exact
        // geometry.
        LayerResultQuery resultQuery = new ExactGeometryResultQuery(theLayer, ResultDisplayTarget.RESULTS, Collections.singletonList(theLayer.getColumn(returnKey)));
        resultQuery.getResultFields().getColumn(returnKey).setSuffix(BUFFER_SUFFIX);
        MapService service = resultQuery.getMapService();
        // The loaded service must be a SpatialQueryService, because it is needed later for the
        // buffer and for the distance measurement.
        SpatialQueryService restService = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);

        ResultSelectionManager manager = ClientRecords.get();

        // 1. execute the 'selectObjectRequest' of the client. Only the matching selected objects for the previous layer
        AbstractSelectionLayer selection = BufferSelectQueries.queryBufferSelection(inputData, selectObjectRequest, parameters, manager);

        // 2. buffer the geometry to perform geometry queries that return the matching objects
        CliRecordItem selectedItem = selection.itemIterator().next();
        // Only the first selected item is used. queryBufferSelection has already ensured there is
        // exactly one.
        IPointColl pointColl = selectedItem.getFeatureDesc().getGeometry();
        Double distance = BufferSelectHelper.parseBufferDistance(parameters);
        ILength bufferDist = Lengths.create(distance, LengthUnits.METER);

        // Creates the buffer polygon around the selected geometry, using the distance in meters.
        DelegatingFeature delegatingFeature = restService.measure(Collections.singletonList(pointColl), bufferDist, null);

        // 3. build the request with the buffer geometry to perform the buffer selection
        GET_EXTCALL_RESULTS_Client extCallRequest = BufferSelectHelper.buildExtcallRequest(selectObjectRequest, returnKey,
                delegatingFeature.getGeometry(), synserviceLayerId);

        // 4. execute it
        manager.clearSelection();
        // Clearing first ensures that the first record set after processing holds only the locate
        // results.
        RequestProcessorFactory.createExtCallResultsHandler().process(extCallRequest, inputData);

        ResultTable table = null;
        // Only the first record set is inspected, so the locate result is expected to arrive
        // there.
        if (manager.recordSetIterator().next().getRecordCount() == 0) {
            // no features intersect the buffer geometry
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_OBJECT_FOUND_INTERSECTING_THE_BUFFER_GEOMETRY);

        } else {

            // 5. the distances can only be computed for a MapServer/FeatureServer layer
            AbstractSelectionLayer resultLayer = manager.recordSetIterator().next();
            // The result records are cast to FeatureQuery below, which the check here guards for
            // REST layers.
            if (!(resultLayer.getService() instanceof RestService)) {
                throw new UncheckedException("Currently as the 'target' layer only a MapServer/FeatureServer layer is allowed.", null, null);
            }

            // convert the records to a result table
            List<FeatureQuery> featureQueries = new ArrayList<>(resultLayer.getRecordCount());
            resultLayer.itemIterator().forEachRemaining(feature -> featureQueries.add((FeatureQuery) feature.getRecord()));
            table = new ResultTable(featureQueries, resultLayer.getDefinition(), false, delegatingFeature.getGeometry());

            // 6. compute the distances
            Map<String, ILength> entryDistance = restService.measureLengths(table, pointColl, null);
            // The result rows are reordered by ascending distance to the selected feature. Rows
            // without a measured length are dropped.
            List<FeatureQuery> sortedResultTable = BufferSelectHelper.findFeaturesSortedByLength(table, entryDistance);

            table = new ResultTable(sortedResultTable, resultQuery.getResultFields(), false, delegatingFeature.getGeometry());
        }

        // 7. make sure that the involved feature of the previous selection is selected
        manager.clearSelection();
        // Selects only the single source item again, because the locate step cleared the
        // selection.
        manager.selectSpatial(Selection_Type_List.ADDREMOVE___SPATIAL, selection.getService(), selection.getDefinition(), selection.getConfig(),
                new RecordSetAdapter<>(selection, Collections.singletonList(selectedItem)), null, null, Optional.empty());

        // 8. and now create the result set
        Set<FeatureRecordKey> toDisplayButNotSelect = BufferSelectHelper.collectFeatureKeys(selection);

        // sort the results ascending by the distance field
        resultQuery.getResultFields().setComparator(RecordComparator.ascending(DistanceField.getInstance()));

        // the BUFFER_SUFFIX was already set on the result column when the result query was created
        manager.applyBufferLayer(service, resultQuery.getResultFields(), theLayer.getLayerConfig(), table, delegatingFeature, true, selection,
                toDisplayButNotSelect);

        // make the positive results visible
        manager.setAllFlags(true);

        // 9. get the center point of all features
        SelectionContainer container = manager.collectSelection();

        // The feature locations are built from the manager state after the buffer layer has been
        // applied, so this must come after applyBufferLayer.
        requestData.setFEATURE_LOCATIONS(FeatureLocationsBuilder.buildForLayer(manager, false));
        return container.getImageCenter(RestHandler.createImageRequest(mapSize, Subaction_List.GET___IMAGE___SELECT___ZOOM));
    }

    /**
     * If one or more layers don't have a result field with the same name as the returnKey, those layers are removed from the GETEXTCALLRESULTS request. If no
     * layer is left, an exception is thrown.
     * 
     * @param extCallRequest the request whose layers are checked
     * @param returnKey the name of the required result field
     */
    private static void removeLayersWithoutReturnKey(GET_EXTCALL_RESULTS_Client extCallRequest, String returnKey) {

        // Uses the iterator so that layers can be removed while looping. This changes the caller's
        // request object in place.
        for (Iterator<Query_Extcall> it = extCallRequest.getQUERY_EXTCALLS().iterator(); it.hasNext();) {

            Query_Extcall query_Extcall = it.next();

            final String queryId = query_Extcall.getQuery();
            UserQuery query = ExtcallController.findQuery(query_Extcall.getQuery());
            // Layers are dropped if their query is unknown or lacks an enabled result field named
            // like the return key.
            if (query == null || !BufferSelectHelper.hasResultField(returnKey, query.getQueryConfig())) {
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    Logs.CONFIG.warn("Layer '" + queryId + "' doesn't have the returnkey field: '" + returnKey
                            + "'. He will be removed from the synservice buffer select call.");
                }
                it.remove();
            }
        }

        // If no layer is left, an error is thrown so that an empty request is never sent.
        if (CollectionUtils.isEmpty(extCallRequest.getQUERY_EXTCALLS())) {
            throw new UncheckedException("No layer with the returnkey field in the result fields configured.", null, CLIENT_ERROR_CODE.EXTCALL_INVALID_RETURNKEY,
                    returnKey);
        }
    }
}
