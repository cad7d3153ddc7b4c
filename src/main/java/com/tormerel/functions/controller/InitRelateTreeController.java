/*
 * Prepares the relate tree for a set of feature IDs. It resets the shared buffered RelateTree and
 * runs a suggested-results query over the request's fidset. It then copies every record of the
 * resulting selection into a new QUERY-keyed QuerySelection and installs that as the tree's query.
 * process casts the request and delegates to fillInitRelateTree.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_INIT_RELATETREE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.QuerySelection;
import com.tormerel.functions.data.recordsets.RelateTree;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryDescTransfer;

import java.util.Optional;

public class InitRelateTreeController extends AbstractRequestHandler {
    public void fillInitRelateTree(final GET_INIT_RELATETREE_Client request, final RES_Client response) {
        // Resetting first clears the previous tree even if a later step throws.
        final RelateTree relateTree = RelateTree.bufferRecordSets();
        relateTree.reset();

        // A synthetic GET_RESULTS request with the suggested subaction and only the fidset as its
        // selection lets ResultQueryDescTransfer build the query for these IDs.
        final GET_RESULTS_Client requestResult = new GET_RESULTS_Client();
        requestResult.setSubaction(Subaction_List.GET___RESULTS___SUGGESTED);
        final SELECTION_Client selection = new SELECTION_Client();
        selection.setFidset(request.getFidset());
        requestResult.setSELECTION(selection);
        final Query2 query = new ResultQueryDescTransfer(requestResult);
        // The casts assume the query's container is a QuerySelection and its field set an
        // AbstractQueryResult; other types throw ClassCastException.
        final QuerySelection from = (QuerySelection) query.getContainer();
        final MapService mapService = query.getGroupKey();
        final AbstractQueryResult fieldSet = (AbstractQueryResult) query.getFieldSet();
        final String mapLayerName = fieldSet.getKey();

        // The copy gets a fresh identifier from the source selection instead of reusing the
        // source's own.
        final GenIdentifier genIdentifier = from.getNewGenIdentifier();

        final ConfigParameter configParameter = query.getConfigParameter();
        final QuerySelection querySelection = new QuerySelection(mapService, KeyType.QUERY, genIdentifier, mapLayerName,
                fieldSet, configParameter, Optional.empty());
        // Records are added one by one, in the order the source iterator yields them.
        from.recordIterator().forEachRemaining(record -> querySelection.addRecord(record));

        relateTree.setQuery((AbstractSelectionLayer) querySelection);
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Any other request type fails this cast.
        fillInitRelateTree((GET_INIT_RELATETREE_Client) request, response);
    }
}
