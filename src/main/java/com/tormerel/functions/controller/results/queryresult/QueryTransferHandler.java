/*
 * Serves a query-result transfer request. It looks up the source recordset the client names, wraps
 * it in one configured query aimed at the destination result, runs that query, and hands the rows
 * to a selection result builder for rendering. The base controller drives these steps through the
 * overridden hooks, which only cast the request and delegate. createQueries yields the query list,
 * executeQueries turns it into a row map, and buildResponse renders that map. Spatial containers
 * are queried through the map service of the query's group and other tables directly, and both
 * paths apply the result-display joins to the rows.
 */
package com.tormerel.functions.controller.results.queryresult;

import com.tormerel.comm.beans.wocomm_cs.GET_QUERYRESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.results.BaseResultController;
import com.tormerel.functions.controller.results2.SelectionResultBuilder;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class QueryTransferHandler extends BaseResultController {
   
   /**
    * Destination id that means writing back into the source recordset's own result id.
    */
   private static final String RELOAD_KEYWORD = "reload";
   
   @Override
   protected SELECTION_Client getSelection(Request r) {
      return getSelection((GET_QUERYRESULT_Client)r);
   }

   @Override
   public boolean isExtCall(Request r) {
      return isBatch((GET_QUERYRESULT_Client)r);
   }

   @Override
   protected SubactionResultHandler beginAction(Request r) {
      return createRequestHandler((GET_QUERYRESULT_Client)r);
   }

   @Override
   protected Renderer buildResponse(Request r, Map b) {
      return buildResult((GET_QUERYRESULT_Client)r,b);
   }

   @Override
   protected Map executeQueries(Request r, List b) {
      return buildResultMap((GET_QUERYRESULT_Client)r,b);
   }

   @Override
   protected List createQueries(Request r) {
      return loadResults((GET_QUERYRESULT_Client)r);
   }

   /**
    * Yields a list of at most one query; when resolveDestination gives null the list is empty, so
    * buildResultMap later returns an empty map.
    */
   protected List<ConfiguredQuery> loadResults(GET_QUERYRESULT_Client r) {
      String id = r.getId_Queryresult_Src();
      AbstractSelectionLayer q = ClientRecords.get().getRecordset(id);
      ConfiguredQuery q2 = resolveDestination(r,q);
      return  Optional.ofNullable(q2).map(Collections::singletonList).orElseGet(ArrayList::new);
   }

   private static ConfiguredQuery resolveDestination(GET_QUERYRESULT_Client r, AbstractSelectionLayer q) {
      String destinationId = r.getId_Queryresult_Dst();
      // Example: destination 'reload' on a recordset whose result id is R builds the query for R;
      // any other value, say D, is used as given.
      if( destinationId.equals(RELOAD_KEYWORD) ) {           // RELOAD
         destinationId = q.getResultId();
         return ConfiguredQuery.forQueryResult(q,destinationId);
      }
      return ConfiguredQuery.forQueryResult(q, destinationId);
   }

   protected Map<ConfiguredQuery,RowIterator> buildResultMap(GET_QUERYRESULT_Client start,
         List<ConfiguredQuery> querydscs) {
      // Only the first query is run; a null or empty list gives an empty map without touching any
      // table.
      if( CollectionUtils.isEmpty(querydscs) )
         return new HashMap<>();
      ConfiguredQuery q = querydscs.get(0);
      DataTable tbl = q.getDataTable();
      // Spatial containers go through the spatial service unless the table is a
      // FeatureTypeDelegate, which, like every non-spatial table, is cast to Queryable and queried
      // in place.
      if( tbl.isSpatialContainer() && !(tbl instanceof FeatureTypeDelegate) ) {
         return transferResults(querydscs,q);
      }
      return queryDirect(q,tbl);
   }

   /**
    * Sends all queries to the spatial service of the first query's group and keeps only the joined
    * rows stored under the first query.
    */
   private static Map<ConfiguredQuery,RowIterator> transferResults(List<ConfiguredQuery> querydscs,ConfiguredQuery q) {
      Map<ConfiguredQuery,RowIterator> result = new HashMap<>();
      MapService aGroup = q.getGroupKey();
      SpatialQueryService sqs = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) aGroup);
      Map<ConfiguredQuery,RowIterator> found = sqs.addLayers(LayerQuery.ofList(querydscs));
      if( found != null ) {
         for (Map.Entry<ConfiguredQuery, RowIterator> entry : found.entrySet()) {
            // Each entry's rows are wrapped with the joins and stored under the first query, so
            // after the loop that key holds the rows of the last entry visited.
            found.put(q, wrapResults(q, entry.getValue()));
         }
         result.putAll(found);
      }
      // When the query's columns include the numbered key field, an envelope is also computed for
      // a fresh query over the same layer and layer names.
      if( q.hasNoColumns().getColumn(FakeFieldConstants.NUMBERED_SK_FIELD.getName()) != null ) {
         sqs.computeEnvelope(Collections.singletonList(new ConfiguredQuery((SpatialLayer) q.getDataTable(), aGroup, q.getLayerNames(), true)));
      }
      // The returned map has a single key; if no rows were stored for q, its value is null.
      return Collections.singletonMap(q, result.get(q));
   }

   private static Map<ConfiguredQuery, RowIterator> queryDirect(ConfiguredQuery q, DataTable tbl) {
      Map<ConfiguredQuery,RowIterator> result = new HashMap<>();
      // Rows come from the table itself and get the results-target joins before being mapped.
      result.put(q, wrapResults(q, ((Queryable)tbl).query(q)));
      return Collections.singletonMap(q, result.get(q));
   }

   protected Renderer buildResult(GET_QUERYRESULT_Client request,
         Map<ConfiguredQuery,RowIterator> results) {
      SubactionResultHandler<ConfiguredQuery> ctrl = createRequestHandler(request);
      return ctrl.buildResult(results);
   }

   /**
    * Builds a new handler on each call from the request's subaction, its selection and the source
    * recordset id, so buildResult gets a different instance from the one beginAction returned.
    */
   protected SubactionResultHandler<ConfiguredQuery> createRequestHandler(GET_QUERYRESULT_Client cgeoreq) {
      Subaction_List subaction = cgeoreq.getSubaction();
      SELECTION_Client s = getSelection(cgeoreq);
      String sourceId = cgeoreq.getId_Queryresult_Src();
      SubactionResultHandler<ConfiguredQuery> ctrl = new SelectionResultBuilder(subaction,s,sourceId);
      return ctrl;
   }

   private static RowIterator wrapResults(ConfiguredQuery q, RowIterator result) {
      return JoinApplier.applyJoins(result, q, ResultDisplayTarget.RESULTS);
   }

   protected SELECTION_Client getSelection(GET_QUERYRESULT_Client cgeoreq) {
      return cgeoreq.getSELECTION();
   }

   /**
    * Always false, so requests here are never treated as external calls.
    */
   public boolean isBatch(GET_QUERYRESULT_Client cgeoreq) {
      return false;
   }

}
