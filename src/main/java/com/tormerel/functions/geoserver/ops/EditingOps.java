package com.tormerel.functions.geoserver.ops;

import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.impl.editing.action.EditActionLists;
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
}
