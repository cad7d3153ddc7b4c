/*
 * Handles an external REST edit request for one edit layer. The layer is resolved once in the
 * constructor from the request's selection. handle then runs a pre-check, groups the request's
 * actions into create, edit and delete, and looks up the matching features by key value. It
 * optionally checks feature counts and hands off to one of two executors. The failure paths here
 * mark the client's result or set a session user message, then return a null center. The logger
 * passed in is shared with every helper, so one timed action collects the whole trace.
 */
package com.tormerel.functions.controller.externaledit;

import com.tormerel.comm.beans.wocomm_cs.ExtEditAction;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Success_Multiedit_List;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.resource.arcgis.FeatureServiceAgentFactory;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.externaledit2.ExternalEditProcessor;
import com.tormerel.functions.controller.externaledit2.FeatureCountValidator;
import com.tormerel.functions.controller.columns.ColumnHelper;
import com.tormerel.functions.controller.edit.result.ApplyEditsController;
import com.tormerel.functions.controller.edit3.EditRequestHandler;
import com.tormerel.functions.controller.feature.response.ExternalEditValidator;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.rules.EditPermissions;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.MutablePair;

public class RestEditHandler {

    private static final String IGNORE_MESSAGE = "ignoring external edit";
    private final ExtEditForRest extEditRequest;
    /**
     * Null when the request names no usable layer; handle checks this before doing any other work.
     */
    private final EditableLayer<?> editLayer;
    private final TimedAction logger;

    public RestEditHandler(final ExtEditForRest extEditRequest, final TimedAction logger) {
        this.extEditRequest = extEditRequest;
        // Resolved before the logger field is assigned, which is why the logger is passed in
        // directly. A failed lookup leaves a user message on the session and a null layer.
        this.editLayer = resolveEditLayer(this.extEditRequest, logger);
        this.logger = logger;
    }

    private TimedAction getLogger() {
        return this.logger;
    }

    public Center handle(final IDisplaySize displaySize, final RES_Client res_client,
            final REST_Client rest_client) {
        try {
            this.getLogger().addMessage("HandlerRestEdit, processing...");
            // Success starts false so that every early return below reports failure unless later
            // code sets it.
            rest_client.setSuccess(false);
            if (this.editLayer == null) {
                return null;
            }
            // The processor runs its own checks of the request against the layer and logs to the
            // same sink; a false result stops handling with nothing applied.
            if (!new ExternalEditProcessor().setRequest(this.extEditRequest)
                    .setEditItem(this.editLayer).setMessageSink(this.logger).apply()) {
                return null;
            }
            return this.processEdits(displaySize, res_client, rest_client);
        } finally {
            // Logged in finally so the trace is closed even when a helper throws.
            this.getLogger().addMessage("HandlerRestEdit, done!");
        }
    }

    private Center processEdits(final IDisplaySize displaySize, final RES_Client res_client,
            final REST_Client rest_client) {
        // A null map from the grouper means the actions could not be split by operation, and that
        // is reported as a multi-edit error.
        final Map<EditAction, List<ExtEditAction>> action2Actions =
                ActionGrouper.groupActions(this.extEditRequest.getExtEditActions(), this.editLayer,
                        this.logger, StatusTracker.getInstanceFromSession());
        if (action2Actions == null) {
            rest_client.setSuccess_Multiedit(Success_Multiedit_List.ERROR);
            return null;
        }
        // The three lists are read without null checks, so the grouper's map must hold an entry,
        // possibly empty, for each operation.
        final List<ExtEditAction> createActions = action2Actions.get(EditAction.CREATE);
        final List<ExtEditAction> editActions = action2Actions.get(EditAction.EDIT);
        final List<ExtEditAction> deleteActions = action2Actions.get(EditAction.DELETE);
        // Key values keep the order of their actions, one per action, duplicates included.
        final List<String> createKeyValues = createActions.stream().map(ExtEditAction::getKeyvalue)
                .collect(Collectors.toList());
        final List<String> editKeyValues = editActions.stream().map(ExtEditAction::getKeyvalue)
                .collect(Collectors.toList());
        final List<String> deleteKeyValues = deleteActions.stream().map(ExtEditAction::getKeyvalue)
                .collect(Collectors.toList());
        final String keyField = this.extEditRequest.getKeyfield();
        final DataColumn keyFieldCol = ColumnHelper.findColumn(this.editLayer, keyField);
        final LayerQueryable query = LayerResources.getQueryService(this.editLayer);
        // Defaults are empty maps and empty iterators, so an operation with no actions passes
        // through the later checks and executors unchanged.
        Map<String, MutablePair<String, Integer>> keyValuesToCount = new HashMap<>();
        RowIterator createFeatures = DataSets.empty();
        // Creates are looked up only when the key field is not the layer's primary column.
        // Otherwise keyValuesToCount and createFeatures stay empty.
        if (!createKeyValues.isEmpty()
            && ColumnHelper.isNotPrimaryColumn(keyFieldCol, this.editLayer)) {
            final ExternalEditValidator checker = new ExternalEditValidator(this.editLayer,
                    keyFieldCol, keyField, query).setLogger(this.logger)
                    .setKeyValues(createKeyValues).execute();
            createFeatures = checker.getCursor();
            keyValuesToCount = checker.getResults();
        }
        Map<String, MutablePair<String, Integer>> editKeyValuesToCount = new HashMap<>();
        RowIterator editFeatures = DataSets.empty();
        if (!editKeyValues.isEmpty()) {
            final ExternalEditValidator checker = new ExternalEditValidator(this.editLayer,
                    keyFieldCol, keyField, query).setLogger(this.logger)
                    .setKeyValues(editKeyValues).execute();
            editFeatures = checker.getCursor();
            editKeyValuesToCount = checker.getResults();
        }
        Map<String, MutablePair<String, Integer>> deleteKeyValuesToCount = new HashMap<>();
        RowIterator deleteFeatures = DataSets.empty();
        if (!deleteKeyValues.isEmpty()) {
            // Delete lookups also pass each found feature through the layer's delete permission,
            // so features the user may not delete are filtered out of the delete cursor.
            final ExternalEditValidator checker = new ExternalEditValidator(this.editLayer,
                    keyFieldCol, keyField, query).setLogger(this.logger)
                    .setKeyValues(deleteKeyValues)
                    .setFilter(p -> EditPermissions.canDelete(this.editLayer, p)).execute();
            deleteFeatures = checker.getCursor();
            deleteKeyValuesToCount = checker.getResults();
        }
        // A null cursor from any of the three validators aborts the whole request before anything
        // is applied.
        if (createFeatures == null || editFeatures == null || deleteFeatures == null) {
            rest_client.setSuccess_Multiedit(Success_Multiedit_List.ERROR);
            return null;
        }

        // A true result from the count validator means a problem was found, not success, so it
        // ends the request with an error.
        if (!RestEditHandler.shouldSkipChecks(this.extEditRequest)) {
            if (new FeatureCountValidator().setLogger(this.logger).validate(editActions,
                    deleteActions, createKeyValues, editKeyValues, deleteKeyValues, keyField,
                    createFeatures, editFeatures, deleteFeatures, this.editLayer)) {
                rest_client.setSuccess_Multiedit(Success_Multiedit_List.ERROR);
                return null;
            }
        }
        // Exactly one action goes to the single-request handler together with the looked-up
        // cursors. Any other count, including zero, goes to the batch controller, which instead
        // receives the per-key count maps.
        if (this.isSingleAction()) {
            return new EditRequestHandler(this.extEditRequest, this.editLayer, keyFieldCol).execute(
                    displaySize, res_client, createKeyValues, editKeyValues, deleteKeyValues,
                    keyField, query, editFeatures, deleteFeatures, rest_client);

        } else
            return new ApplyEditsController(this.extEditRequest, this.editLayer, keyFieldCol).apply(
                    res_client, keyField, createActions, editActions, deleteActions, createKeyValues,
                    editKeyValues, deleteKeyValues, keyValuesToCount, editKeyValuesToCount,
                    deleteKeyValuesToCount, query, rest_client);
    }

    private boolean isSingleAction() {
        return this.extEditRequest.getExtEditActions().size() == 1;
    }

    /**
     * Skipping needs both the flag set to TRUE (null counts as false) and more than one action.
     * For example, skipChecks=true with one action returns false, so a single edit is always
     * count-checked.
     */
    static boolean shouldSkipChecks(final ExtEditForRest editRequest) {
        return Boolean.TRUE.equals(editRequest.isSkipChecks())
               && RestEditHandler.hasMultipleActions(editRequest);
    }

    private static boolean hasMultipleActions(final ExtEditForRest editRequest) {
        return editRequest.getExtEditActions().size() > 1;
    }

    private static EditableLayer<?> resolveEditLayer(final ExtEditForRest extRequest, final TimedAction logger) {
        // The missing-id case and the unknown-id case set different client error codes, so the two
        // can be told apart.
        if (RestEditHandler.isEditItemIdMissing(extRequest)) {
            StatusTracker.getInstanceFromSession()
                    .setUserMessage(CLIENT_ERROR_CODE.EXTCALL_NO_EDIT_ITEM_ID);
            if (logger.isEnabled()) {
                logger.addMessage("no parameter with edit item (editlayerid or edittableid) "
                                  + "available in external edit request; " + RestEditHandler.IGNORE_MESSAGE);
            }
            return null;
        }
        // The lookup uses the selection's layer id, not getEditLayerId, although both must be
        // non-blank to reach this line.
        final String editLayerId = extRequest.getSELECTION().getLayerid();
        final EditableLayer<?> retVal = RestEditHandler.findLayerById(editLayerId);
        if (retVal != null) {
            return retVal;
        }
        StatusTracker.getInstanceFromSession()
                .setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_EDIT_ITEM_ID, editLayerId);
        if (logger.isEnabled()) {
            logger.addMessage("no edit item resolvable from the value of the parameter for " +
                              "the edit item (editlayerid or edittableid): " + editLayerId + "; " + RestEditHandler.IGNORE_MESSAGE);
        }
        return null;
    }

    /**
     * A blank edit layer id counts as missing, and so does a selection whose layer id is blank; a
     * null selection also counts as missing.
     */
    private static boolean isEditItemIdMissing(final ExtEditForRest extRequest) {
        // Short-circuiting keeps getSELECTION().getLayerid() from being called when the selection
        // is null.
        return StringUtils.isBlank(extRequest.getEditLayerId())
               || extRequest.getSELECTION() == null
               || StringUtils.isBlank(extRequest.getSELECTION().getLayerid());
    }

    private static EditableLayer<?> findLayerById(final String layerId) {
        // Three sources are searched in this order and the first match wins. A layer from the
        // first source therefore shadows any later one configured with the same external call id.
        final List<EditableLayer> layers = new ArrayList<>();
        layers.addAll(EditLayerSourcesKt.current().getLayers());
        layers.addAll(FeatureServiceAgentFactory.current().getLayers());
        layers.addAll(EditLayersAccess.getForCurrentUser().getLayers());
        return RestEditHandler.findLayerInList(layers, layerId);
    }

    private static EditableLayer findLayerInList(final List<EditableLayer> layers, final String layerId) {
        for (final EditableLayer eLayer : layers) {
            final EDITLAYER_Config config = eLayer.getEditConfig();
            // Layers without an edit config have no external call id to compare and are passed
            // over.
            if (config == null) {
                continue;
            }
            // Exact, case-sensitive match on the configured external call id. layerId is non-null
            // here because blank values were rejected earlier.
            if (layerId.equals(config.getExtcallid())) {
                return eLayer;
            }
        }
        return null;
    }
}
