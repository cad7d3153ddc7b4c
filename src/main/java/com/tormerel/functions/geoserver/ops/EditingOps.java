package com.tormerel.functions.geoserver.ops;

import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.externalapp2.ExternalApp;
import java.util.List;

/**
 * EditingOps: a service that takes the edits of its layers.
 */
public interface EditingOps<T> {

    /**
     * Dispatches the given edits to the layers they belong to.
     */
    void applyEdits(List<AbstractEditingQuery> list);

    /**
     * Applies the inserts, updates and deletes of one edit session and returns what was done.
     */
    EditActionLists applyEdits(BaseEditBatch<AbstractEditingQuery> inserts, BaseEditBatch<AbstractEditingQuery> updates,
            BaseEditBatch<AbstractEditingQuery> deletes, ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            boolean split);

    /**
     * Updates the features of the edits.
     */
    List<EditChange> queryEdits(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor);

    /**
     * Creates the features of the edits.
     */
    List<EditChange> queryFeatures(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor);

    /**
     * Deletes the features of the edits.
     */
    List<EditChange> queryChanges(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor);

    /**
     * Applies the edits to the features related to the edited ones.
     */
    List<EditChange> queryRelated(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor);

    /**
     * Commits the edits, as {@link #applyEdits(List)}.
     */
    default void commitEdits(List<AbstractEditingQuery> queries) {
        applyEdits(queries);
    }

    /**
     * Applies the inserts, updates and deletes of one edit session, as
     * {@link #applyEdits(BaseEditBatch, BaseEditBatch, BaseEditBatch, ExternalApp, boolean)}.
     */
    default EditActionLists createEditSession(BaseEditBatch<AbstractEditingQuery> inserts, BaseEditBatch<AbstractEditingQuery> updates,
            BaseEditBatch<AbstractEditingQuery> deletes, ExternalApp<EXTERNALAPP_EDITING_Config, INPUTFIELD_Config> app,
            boolean split) {
        return applyEdits(inserts, updates, deletes, app, split);
    }

    /**
     * Applies a create edit: the features of the edits are created.
     */
    default List<EditChange> applyEditAction(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor) {
        return queryFeatures(queries, editor);
    }

    /**
     * Replaces the features of a subsession batch by the features of its edits (e.g. a multipart feature by
     * its parts), as {@link #queryRelated(BaseEditBatch, ExternalAppEditor)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default List<EditChange> executeBatch(BaseEditBatch<? extends AbstractEditingQuery> queries, ExternalAppEditor editor) {
        return queryRelated((BaseEditBatch) queries, editor);
    }

    /**
     * Writes the edits of the batch to the features they change (their updates), as
     * {@link #queryEdits(BaseEditBatch, ExternalAppEditor)}.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default List<EditChange> execute(BaseEditBatch<? extends AbstractEditingQuery> queries, ExternalAppEditor editor) {
        return queryEdits((BaseEditBatch) queries, editor);
    }

    /**
     * Creates the features of a batch of copied features, as
     * {@link #queryFeatures(BaseEditBatch, ExternalAppEditor)}.
     */
    default List<EditChange> applyBatch(BaseEditBatch<AbstractEditingQuery> queries, ExternalAppEditor editor) {
        return queryFeatures(queries, editor);
    }

    /**
     * Creates the features of the edits, as
     * {@link #queryFeatures(BaseEditBatch, ExternalAppEditor)}.
     */
    default List<EditChange> applyEdits(BaseEditBatch<AbstractEditingQuery> inserts, ExternalAppEditor editor) {
        return queryFeatures(inserts, editor);
    }
}
