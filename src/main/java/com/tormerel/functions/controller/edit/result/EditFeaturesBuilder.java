/*
 * Turns create, update and delete actions into one apply-edits request holder, admitting each
 * action only when a precheck on its key value allows it and recording a message for each one
 * refused. buildEdits first sets a selection naming the layer, then runs the create, update and
 * delete passes in that order. Each pass appends to its own list on the holder and to its own
 * message map. Every pass walks the action list by index, reads the key value at the same index,
 * and looks up the check map using that key value lower-cased with the English locale. Each check
 * entry pairs a feature id with an element count.
 */
package com.tormerel.functions.controller.edit.result;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.EDIT_APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_DELETE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.controller.edit.create.CreateRequestBuilder;
import com.tormerel.functions.controller.edit.delete2.DeleteRequestBuilder;
import com.tormerel.functions.controller.edit.update.EditRequestBuilder;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * EditFeaturesBuilder builds an {@link EDIT_APPLY_EDITS_FEATURES_Client} instance.
 */
class EditFeaturesBuilder {

    private final ExtEditForRest request;
    private final EditableLayer<?> layer;
    private final DataColumn column;

    public EditFeaturesBuilder( ExtEditForRest request, EditableLayer<?> layer, DataColumn column ) {
        this.request = request;
        this.layer = layer;
        this.column = column;
    }

    EDIT_APPLY_EDITS_FEATURES_Client buildEdits( final List<ExtEditAction> toCreate,
        final List<ExtEditAction> toBeEdited, final List<ExtEditAction> toBeDeleted,
        final List<String> createKeyValues, final List<String> updateKeyValues,
        final List<String> deleteKeyValues, final Map<String, MutablePair<String, Integer>> createCheck,
        final Map<String, MutablePair<String, Integer>> updateCheck,
        final Map<String, MutablePair<String, Integer>> deleteCheck,
        Map<String, String> createMessages, Map<String, String> updateMessages, Map<String, String> deleteMessages ) {
        EDIT_APPLY_EDITS_FEATURES_Client holder = new EDIT_APPLY_EDITS_FEATURES_Client();
        holder.setSELECTION( buildSelection( layer ) );
        addCreates( layer, column, toCreate, createKeyValues, createCheck, holder, createMessages );
        addUpdates( request, layer, column, toBeEdited, updateKeyValues, updateCheck, holder, updateMessages );
        addDeletes( layer.getLayerId(), toBeDeleted, deleteKeyValues, deleteCheck, holder, deleteMessages );
        return holder;
    }

    /**
     * The selection stays without a layer id when the layer or its id is null.
     */
    private static SELECTION_Client buildSelection( EditableLayer<?> layer ) {
        SELECTION_Client selection = new SELECTION_Client();
        if ( layer != null && layer.getLayerId() != null ) {
            selection.setLayerid( layer.getLayerId().getValue() );
        }
        return selection;
    }

    /**
     * A create goes through when its key value is null, is absent from createCheck, or has a count
     * of 0. For example, key "AB12" with the entry "ab12" -> (id, 0) is created, while a count of
     * 2 records the already-exists message under "AB12". Actions that share a key value within one
     * batch are not checked against each other.
     */
    @VisibleForTesting
    static void addCreates( EditableLayer<?> layer, DataColumn column, final List<ExtEditAction> creates,
        final List<String> createKeyValues, final Map<String, MutablePair<String, Integer>> createCheck,
        EDIT_APPLY_EDITS_FEATURES_Client holder, Map<String, String> createErrorMessageMap ) {
        for ( int i = 0; i < creates.size(); i++ ) {
            String keyValue = createKeyValues.get( i );
            // A null key value short-circuits this test, so toLowerCase is never called on null.
            if ( keyValue == null || !createCheck
                .containsKey( keyValue.toLowerCase( Locale.ENGLISH ) ) ) {
                EDIT_CREATE_FEATURE_Client ef = CreateRequestBuilder.buildCreateFeature( creates.get( i ), layer,
                    column, createKeyValues.get( i ) );
                holder.getEDIT_CREATE_FEATURES().add( ef );
                continue;
            }
            if ( createCheck.get( keyValue.toLowerCase( Locale.ENGLISH ) ).getRight() == 0 ) {
                EDIT_CREATE_FEATURE_Client ef = CreateRequestBuilder.buildCreateFeature( creates.get( i ), layer,
                    column, createKeyValues.get( i ) );
                holder.getEDIT_CREATE_FEATURES().add( ef );
            } else {
                // The message key keeps the original case, so it can differ from the lower-cased
                // check-map key.
                createErrorMessageMap
                    .put( keyValue, "Element cannot be created, because element with the keyValue " + keyValue +
                        " already exists." );
            }
        }
    }

    /**
     * Every key value must be non-null and present in updateCheck, because the pair is
     * dereferenced without a check. Only a count of exactly 1 yields an edit request, which
     * targets the feature id on the left of the pair. A count of 0 or 3 records a message that
     * names that count. A later refusal with the same key value replaces the earlier message.
     */
    @VisibleForTesting
    static void addUpdates( ExtEditForRest request, EditableLayer<?> layer, DataColumn column,
        final List<ExtEditAction> updates, final List<String> updateKeyValues,
        final Map<String, MutablePair<String, Integer>> updateCheck, EDIT_APPLY_EDITS_FEATURES_Client holder,
        Map<String, String> updateErrorMessageMap ) {
        for ( int i = 0; i < updates.size(); i++ ) {
            String keyValue = updateKeyValues.get( i );
            Pair<String, Integer> pair = updateCheck.get( keyValue.toLowerCase( Locale.ENGLISH ) );
            Integer count = pair.getRight();
            if ( count == 1 ) {
                EDIT_EDIT_FEATURE_Client ef = EditRequestBuilder.buildEditRequest( request, updates.get( i ), layer,
                    column, pair.getLeft() );
                holder.getEDIT_EDIT_FEATURES().add( ef );
            } else {
                updateErrorMessageMap.put( keyValue, "Element with the keyvalue " + keyValue +
                    " cannot be updated, because " + count + " element exist instead of exactly one." );
            }
        }
    }

    /**
     * Follows the same rule as addUpdates. The key value must be present in deleteCheck, and only
     * a count of exactly 1 produces a delete request, built against layerId for the feature id on
     * the left of the pair.
     */
    @VisibleForTesting
    static void addDeletes( StringIdentifier layerId, final List<ExtEditAction> deletes,
        final List<String> deleteKeyValues, final Map<String, MutablePair<String, Integer>> deleteCheck,
        EDIT_APPLY_EDITS_FEATURES_Client holder, Map<String, String> deleteErrorMessageMap ) {
        for ( int i = 0; i < deletes.size(); i++ ) {
            String keyValue = deleteKeyValues.get( i );
            Pair<String, Integer> pair = deleteCheck.get( keyValue.toLowerCase( Locale.ENGLISH ) );
            Integer count = pair.getRight();
            if ( count == 1 ) {
                EDIT_DELETE_FEATURE_Client df =
                    DeleteRequestBuilder.buildDeleteFeature( layerId, pair.getLeft() );
                holder.getEDIT_DELETE_FEATURES().add( df );
                continue;
            }
            deleteErrorMessageMap.put( keyValue, "Element with the keyvalue " + keyValue +
                " cannot be deleted, because " + count + " element exist instead of exactly one." );
        }
    }
}
