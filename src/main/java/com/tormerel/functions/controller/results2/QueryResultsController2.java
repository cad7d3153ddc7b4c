/*
 * Builds the client-side result payload from a map of queries to row iterators and wraps it,
 * together with HTML results, in a Renderer. buildResult calls buildResults, which loops over the
 * entries and skips iterators that are AuthenticationDescriptor instances. For each remaining
 * entry it picks a ResultSelectionManager, sets its persist and buffered flags from the subaction
 * and fullRetrieve, and creates a selection layer. It then checks the query limit and merges the
 * layer into one RESULTS_Client through the controller factory's results appender. The persist
 * flag set before layer creation is cleared again in a finally block, so a failing entry does not
 * leave it switched on.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecordManager;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.impl.AuthenticationDescriptor;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

@SuppressWarnings("rawtypes")
public class QueryResultsController2<Q extends Query2<AbstractQueryResult>> implements ControllerFactoryAccess, SubactionResultHandler<Q>,
    UserTocServiceLocator {

  /**
   * Decides the persistence and buffering flags in buildResults; subclasses read it through
   * getSubaction.
   */
  private final Subaction_List subactionList;
  /**
   * May be null; supplies the selection type and the relate key, and is passed on to every
   * selection layer.
   */
  protected final SELECTION_Client selectionClient;
  /**
   * When true, buffered record sets are removed and persistence is switched on before each layer
   * is built.
   */
  protected final boolean fullRetrieve;

  public QueryResultsController2(final Subaction_List subaction, final SELECTION_Client selectionClient, final boolean fullRetrieve) {
    subactionList = subaction;
    this.selectionClient = selectionClient;
    this.fullRetrieve = fullRetrieve;
  }

  @Override
  public Subaction_List getSubaction() {
    return subactionList;
  }

  protected RESULTS_Client buildResults(final Map<Q, RowIterator> iterators) {
    // NEW is the fallback when there is no selection client or it carries no type.
    var selectionType = Selection_Type_List.NEW;
    if (selectionClient != null && selectionClient.getSelection_Type() != null) {
      selectionType = selectionClient.getSelection_Type();
    }

    // Accumulates across entries: the appender receives the previous value and returns the merged
    // one, so an empty map or a map of skipped entries yields null.
    RESULTS_Client results = null;

    //Handle all the results which are relevant
    for (final Entry<Q, RowIterator> entry : iterators.entrySet()) {
      final Query2<AbstractQueryResult> resultsQuery = entry.getKey();
      final var iterator = entry.getValue();

      //Items without a render target will not be transferred to the clients.
      if (iterator instanceof AuthenticationDescriptor) {
        continue;
      }

      ResultSelectionManager selectionMgr = null;
      try {
        selectionMgr = getSelectionManager(resultsQuery);
        if (fullRetrieve) {
          // Clears earlier buffered record sets so a full retrieve starts from an empty buffer.
          selectionMgr.removeBufferRecordSets();
        }
        // Persistence is only wanted while the layer is created; the finally block turns it off
        // for every manager that was obtained.
        selectionMgr.setPersistState(fullRetrieve || subactionList == Subaction_List.GET___RESULTS___RELATE___NODES);
        selectionMgr.setBuffered(subactionList == Subaction_List.GET___RESULTS___RELATEBROWSER);
        // Depends only on selectionClient, so every entry gets the same relate key.
        final FeatureRecordKey relateKey = findRelateInfo(selectionClient);
        final Selection_Type_List adjustedType = adjustSelectionType(selectionType, resultsQuery.getGeometryMode());
        final AbstractSelectionLayer selectionLayer = selectionMgr.createSelectionLayer(adjustedType, resultsQuery.getGroupKey(),
            resultsQuery.getFieldSet(), resultsQuery.getConfigParameter(), iterator, selectionClient, relateKey, resultsQuery.findHighlight());

        // Runs before appending, so a layer over the limit throws before its records reach the
        // results.
        checkResultLimit(resultsQuery, adjustedType, selectionLayer);
        results = getControllerFactory().getResultsAppender().appendResults(results, selectionLayer);
      } finally {
        if (selectionMgr != null) {
          selectionMgr.setPersistState(false);
        }
      }
      //set 'has more records' flag if layer was closed before and can thus be considered incomplete
      if (iterator.isClosed()) {
        results.setHas_More_Records(true);
      }
    }
    return results;
  }

  /**
   * Add/Remove and Link-Field need a type of Add/Remove (e.g) for Subselections for using a new search container.
   * Any of them need a spatial or attributive feature recordset, depending of the query's geometry mode.
   * 
   * @param selectionType
   *          the selection type to adjust
   *          (ADDREMOVE, LINKFIELD, or any other value whose adjusted value equals that original value)
   * @param geometryMode
   *          the geometry mode of the query
   * @return the adjusted selection type
   */
  private static Selection_Type_List adjustSelectionType(Selection_Type_List selectionType, GeometryMode geometryMode) {
    if (selectionType == Selection_Type_List.ADDREMOVE) {
      if (geometryMode.hasGeometry()) {
        return Selection_Type_List.ADDREMOVE___SPATIAL;
      } else {
        return Selection_Type_List.ADDREMOVE___ATTRIBUTIVE;
      }
    }
    if (selectionType == Selection_Type_List.LINKFIELD) {
      if (geometryMode.hasGeometry()) {
        return Selection_Type_List.ADDREMOVE___SPATIAL;
      } else {
        return Selection_Type_List.ADDREMOVE___ATTRIBUTIVE;
      }
    }
    return selectionType;
  }

  /**
   * Uses the first key that the set's iterator yields from the selection; a null client or an
   * empty set gives null.
   */
  private static FeatureRecordKey findRelateInfo(final SELECTION_Client selectionClient) {
    FeatureRecordKey relateKey = null;
    if (selectionClient != null) {
      final Set<FeatureRecordKey> keys = FeatureRecordKey.fromSelection(selectionClient);
      if (CollectionUtils.isNotEmpty(keys)) {
        relateKey = keys.iterator().next();
      }
    }
    return relateKey;
  }

  /**
   * Throws only when the count exceeds the limit, so a count equal to the limit passes. Example:
   * limit 100 and 120 records flush pending records and report 100; for ADD the reported limit is
   * 100 minus the record count read after flushPending. The exception carries
   * TOO_MANY_FEATURES_FOUND and that reported limit.
   */
  protected static void checkResultLimit(final Query2<AbstractQueryResult> resultsQuery, final Selection_Type_List selectionType,
      final AbstractSelectionLayer selectionLayer) {
    final long limit = resultsQuery.getLimit();
    final int recordCount = selectionLayer.getRecordCount();
    if (recordCount > limit) {
      selectionLayer.flushPending();
      //limit can be lowered when previous features should be kept in the recordset
      long effectiveLimit = limit;
      if (selectionType == Selection_Type_List.ADD) {
        effectiveLimit -= selectionLayer.getRecordCount();
      }
      throw new UncheckedException(recordCount + " values found for the query on the layer '" + resultsQuery.getContainer().getName()
          + "'. Current limit: " + effectiveLimit
          + ". Please check and adjust your project configuration (common or query), " + "application configuration (the limits) or the map service, "
          + "when you want to get more values!",
          null, CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, effectiveLimit);
    }
  }

  /**
   * Field sets marked as buffered use the buffer record sets, all others the client records;
   * subclasses replace this choice.
   */
  protected ResultSelectionManager getSelectionManager(final Query2<AbstractQueryResult> resultsQuery) {
    ResultSelectionManager selectionMgr;
    if (resultsQuery.getFieldSet().isBuffered()) {
      selectionMgr = ClientRecordManager.bufferRecordSets();
    } else {
      selectionMgr = ClientRecords.get();
    }
    return selectionMgr;
  }

  @Override
  public final Renderer buildResult(final Map<Q, RowIterator> iterators) {
    final RESULTS_Client results = buildResults(iterators);
    // The HTML results are built from the same iterators and the user's table of contents.
    final List htmlResults = HtmlResults.buildHtmlResults(iterators, getUserTocService().getUserToc());
    return c -> {
      c.setRESULTS(results);
      c.getHTML_RESULTS().addAll(htmlResults);
    };
  }
}
