/*
 * Handles a feature-delete edit request as a controller in the shared edit workflow. It parses the
 * request's selection into an editing query and builds the batch, then on completion writes a
 * DELETE_FEATURE response, updates the index and notifies edit listeners. buildUpdateValues and
 * buildDeleteValues both branch on hasNoEdits(data), in opposite directions. The export listener
 * is started only when the GUI resolver reports no synservice. Validation stays enabled, and the
 * invalid path answers with success false.
 */
package com.tormerel.functions.controller.edit.delete;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatch;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeleteFeatureController extends AbstractEditController<EDIT_DELETE_FEATURE_Client, DELETE_FEATURE_Client> {

    /**
     * Export listener set once in the constructor; its onStart receives the whole response
     * envelope, not just the delete response.
     */
    private ExportListener helper;

    @Inject
    public DeleteFeatureController(EditorLookup editorLookup, ExportListener exportListener,
                                   EditorFactory editorFactory) {
        
    	super(editorLookup, editorFactory);
        this.helper = exportListener;
    }

    @Override
    protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(
    		EDIT_DELETE_FEATURE_Client editRequest, EditableLayer<T> data) {
        // Returns null for every request, so this controller never supplies an insert batch.
        return null;
    }

    @Override
    protected <T extends ServiceMarker> EditBatch<AbstractEditingQuery> buildUpdateValues(
    		EDIT_DELETE_FEATURE_Client editRequest, EditableLayer<T> data) {
        // With edits present this path builds the batch; when there are none it returns null and
        // buildDeleteValues builds the batch instead, so exactly one of the two yields a batch.
        if(hasNoEdits(data)) {
            return null;
        }
        try {
            // The selection string is parsed into feature ids, and a single query built from the
            // whole list covers all of them.
            List<String> names = Arrays.asList(CenterResolver.parseFidset(editRequest.getSELECTION()));
            AbstractEditingQuery key = EditingQueryFactory.createEditingQuery(data, names);
            // Holds one empty edit per selected id, so the value list lines up index-for-index
            // with names; a selection of three ids yields three empty edits.
            List value = new ArrayList<>(names.size());
            for(int i = 0; i < names.size(); i++) {
                // EditFactory is fetched from the injector on every pass rather than once before
                // the loop.
                value.add(InjectorHolder.getInjector().getInstance(EditFactory.class).createEmpty(data));
            }
            return new EditBatch<AbstractEditingQuery>(key, data, value);
        }
        catch(Exception e) {
            // Any exception here, including a selection that fails to parse, is rethrown wrapped
            // with the same message as the delete path.
            throw ThrowableUtil.wrap("failed to set up the values for delete", e);
        }
    }
    
    @Override
    protected <T extends ServiceMarker> EditBatch<AbstractEditingQuery> buildDeleteValues(
    		EDIT_DELETE_FEATURE_Client editRequest,
            EditableLayer<T> data) {
        try {
            // Mirrors buildUpdateValues: this only applies when the layer has no edits, and the batch
            // carries null values.
            if(!hasNoEdits(data)) {
                return null;
            }
            // Parses the same selection as the update path, but passes null in place of a value
            // list because nothing is written back.
            return new EditBatch<AbstractEditingQuery>(EditingQueryFactory.createEditingQuery(data, Arrays.asList(CenterResolver
                    .parseFidset(editRequest.getSELECTION()))), data, null);
        }
        catch(Exception e) {
            throw ThrowableUtil.wrap("failed to set up the values for delete", e);
        }
    }

    @Override
    protected <T extends ServiceMarker> void applyOperation(EditActionLists results, EDIT_DELETE_FEATURE_Client editRequest,
            RES_Client res, EditableLayer<T> data) {
        DELETE_FEATURE_Client response = new DELETE_FEATURE_Client();
        // The response is attached to res before the listener starts, so onStart already sees the
        // delete response in the envelope.
        res.setDELETE_FEATURE(response);
        if(!InjectorHolder.getInjector().getInstance(GuiResolver.class).isSynservice()) {
            this.helper.onStart(res);
        }
        
        // Success is set without inspecting results; nothing in this method sets it back to false.
        response.setSuccess(true);
        List<EditChange> editChanges = null;
        // The update edits win over the delete edits; if both are null or empty, null edit changes go to
        // the index updater and notifier.
        if(results.getUpdateEdits() != null && !results.getUpdateEdits().isEmpty()){
        	editChanges = results.getUpdateEdits();
        } else if(results.getDeleteEdits() != null && !results.getDeleteEdits().isEmpty()){
        	editChanges = results.getDeleteEdits();
        } 
        // The index is updated before listeners are notified, with the same edit changes, which
        // may be null.
        new FtsIndexUpdater(data, editChanges).updateIndex();
        getControllerFactory().getEditNotifier().notifyEdit(EditAction.DELETE, editChanges, data, editRequest,
        		response);
    }

    @Override
    protected void respondInvalid(RES_Client res) {
        DELETE_FEATURE_Client response = new DELETE_FEATURE_Client();
        // Reports failure through the same response slot that applyOperation fills, with success
        // false.
        res.setDELETE_FEATURE(response);
        response.setSuccess(false);
    }
    
    @Override
    protected Boolean isValidationEnabled() {
    	// Fixed at true for every request and never read from the request or the layer.
    	return true;
    }
}
