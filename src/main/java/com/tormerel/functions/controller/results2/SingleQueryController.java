/*
 * Builds client results for requests that must involve exactly one query, creating its selection
 * layer in the client record store with the selection type taken from the selection client. Some
 * subactions rewrite that selection type before or after the layer is created, and maptip requests
 * reveal the required columns. A failure on a full-text recordset marks the related full-text
 * queries as having missed external changes before a coded error is thrown.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.FtsRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.admin.FtsAdminLog;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.result.meta.ResultFieldFilter;

import java.util.Map;

public class SingleQueryController<Q extends Query2<AbstractQueryResult>> extends QueryResultsController2<Q> {

  /**
   * When true, suggested-results requests keep the client's selection type instead of having it
   * forced to SHOW.
   */
  private final boolean keepSelectionType;

  public SingleQueryController(final Subaction_List methodName, final SELECTION_Client selectionClient, final boolean fullRetrieve, boolean keepSelectionType) {
    super(methodName, selectionClient, fullRetrieve);
    this.keepSelectionType = keepSelectionType;
  }

  @Override
  public RESULTS_Client buildResults(final Map<Q, RowIterator> iterators) {
    // Any other key count, including an empty map, falls through to the exception at the end.
    if (iterators.keySet().size() == 1) {
      RESULTS_Client results = null;
      final ResultSelectionManager selectionMgr = ClientRecords.get();

      // The selection client is changed in place and must be non-null, since its selection type is
      // read when the layer is created.
      if (getSubaction() == Subaction_List.GET___RESULTS___SUGGESTED && !keepSelectionType) {
        selectionClient.setSelection_Type(Selection_Type_List.SHOW);
      }
      final Q resultsQuery = iterators.keySet().iterator().next();
      final RowIterator iter = iterators.get(resultsQuery);
      AbstractSelectionLayer selectionLayer = null;
      try {
        selectionLayer = selectionMgr.createSelectionLayer(selectionClient.getSelection_Type(), resultsQuery.getGroupKey(), resultsQuery.getFieldSet(),
            resultsQuery.getConfigParameter(), iter, selectionClient, null, resultsQuery.findHighlight());
      } catch (Exception e) {
        if (resultsQuery.getContainer() instanceof FtsRecordset) {
          DataTable table = ((FtsRecordset) resultsQuery.getContainer()).getQueryConfig();
          FtsQueryRegistry.findGlobalQuery(table).ifPresent(FtsAdminLog::markExternalChangesMissed);
          FtsQueryRegistry.findThematicQuery(table).ifPresent(FtsAdminLog::markExternalChangesMissed);
          throw ThrowableUtil.wrapWithCode("The details of one (or multiple) record of the full-text result could not be retrieved from AGS. "
              + "The corresponding subindex (i.e. full-text search index) must be re-created to fix this.", null, CLIENT_ERROR_CODE.FTS_RESULT_FAILED);
        }
        throw e;
      }

      // Pan and zoom requests switch the client's selection to NEW only after the layer exists,
      // then apply the client selection to the record store.
      if (getSubaction() == Subaction_List.MULTI___PAN || getSubaction() == Subaction_List.MULTI___ZOOM) {
        selectionClient.setSelection_Type(Selection_Type_List.NEW);
        selectionMgr.applyClientSelection(selectionClient);
      }

      prepareMaptip(selectionLayer);
      results = getControllerFactory().getResultsAppender().createResults(selectionLayer);
      // Runs only after the results exist, so it is skipped when layer creation fails.
      resultsQuery.handleUnavailable();
      return results;
    }
    throw ThrowableUtil.wrap(
        "invalid number (" + iterators.keySet().size() + ") of queries involved in a request that must have exactly one query", null);
  }

  private void prepareMaptip(final AbstractSelectionLayer selectionLayer) {
    if (getSubaction() == Subaction_List.GET___RESULTS___FROM___MAPTIP) {
      ResultFieldFilter.showRequiredColumns(selectionLayer);
    }
  }
}
