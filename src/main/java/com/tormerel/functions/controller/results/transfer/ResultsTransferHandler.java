/*
 * Answers a results-transfer request with exactly one query. Normally that query reads the
 * selected rows of a recordset. For a maptip subaction on a field set shown only as a maptip, it
 * is replaced by a spatial query on the field set's layer, and a transfer selection is built whose
 * feature ids use that query's key. The base GeoQueryController drives the steps through the
 * overridden hooks, which cast the request and delegate, and the rows are rendered through a
 * single query controller.
 */
package com.tormerel.functions.controller.results.transfer;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.controller.results.GeoQueryController;
import com.tormerel.functions.controller.results2.SingleQueryController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryDescTransfer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultsTransferHandler extends GeoQueryController {

   @Inject
   public ResultsTransferHandler(RequestResolver resolver) {
		super(resolver);
   }

   @Override
   protected SubactionResultHandler beginAction(Request r) {
      return createRequestHandler((GET_RESULTS_Client)r);
   }

   @Override
   protected Map executeQueries(Request r, List b) {
      return buildResultMap((GET_RESULTS_Client)r,b);
   }

   @Override
   protected SELECTION_Client getSelection(Request r) {
      return getSelection((GET_RESULTS_Client)r);
   }

   @Override
   protected boolean isExtCall(Request r) {
      return isBatch((GET_RESULTS_Client)r);
   }

   @Override
   protected List createQueries(Request r) {
      return loadResults((GET_RESULTS_Client)r);
   }
   
   protected List<Query2<AbstractQueryResult>> loadResults(GET_RESULTS_Client r) {
      List<Query2<AbstractQueryResult>> queryResults = new ArrayList<>();
      Query2<AbstractQueryResult> querydsc = new ResultQueryDescTransfer(r);
      // Only the maptip subaction can switch the query; every other subaction keeps the transfer
      // descriptor.
      if( r.getSubaction() == Subaction_List.GET___RESULTS___FROM___MAPTIP ) {
         AbstractQueryResult fset = querydsc.getFieldSet();
         if( isMaptipOnly(fset) ) {
            // The transfer selection keeps the client's layer id; its fid set is filled below.
            transferSelection = new SELECTION_Client();
            transferSelection.setLayerid(r.getSELECTION().getLayerid());

            String key = querydsc.getFieldSet().getKey();
            SpatialLayer group = (SpatialLayer)fset.getLayer();
            ConfigParameter t = querydsc.getConfigParameter();
            RecordsetCollection container = ((ResultQueryDescTransfer)querydsc).getDataSource();
            // The tables named by the client's selection in the descriptor's data source become
            // the layer names of the replacement query.
            Set tlist = new SelectionBuilder<>().applyClient(r.getSELECTION(), container).build().getTables();
            querydsc = new ConfiguredQuery(group, t, null, NameLists.collectNames(tlist.iterator()), false);

            AbstractQueryResult fieldSet = querydsc.getFieldSet();
            fieldSet.addShapeColumn();
            // The key is read again from the new query's field set, after its shape column is
            // added, so the fid set carries the key of the query that will actually run.
            key = querydsc.getFieldSet().getKey();

            // build selection from key
            FeatureRecordKey recordKey = FeatureRecordKey.parse(r.getSELECTION().getFidset());
            recordKey.setFeatureKey(key);
            // All components of the parsed fid set are joined back, now carrying the new feature
            // key.
            transferSelection.setFidset(recordKey.joinComponents(recordKey.components.length));
         }
      }
      queryResults.add(querydsc);

      return queryResults;
   }

   /**
    * True when the field set is identifiable, or when its result config targets the maptip but not
    * the results view; without a config it is false.
    */
   protected static boolean isMaptipOnly(AbstractQueryResult fset) {
      if( fset.isIdentifiable() )
         return true;
      QUERYRESULT_Config res = fset.getQueryResultConfig();
      if (res != null) {
         return ResultDisplayTarget.MAPTIP.isApplicableTo(res)
                  && !ResultDisplayTarget.RESULTS.isApplicableTo(res);
      }
      return false;
   }

   /**
    * Set only by the maptip branch of loadResults and read through getTransferSelection; the
    * handler instance holds it between calls.
    */
   private SELECTION_Client transferSelection;

   public SELECTION_Client getTransferSelection() {
      return transferSelection;
   }

   protected Map<Query2<AbstractQueryResult>,RowIterator> buildResultMap(GET_RESULTS_Client request, List<Query2<AbstractQueryResult>> querydscs) {
      Map<Query2<AbstractQueryResult>, RowIterator> resultMap;
      // Any list size other than one throws; an empty list and a list of two queries both end in
      // the 'invalid number' error.
      if (querydscs.size() == 1) {
         resultMap = new LinkedHashMap<>();
         Query2<AbstractQueryResult> q = querydscs.get(0);

         if (q instanceof ResultQueryDescTransfer) {
            ResultQueryDescTransfer cq = (ResultQueryDescTransfer)q;
            // Transfer descriptors read their rows straight from their recordset, filtered by
            // their own selection.
            RowIterator iterator = cq.getRecordset().select(cq.getSelection());
            resultMap.put(cq, iterator);
         } else if (q instanceof ConfiguredQuery) {
            ConfiguredQuery cq = (ConfiguredQuery)q;
            SpatialQueryService ags = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) q.getGroupKey());
            // Configured queries are run by the spatial service of their group; every entry of the
            // returned map is copied in, keeping insertion order.
            resultMap.putAll(ags.addLayers(LayerQuery.of(cq)));
         }
         else {
            throw ThrowableUtil.wrap("invalid type of querydesc (" + q.getClass().getSimpleName() + ") in Handler_Transfer", (Throwable) null);
         }
         return resultMap;
      }
      else {
         throw ThrowableUtil.wrap("invalid number of queryDescriptions in transfer type results request", (Throwable) null);
      }
   }

   protected SubactionResultHandler<Query2<AbstractQueryResult>> createRequestHandler(GET_RESULTS_Client request) {
      // The batch flag passed here is always false, and the full-text flag comes from the request.
      return new SingleQueryController<>(request.getSubaction(), getSelection(request), isBatch(request) , request.isFts());
   }

   protected SELECTION_Client getSelection(GET_RESULTS_Client request) {
      return request.getSELECTION();
   }

   protected boolean isBatch(GET_RESULTS_Client request) {
      return false;
   }

   /**
    * Builds the presented result of the transferred queries: joined and presented by the handler of the request's
    * subaction, as {@link GeoQueryController} does.
    */
   protected Renderer createRenderer(GET_RESULTS_Client request, Map<Query2<AbstractQueryResult>, RowIterator> entries) {
      return super.buildResponse(request, entries);
   }

   @Override
   protected Renderer buildResponse(Request r, Map b) {
      return createRenderer((GET_RESULTS_Client) r, b);
   }

}
