/*
 * Applies create, update and delete batches to a map service layer through an EditService and
 * turns the per-operation responses into an EditActionLists of EditChange entries. applyEdits
 * builds the result stores from the batches first, then runs applySplit, and then buildEditResults
 * reads the response map once per operation type. When an ExternalApp is given and a store exists,
 * update and delete outcomes are written into that store by object id. Otherwise each non-empty
 * response is wrapped in a freshly built ExternalAppEditResults. commit works separately: it
 * groups single queries by the editor the factory returns and applies each group.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatch;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResultsBuilder;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditingService<T extends ServiceMarker> extends Holder<MapServiceLayer<T>> {

    public EditingService(MapServiceLayer<T> service) {
        super(service);
    }

    /**
     * Wraps a response list in a new ExternalAppEditResults built from the batch, the results and
     * the app. app may be null here, because the else branches of the update and delete builders
     * pass it on exactly when it is null.
     */
    private static EditChange newEditOperation(EditOperationType operationType, BaseEditBatch<AbstractEditingQuery> changeQuery,
            List<Type_Edit_Result> edits,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app) {

        EditChange editAction = new EditChange(operationType, new ExternalAppEditResultsBuilder()
                .setLayer(changeQuery)
                .setResults(edits)
                .setConfig(app)
                .build());
        return editAction;
    }

    /**
     * Both stores are built before applySplit runs, so they reflect the batches as passed in.
     * store is built from updateQuery whenever updateQuery is non-null, and from delQuery
     * otherwise. It is null when updateQuery is not an EditBatch and delQuery is null. deleteStore
     * passes null as its first argument, so it exists only for a non-null delQuery and is always
     * built from it. split is only forwarded to applySplit.
     */
    public EditActionLists applyEdits(final BaseEditBatch<AbstractEditingQuery> createQuery,
            final BaseEditBatch<AbstractEditingQuery> updateQuery,
            final BaseEditBatch<AbstractEditingQuery> delQuery,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app, boolean split) {

        EditService editService = EditServiceFactory.createEditor(getValue(), createQuery, updateQuery, delQuery);
        ExternalAppEditResults store = createEditStore(updateQuery, delQuery, app);
        ExternalAppEditResults deleteStore = createEditStore(null, delQuery, app);
        // The returned map must hold a list, possibly empty, under CREATE, UPDATE and DELETE,
        // since each builder below calls isEmpty on its entry without a null check.
        Map<EditOperationType, List<Type_Edit_Result>> responseByOperation =
                editService.applySplit(createQuery, updateQuery, delQuery, split);

        EditActionLists actions = buildEditResults(createQuery, updateQuery, delQuery, app, store, deleteStore,
                responseByOperation);
        return actions;
    }

    private static EditActionLists buildEditResults(final BaseEditBatch<AbstractEditingQuery> createQuery,
            final BaseEditBatch<AbstractEditingQuery> updateQuery, final BaseEditBatch<AbstractEditingQuery> delQuery,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app, ExternalAppEditResults store,
            ExternalAppEditResults deleteStore, Map<EditOperationType, List<Type_Edit_Result>> responseByOperation) {

        // Creates never use a store, updates use store, and deletes use deleteStore.
        List<EditChange> createEdits = createOperations(responseByOperation, app, createQuery);
        List<EditChange> updateEdits = collectOperations(responseByOperation, app, updateQuery, store);
        List<EditChange> deleteEdits = deleteOperations(responseByOperation, app, delQuery, deleteStore);
        return new EditActionLists(createEdits, updateEdits, deleteEdits);
    }

    /**
     * A null store sends updates down the path that wraps the response directly. With a store,
     * buildUpdateOperation decides by app whether to fill the store.
     */
    private static List<EditChange> collectOperations(Map<EditOperationType, List<Type_Edit_Result>> responseByOperation,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app, final BaseEditBatch<AbstractEditingQuery> updateQuery,
            ExternalAppEditResults store) {
        return store == null
                ? updateOperations(responseByOperation, app, updateQuery)
                : updateOperations(responseByOperation, app, updateQuery, store);
    }

    /**
     * At most one EditChange is produced, holding the whole CREATE response; an empty response
     * yields an empty list.
     */
    private static List<EditChange> createOperations(Map<EditOperationType, List<Type_Edit_Result>> responseByOperation,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> createQuery) {
        List<EditChange> createEdits = new ArrayList<EditChange>();
        List<Type_Edit_Result> responseCreate = responseByOperation.get(EditOperationType.CREATE);
        if (!responseCreate.isEmpty())
            createEdits.add(newEditOperation(EditOperationType.CREATE, createQuery, responseCreate, app));
        return createEdits;
    }

    /**
     * Called with (updateQuery, delQuery) or with (null, delQuery). In the second case the
     * instanceof test is false for null, so only a non-null delQuery enables a store.
     */
    private static boolean hasEditStore(BaseEditBatch<AbstractEditingQuery> updateQuery,
            BaseEditBatch<AbstractEditingQuery> delQuery) {
        return updateQuery instanceof EditBatch || delQuery != null;
    }

    /**
     * The first argument is preferred as the source batch. For example, createEditStore(null, del,
     * app) builds from del, while a non-null update batch wins over the delete batch.
     */
    private static ExternalAppEditResults createEditStore(final BaseEditBatch<AbstractEditingQuery> createQuery,
            final BaseEditBatch<AbstractEditingQuery> changeQuery,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app) {
        return !hasEditStore(createQuery, changeQuery)
                ? null
                : EditResultBuilder.buildEditResults(createQuery != null ? createQuery : changeQuery, app);
    }

    /**
     * Used only when no store exists. Features are refreshed before the change is wrapped, and an
     * empty response produces an empty list without touching the layer.
     */
    private static List<EditChange> updateOperations(Map<EditOperationType, List<Type_Edit_Result>> responseByOperation,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> updateQuery) {
        List<EditChange> updateEdits = new ArrayList<EditChange>();
        List<Type_Edit_Result> responseUpdate = responseByOperation.get(EditOperationType.UPDATE);
        if (!responseUpdate.isEmpty()) {
            refreshFeatures(responseUpdate, updateQuery);
            updateEdits.add(newEditOperation(EditOperationType.UPDATE, updateQuery, responseUpdate, app));
        }
        return updateEdits;
    }

    private static List<EditChange> updateOperations(Map<EditOperationType, List<Type_Edit_Result>> responseByOperation,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> updateQuery, ExternalAppEditResults store) {
        List<EditChange> updateEdits = new ArrayList<EditChange>();
        List<Type_Edit_Result> responseUpdate = responseByOperation.get(EditOperationType.UPDATE);
        if (!responseUpdate.isEmpty()) {
            refreshFeatures(responseUpdate, updateQuery);
            updateEdits.add(buildUpdateOperation(responseUpdate, app, updateQuery, store));
        }
        return updateEdits;
    }

    /**
     * With an app, each result's success flag is recorded in the store under its object id as a
     * string (id 42 becomes key "42"), and the returned change carries the store instead of the
     * response list. Without an app the store is ignored.
     */
    private static EditChange buildUpdateOperation(List<Type_Edit_Result> responseUpdate,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> updateQuery, ExternalAppEditResults store) {
        if (app != null) {
            for (Type_Edit_Result result : responseUpdate) {
                store.setSuccess(String.valueOf(result.getObjectId()), result.isSuccess());
            }
            return new EditChange(EditOperationType.UPDATE, store);
        } else {
            return newEditOperation(EditOperationType.UPDATE, updateQuery, responseUpdate, app);
        }
    }

    /**
     * Store entries whose object id is absent from the DELETE response are pruned before success
     * flags are set, so the store keeps only ids the service answered for.
     */
    private static List<EditChange> deleteOperations(Map<EditOperationType, List<Type_Edit_Result>> responseByOperation,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> delQuery, ExternalAppEditResults store) {
        List<EditChange> deleteEdits = new ArrayList<EditChange>();
        List<Type_Edit_Result> responseDel = responseByOperation.get(EditOperationType.DELETE);
        if (!responseDel.isEmpty()) {
            removeUnlistedEntries(responseDel, store);
            deleteEdits.add(buildDeleteOperation(responseDel, app, delQuery, store));
        }
        return deleteEdits;
    }

    /**
     * Same branching as buildUpdateOperation, but tagged DELETE and fed the already pruned store.
     */
    private static EditChange buildDeleteOperation(List<Type_Edit_Result> responseDel,
            ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            final BaseEditBatch<AbstractEditingQuery> delQuery, ExternalAppEditResults store) {
        if (app != null) {
            for (Type_Edit_Result result : responseDel) {
                store.setSuccess(String.valueOf(result.getObjectId()), result.isSuccess());
            }
            return new EditChange(EditOperationType.DELETE, store);
        } else {
            return newEditOperation(EditOperationType.DELETE, delQuery, responseDel, app);
        }
    }

    /**
     * Example: store keys "4", "7" and "9" with response ids 4 and 9 leave "4" and "9". A key that
     * is not a number is removed as well, since containsObjectId returns false for it. Removal
     * goes through the iterator so entries can be dropped during the walk.
     */
    private static void removeUnlistedEntries(List<Type_Edit_Result> responseDel, ExternalAppEditResults store) {
        Iterator<? extends Map.Entry<String, ?>> it = store.getValuesByObjectId().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> entry = it.next();
            if (!containsObjectId(responseDel, entry.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * A null list is a no-op. Each query gets its own editor from the factory, and queries share a
     * group only when those editors are equal under equals and hashCode. Each group is applied in
     * one applyEdits call and keeps the input order within it. Groups run in HashMap iteration
     * order, which is not fixed.
     */
    void commit(final List<AbstractEditingQuery> queries) {
        if (queries == null)
            return;

        Map<EditService, List<AbstractEditingQuery>> byService = new HashMap<EditService, List<AbstractEditingQuery>>();

        for (AbstractEditingQuery query : queries) {
            EditService editService = EditServiceFactory.createEditor(getValue(), query);
            if (!byService.containsKey(editService)) {
                byService.put(editService, new ArrayList<AbstractEditingQuery>());
            }
            byService.get(editService).add(query);
        }

        for (Map.Entry<EditService, List<AbstractEditingQuery>> entry : byService.entrySet()) {
            entry.getKey().applyEdits(entry.getValue());
        }
    }

    /**
     * Every result in the UPDATE response is looked up on the batch's user layer by its object id
     * as a string, whether or not it succeeded. toggle is called on each description found, and
     * ids without a description are skipped.
     */
    private static void refreshFeatures(final List<Type_Edit_Result> responseUpdate,
            final BaseEditBatch<AbstractEditingQuery> updateQuery) {
        QueryableLayer layer = updateQuery.getUserLayer().getResource();

        for (Type_Edit_Result result : responseUpdate) {
            FeatureDescription fd = layer.getFeatureDescription(String.valueOf(result.getObjectId()));
            if (null != fd)
                fd.toggle();
        }

    }

    /**
     * Ids are compared as Integers: the key is parsed with Integer.valueOf and matched by equals
     * against each result's id, so "07" matches 7. A null list logs a warning and yields false. A
     * key that fails to parse is passed to ErrorUtil and also yields false.
     */
    private static boolean containsObjectId(final List<Type_Edit_Result> responseDel, final String objectId) {
        try {
            if (null == responseDel) {
                ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING,
                        "There are no results in the edit operation stored. Feature identifiers can not be resolved here", null);
                return false;
            }
            for (Type_Edit_Result result : responseDel) {
                if (result.getObjectId().equals(Integer.valueOf(objectId))) {
                    return true;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            ErrorUtil.handleThrowable(e);
            return false;
        }
    }

}
