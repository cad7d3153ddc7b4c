/*
 * Applies one batch of create, update and delete actions for an editable layer in three steps that
 * must run in order. EditFeaturesBuilder turns the actions into a request holder and collects a
 * message for each action it refuses. The handler obtained for EditOperationBuilder then runs that
 * holder against parent. Last, EditResultWriter reports the server results together with the
 * refusals on the REST client. Three message maps, created fresh on each call, are the only
 * channel from the build step to the write step, while the constructor's request, layer and column
 * are shared by the builder and the writer.
 */
package com.tormerel.functions.controller.edit.result;

import com.tormerel.comm.beans.wocomm_cs.EDIT_APPLY_EDITS_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.Center;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.MutablePair;

/**
 * The ApplyEditsController contains logic from {@link EDIT_APPLY_EDITS_FEATURES_Client}.
 */
public class ApplyEditsController {

    /**
     * Used only by the build step, which passes it on to the update request builder.
     */
    private final ExtEditForRest request;
    private final EditableLayer<?> layer;
    /**
     * Key column: the result writer maps created object ids back to key values only when this is
     * non-null.
     */
    private final DataColumn column;

    public ApplyEditsController( ExtEditForRest request, EditableLayer<?> layer, DataColumn column ) {
        this.request = request;
        this.layer = layer;
        this.column = column;
    }

    /**
     * The key value lists run parallel to the action lists, so the key at index i belongs to the
     * action at index i. Each check map holds, under a lower-cased key value, a feature id on the
     * left and an element count on the right. createCheck is used only while building. The method
     * always returns null, and its output goes to restClient.
     */
    public Center apply( RES_Client parent, final String serviceName, final List<ExtEditAction> toCreate,
        final List<ExtEditAction> toBeEdited, final List<ExtEditAction> toBeDeleted,
        final List<String> createKeyValues, final List<String> updateKeyValues, final List<String> deleteKeyValues,
        final Map<String, MutablePair<String, Integer>> createCheck,
        final Map<String, MutablePair<String, Integer>> updateCheck,
        final Map<String, MutablePair<String, Integer>> deleteCheck, LayerQueryable<?> queryable,
        REST_Client restClient ) {
        // buildEdits fills these with messages for actions refused before sending, keyed by the
        // key value as given.
        Map<String, String> createErrorMessageMap = new HashMap<>(),
            updateErrorMessageMap = new HashMap<>(),
            deleteErrorMessageMap = new HashMap<>();
        EDIT_APPLY_EDITS_FEATURES_Client edits = buildEdits( toCreate, toBeEdited, toBeDeleted, createKeyValues,
            updateKeyValues, deleteKeyValues, createCheck, updateCheck, deleteCheck, createErrorMessageMap,
            updateErrorMessageMap, deleteErrorMessageMap );
        // Must run before writeResults, because the writer reads the APPLY_EDITS_FEATURES response
        // on parent that this step produces.
        handleEdits( edits, parent );
        writeResults( parent, serviceName, updateCheck, deleteCheck, queryable, createErrorMessageMap,
            updateErrorMessageMap, deleteErrorMessageMap, restClient );
        return null;
    }

    private EDIT_APPLY_EDITS_FEATURES_Client buildEdits( final List<ExtEditAction> toCreate,
        final List<ExtEditAction> toBeEdited, final List<ExtEditAction> toBeDeleted,
        final List<String> createKeyValues, final List<String> updateKeyValues, final List<String> deleteKeyValues,
        final Map<String, MutablePair<String, Integer>> createCheck,
        final Map<String, MutablePair<String, Integer>> updateCheck,
        final Map<String, MutablePair<String, Integer>> deleteCheck,
        Map<String, String> createMessages, Map<String, String> updateMessages, Map<String, String> deleteMessages ) {
        return new EditFeaturesBuilder( request, layer, column ).buildEdits( toCreate, toBeEdited, toBeDeleted,
            createKeyValues, updateKeyValues, deleteKeyValues, createCheck, updateCheck, deleteCheck, createMessages,
            updateMessages, deleteMessages );
    }

    /**
     * When all three lists are empty, no request is made and this call sets no response on parent.
     * In that case the writer can report only the refusal messages.
     */
    private static void handleEdits( EDIT_APPLY_EDITS_FEATURES_Client holder, RES_Client parent ) {
        // do not send empty edits
        if ( !holder.getEDIT_CREATE_FEATURES().isEmpty() || !holder.getEDIT_DELETE_FEATURES().isEmpty() ||
            !holder.getEDIT_EDIT_FEATURES().isEmpty() ) {
            RequestProcessorFactory.getHandler( EditOperationBuilder.class ).handle( holder, parent );
        }
    }

    private void writeResults( RES_Client client, String serviceName,
        Map<String, MutablePair<String, Integer>> updateCheck,
        Map<String, MutablePair<String, Integer>> deleteCheck,
        LayerQueryable<?> queryable, Map<String, String> createErrorMessageMap,
        Map<String, String> updateErrorMessageMap, Map<String, String> deleteErrorMessageMap, REST_Client restClient ) {
        new EditResultWriter( layer, column ).sendResults( serviceName, updateCheck, deleteCheck, queryable,
            createErrorMessageMap, updateErrorMessageMap, deleteErrorMessageMap, client, restClient );
    }
}
