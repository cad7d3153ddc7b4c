/*
 * Turns an apply-edits request carrying create, edit and delete entries into edit batches for the
 * AbstractEditController base, then writes the outcome into an APPLY_EDITS_FEATURES_Client on the
 * response. Creates are delegated to the CreateFeaturesHandler held in responder, and the entries
 * held by that same handler are read again when create results are mapped, so this one instance
 * links the build step and the response step. Deletes take one of two paths chosen by
 * hasNoEdits(layer): a separate delete batch, or merged with the edited ids into the update batch
 * under one SubsessionEditingQuery. applyOperation takes the resulting change lists, refreshes the
 * full-text index for each, then assembles the create, edit and delete results.
 */
package com.tormerel.functions.controller.edit.result;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.editing.AbstractEditController;
import com.tormerel.functions.controller.create.CreateFeaturesHandler;
import com.tormerel.functions.controller.image.NullResponseListener;
import com.tormerel.functions.controller.edit.create.CreateFeatureListBuilder;
import com.tormerel.functions.controller.edit.delete2.DeleteResultMapper;
import com.tormerel.functions.controller.edit.update.EditResultMapper;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.action.EditActionLists;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatch;
import com.tormerel.functions.impl.editing.batch.EditBatchFactory;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.externalapp.EditorFactory;
import com.tormerel.functions.impl.editing.index.FtsIndexUpdater;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * EditOperationBuilder handles an {@link EDIT_APPLY_EDITS_FEATURES_Client} request and fills an
 * {@link APPLY_EDITS_FEATURES_Client} result.
 */
class EditOperationBuilder
    extends AbstractEditController<EDIT_APPLY_EDITS_FEATURES_Client, APPLY_EDITS_FEATURES_Client> {

    /**
     * Handler that builds the create batch and whose entries are read again by addCreates, so
     * create results are mapped against what buildInsertValues set up on this same instance.
     */
    private final CreateFeaturesHandler responder;

    @Inject
    EditOperationBuilder( EditorLookup editorLookup, EditorFactory laf ) {
        super( editorLookup, laf );
        // The handler gets the same editor lookup and editor factory that are passed to the base
        // class.
        responder = new CreateFeaturesHandler( editorLookup, new NullResponseListener(), laf );
    }

    @Override
    protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildInsertValues(
        EDIT_APPLY_EDITS_FEATURES_Client request, EditableLayer<T> layer ) {
        try {
            // No create entries means no insert batch; null is returned rather than an empty
            // batch.
            if ( request.getEDIT_CREATE_FEATURES().isEmpty() ) {
                return null;
            }
            EDIT_CREATE_FEATURES_Client holder = new EDIT_CREATE_FEATURES_Client();
            // The cast through a raw List is needed because the request's list is not declared
            // with this element type; the entries are copied into a fresh
            // EDIT_CREATE_FEATURES_Client, which is the shape the create handler takes.
            for ( EDIT_CREATE_FEATURE_Client f : (List<EDIT_CREATE_FEATURE_Client>) (List) request
                .getEDIT_CREATE_FEATURES() ) {
                holder.getEDIT_CREATE_FEATURES().add( f );
            }
            return responder.buildEditContext( holder, layer );
        } catch ( Exception e ) {
            // Any exception, checked or unchecked, is rethrown through ThrowableUtil.wrap with a
            // message naming the create step.
            throw ThrowableUtil.wrap( "failed to set up the values for create", e );
        }
    }

    @Override
    protected <T extends ServiceMarker> BaseEditBatch<AbstractEditingQuery> buildUpdateValues(
        EDIT_APPLY_EDITS_FEATURES_Client request, EditableLayer<T> layer ) {
        try {

            // Batch built from the edit entries alone; it is replaced below when deletes have to
            // share the update.
            BaseEditBatch<AbstractEditingQuery> update =
                EditBatchFactory.createEditResultForClients( request.getEDIT_EDIT_FEATURES(), layer );
            // Deletes are merged here only when hasNoEdits(layer) is false, and buildDeleteValues
            // acts only when it is true, so a non-empty delete list lands in exactly one of the
            // two batches.
            if ( !hasNoEdits( layer ) && !request.getEDIT_DELETE_FEATURES().isEmpty() ) {
                List<String> objectIds = new ArrayList<>();
                for ( EDIT_EDIT_FEATURE_Client f : (List<EDIT_EDIT_FEATURE_Client>) (List) request
                    .getEDIT_EDIT_FEATURES() ) {
                    // Ids from every edit entry's selection are collected first, so the subsession
                    // query covers edited and deleted features alike; e.g. edit selections giving
                    // [a, b] and a delete giving [c] yield [a, b, c].
                    objectIds.addAll( Arrays.asList( CenterResolver.parseFidset( f.getSELECTION() ) ) );
                }
                objectIds.addAll( collectDeleteIds( request.getEDIT_DELETE_FEATURES() ) );
                List editValues = update.getEditValues();
                // The existing edit values are kept and one more edit, created for the layer by
                // the injected EditFactory, is appended to them.
                editValues
                    .add( InjectorHolder.getInjector().getInstance( EditFactory.class ).createEdit( layer ) );
                // The first batch is discarded and a new one is built over the combined id list
                // with the extended edit values.
                update = new BaseEditBatch<>( new SubsessionEditingQuery( layer, objectIds ), layer, editValues );
            }
            // A batch with no edit values is reported as null; after a merge the appended edit
            // keeps the list non-empty, so the merged batch is always returned.
            return update.getEditValues().isEmpty() ? null : update;
        } catch ( Exception e ) {
            throw ThrowableUtil.wrap( "failed to set up the values for update", e );
        }
    }

    @Override
    protected <T extends ServiceMarker> EditBatch<AbstractEditingQuery> buildDeleteValues(
        EDIT_APPLY_EDITS_FEATURES_Client request, EditableLayer<T> layer ) {
        try {
            EditBatch<AbstractEditingQuery> delete;
            // Skips when there is nothing to delete, or when buildUpdateValues has already merged
            // the deletes into the update batch.
            if ( request.getEDIT_DELETE_FEATURES().isEmpty() || !hasNoEdits( layer ) ) {
                return null;
            }
            // The delete batch holds only the query over the selected ids; its values argument is
            // null.
            delete = new EditBatch<>(
                new SubsessionEditingQuery( layer, collectDeleteIds( request.getEDIT_DELETE_FEATURES() ) ), layer,
                null );
            return delete;
        } catch ( Exception e ) {
            throw ThrowableUtil.wrap( "failed to set up the values for delete", e );
        }
    }

    /**
     * Flattens each delete entry's parsed selection into one list in request order; duplicates are
     * kept, and an empty input gives an empty list.
     */
    private static List<String> collectDeleteIds( List<EDIT_DELETE_FEATURE_Client> want2Delete ) {
        List<String> objectIds = new ArrayList<>();
        for ( EDIT_DELETE_FEATURE_Client f : want2Delete ) {
            objectIds.addAll( Arrays.asList( CenterResolver.parseFidset( f.getSELECTION() ) ) );
        }
        return objectIds;
    }

    @Override
    protected <T extends ServiceMarker> void applyOperation( EditActionLists editActions,
        EDIT_APPLY_EDITS_FEATURES_Client request, RES_Client result, EditableLayer<T> layer ) {
        List<EditChange> createList = editActions.getCreateEdits();
        List<EditChange> editList = editActions.getUpdateEdits();
        List<EditChange> deleteList = editActions.getDeleteEdits();
        // The full-text index is refreshed for creates, then edits, then deletes, all before the
        // response is built.
        updateIndexes( layer, createList, editList, deleteList );
        result.setAPPLY_EDITS_FEATURES( buildResponse( layer, createList, editList, deleteList ) );
    }

    private static <T extends ServiceMarker> void updateIndexes( EditableLayer<T> editLayer,
        List<EditChange> createList, List<EditChange> editList, List<EditChange> deleteList ) {
        // A separate FtsIndexUpdater is created and run for each list, whatever the list's size.
        new FtsIndexUpdater( editLayer, createList ).updateIndex();
        new FtsIndexUpdater( editLayer, editList ).updateIndex();
        new FtsIndexUpdater( editLayer, deleteList ).updateIndex();
    }

    private <T extends ServiceMarker> APPLY_EDITS_FEATURES_Client buildResponse( EditableLayer<T> editLayer,
        List<EditChange> createList, List<EditChange> editList, List<EditChange> deleteList ) {
        APPLY_EDITS_FEATURES_Client holder = new APPLY_EDITS_FEATURES_Client();
        addCreates( editLayer, createList, holder );
        addEdits( editLayer, editList, holder );
        addDeletes( deleteList, holder );
        // Success is set to true regardless of the mapped results; per-feature outcomes are
        // carried inside the three result lists.
        holder.setSuccess( true );
        return holder;
    }

    private <T extends ServiceMarker> void addCreates( EditableLayer<T> layer, List<EditChange> changes,
        APPLY_EDITS_FEATURES_Client holder ) {
        // Create results are mapped against the entries of the same responder that
        // buildInsertValues delegated to.
        holder.getCREATE_FEATURES()
            .addAll( CreateFeatureListBuilder.toCreateFeatures( layer, responder.getEntries(), changes ) );
    }

    private <T extends ServiceMarker> void addEdits( EditableLayer<T> layer, List<EditChange> changes,
        APPLY_EDITS_FEATURES_Client holder ) {
        // Edit results are shaped with the result options supplied by the controller factory.
        holder.getEDIT_FEATURES()
            .addAll( EditResultMapper.mapEditResults( changes, getControllerFactory().getResultOptions(), layer ) );
    }

    private static void addDeletes( List<EditChange> changes, APPLY_EDITS_FEATURES_Client holder ) {
        holder.getDELETE_FEATURES().addAll( DeleteResultMapper.mapDeleteResults( changes ) );
    }

    @Override
    protected void respondInvalid( RES_Client response ) {
        APPLY_EDITS_FEATURES_Client holder = new APPLY_EDITS_FEATURES_Client();
        response.setAPPLY_EDITS_FEATURES( holder );
        holder.setSuccess( false );
    }

    @Override
    protected Boolean isValidationEnabled() {
        return Boolean.FALSE;
    }
}
