/*
 * Describes the transfer of selected records from one recordset collection into the results. The
 * constructor does all the work and keeps its outcome in final fields. It chooses the data source
 * from the subaction and the full-text flag, then checks the selection size: exactly one key for
 * map tips, at least one for every other subaction. It then takes the recordset of a selected key,
 * resolves the query's container, and builds the ResultDescription through ResultQueryBuilder. The
 * getters afterwards only expose or forward this state.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.functions.data.recordsets.RelateTree;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.data.recordsets.SelectionResultsCollection;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Set;

public class ResultQueryDescTransfer extends AbstractQuery {

    private final RecordsetCollection<AbstractQueryResult, ?> dataSource;
    private final AbstractRecordset<AbstractQueryResult, ?> layer;
    private final ResultDescription query;
    private final Set<FeatureRecordKey> selection;
    private final GET_RESULTS_Client request;
    private final UserQuerySource user;

    public ResultQueryDescTransfer(GET_RESULTS_Client clientRequest) {
        request = clientRequest;
        // Stays 1 only for the map-tip subaction; every other accepted subaction lifts it to
        // Integer.MAX_VALUE.
        int maxSelection = 1;
        Subaction_List subaction = request.getSubaction();
        // Switching on a null subaction throws NullPointerException.
        switch (subaction) {
            case GET___RESULTS___SUGGESTED:
                if (clientRequest.isFts()) {
                    dataSource = SearchRecords.groupByIdentifier();
                } else {
                    dataSource = ClientRecords.get();
                }
                maxSelection = Integer.MAX_VALUE;
                break;
            case GET___RESULTS___REDUCE:
                if (clientRequest.isFts()) {
                    dataSource = SearchRecords.refreshMapUpdateFlag();
                } else {
                    dataSource = ClientRecords.get();
                }
                maxSelection = Integer.MAX_VALUE;
                break;
            case GET___RESULTS___RELATES:
            case GET___RESULTS___RELATE___NODES:
            case GET___RESULTS___RELATE___INFO:
                dataSource = RelateTree.bufferRecordSets();
                maxSelection = Integer.MAX_VALUE;
                break;
            case GET___RESULTS___FROM___MAPTIP:
                dataSource = MaptipRecords.get();
                break;
            case MULTI___ADD:
            case MULTI___ZOOM:
            case MULTI___PAN:
                SelectionResultsCollection sources = null;
                if (clientRequest.isFts()) {
                    sources = SearchRecords.refreshMapUpdateFlag();
                } else {
                    sources = MultiLayerManager.refreshMapUpdateFlag();
                }
                // The chosen collection has its fidset-selected flag cleared before it is used as
                // the source.
                sources.setFidsetSelected(false);
                dataSource = sources;
                maxSelection = Integer.MAX_VALUE;
                break;
            default:
                // Any subaction not listed above aborts construction.
                throw ThrowableUtil.wrap("unexpected subaction in QueryDescTransfer, subaction: " + subaction, null);
        }
        selection = FeatureRecordKey.fromSelection(request.getSELECTION());
        // An empty selection always fails. For a map tip, two keys fail because the maximum there
        // is 1.
        if (selection.isEmpty() || selection.size() > maxSelection) {
            throw ThrowableUtil.wrap(
                    "invalid number (" + selection.size() + ") of records to be transferred to the results", null);
        }
        // Only the recordset of the first key the set's iterator yields is used, even when several
        // keys are selected.
        layer = dataSource.getRecordset(selection.iterator().next());
        // Null when no container is found for the recordset.
        user = QueryContainerResolver.findForQuery(layer).orElseGet(() -> null);
        // This must come after the layer field is set, because getRecordset and getKey read it.
        // Max rows equals the number of selected keys.
        query = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
                .setLayer(getRecordset()).setField(getKey()).setCount(selection.size()).build();
    }

    @Override
    public ResultDisplayTarget getTarget() {
        return ResultDisplayTarget.RESULTS;
    }

    public RecordsetCollection<AbstractQueryResult, ?> getDataSource() {
        return dataSource;
    }

    @Override
    public UserQuerySource getAuthorizedUser() {
        return user;
    }

    public AbstractRecordset<AbstractQueryResult, ?> getRecordset() {
        return layer;
    }

    /**
     * The recordset the transferred records are selected from; same as {@link #getRecordset()}.
     */
    public AbstractRecordset<AbstractQueryResult, ?> hasNoColumns() {
        return getRecordset();
    }

    @Override
    public ResultDescription getQuery() {
        return query;
    }

    public AbstractQueryResult getKey() {
        // The key is the definition of the selected recordset.
        return layer.getDefinition();
    }

    @Override
    public Condition getCondition() {
        // No condition is supplied; the method returns null.
        return null;
    }

    public Set<FeatureRecordKey> getSelection() {
        return selection;
    }

    @Override
    public MapService<?> getMapService() {
        return layer.getService();
    }

    @Override
    public ConfigParameter getConfigParameter() {
        return layer.getConfig();
    }

    @Override
    public AbstractResultColumn getFieldSet() {
        return getKey();
    }

    @Override
    public DataTable getContainer() {
        return getRecordset();
    }

    /**
     * The display target of the transferred results; see {@link #getTarget()}.
     */
    @Override
    public ResultDisplayTarget getSourceType() {
        return getTarget();
    }
}
