/*
 * Relate-query variant of the relate controller that keeps its layers in the relate tree buffer
 * and keys them by the query. Its appendResults ignores the results passed in and builds a fresh
 * RESULTS_Client per layer. In the inherited buildResults loop, the value returned is therefore
 * the one built for the last processed layer.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.WildcardRecordKey;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.RelateTree;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.results.ResultsQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.result.meta.RecordMetadataBuilder;
import com.tormerel.gui.data.ResultClientBuilder;

public class RelateQueryController extends RelateResultsController {

  public RelateQueryController(final Subaction_List subaction, final SELECTION_Client selectionClient, final boolean fullRetrieve) {
    super(subaction, selectionClient, fullRetrieve);
  }

  @Override
  protected ResultSelectionManager getSelectionManager(final Query2<AbstractQueryResult> resultsQuery) {
    // Always uses the relate tree buffer, whatever the field set says, and gives it a key built
    // from the query before any layer is created.
    final ResultSelectionManager selectionMgr = RelateTree.bufferRecordSets();
    selectionMgr.buildKey((ResultsQuery) resultsQuery);
    return selectionMgr;
  }

  @Override
  protected FeatureRecordKey getRelateKey(final ResultsQuery resultsQuery) {
    FeatureRecordKey relateKey = null;
    if (!resultsQuery.getRecords().isEmpty()) {
      final FeatureRecordKey parentKey = resultsQuery.getRecords().get(0).getSymbol();
      final String relateId = ((RelationshipLayer) resultsQuery.getRelate()).getRelatedTable().getConfigID().getValue().toString();

      relateKey = new WildcardRecordKey(
          KeyType.RELATE_QUERY.name(),
          parentKey.getRecordId(),
          relateId,
          relateId);
    }
    return relateKey;
  }

  @Override
  protected RESULTS_Client appendResults(final RESULTS_Client results, final AbstractSelectionLayer selectionLayer) {
    // A missing layer still yields an empty, non-null result object.
    if (selectionLayer == null) {
      return new RESULTS_Client();
    }
    // Only id, name, metadata and row data are set; nothing from the incoming results is carried
    // over.
    final RESULTS_Client rc = new RESULTS_Client();
    rc.setRecordset_Id(selectionLayer.getKeyString());
    rc.setRecordset_Name(selectionLayer.getDefinition().getName());

    //Set up the meta data
    rc.setRECORD_METADATA(RecordMetadataBuilder.create(selectionLayer).build());

    //Set up the record data
    rc.setData(new ResultClientBuilder(selectionLayer).build());
    return rc;
  }
}
