/*
 * Builds a template feature for an edit layer from a copy-from source layer, taking features whose
 * M values fall inside a requested range. getLayer and getEditData each look up the source layer
 * among the edit layer's copy-from rules by the requested copy-from layer id. getLayer wraps the
 * base layer with FakeFieldsLayer, first filtering its fields to the source layer's columns when a
 * source feature is being selected. getEditData reads the matching rows from that source layer.
 * executeQuery then runs a GET_TEMPLATE_FEATURE operation: start, M-range rounding on the first
 * row, rendering, commit or rollback, end, and execute. Two geometry error codes become a user
 * message instead of an exception.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.edit.FeatureTableUtils;
import com.tormerel.functions.controller.editing.render.EditFeatureResponder;
import com.tormerel.functions.controller.editing.render.SingleFeatureRenderer;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromBuilder;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.cache.DetailBuilder;

import java.util.List;
import java.util.function.Predicate;

import org.apache.log4j.Level;

/**
 * Edit handler for the EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client message; the edit layer is
 * always addressed through its native layer id.
 */
public class FeatureFromLayerMValueController extends EditFeatureHandler<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client> {

    @Inject
    public FeatureFromLayerMValueController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    @Override
    protected StringIdentifier resolveLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g) {
        return Identifiers.ofNativeLayer(g.getLayerid());
    }

    @Override
    public EditableLayer<?> getLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g) {

        // The layer from the superclass is the starting point; it is wrapped here and never
        // replaced.
        EditableLayer<?> result = super.getLayer(g);

        if (g.getSubaction() == Subaction_List.SELECT___SOURCE___FEATURE) {
            // only keep the fields that the source layer provides
            CopyFromLayer copyFromLayer = findSourceLayer(g);
            // An edit field is kept only when the source layer has a column it can map to;
            // findSourceLayer throws if no rule matches, so this subaction fails for an unknown
            // copy-from layer id.
            Predicate<EditField<?>> filter = copyFromLayer::hasColumn;
            result = new FilteredEditLayer<>(result, filter);
        }

        // FakeFieldsLayer is always applied last, on top of the filtered layer when there is one.
        return new FakeFieldsLayer<>(result);
    }

    @Override
    protected RowIterator getEditData(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g) {
        // The message is only logged when progress reporting is enabled.
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for all features in the layer with m-values...");
        }
        CopyFromLayer copyFrom = findSourceLayer(g);
        // Rows come from the source layer's iterator, narrowed by the client's selection and by
        // the M_From and M_To bounds.
        return copyFrom.getIterator().select(g.getSELECTION(), g.getM_From(), g.getM_To());
    }

    /**
     * Searches the edit layer's copy-from rules in order, and the first rule whose REST layer
     * equals the named copy-from id wins, so a duplicate rule later in the list is never returned.
     */
    private static CopyFromLayer findSourceLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g) {
        EditableLayer<?> targetLayer = EditorResolver.resolve(Identifiers.ofNativeLayer(g.getLayerid()));

        NamedLayerIdentifier sourceLayerId = Identifiers.ofNamedLayer(g.getCopyfrom_Layerid());

        for (CopyFromLayer source : targetLayer.getRules()) {
            if (sourceLayerId.equals(source.getRestLayer())) {
                return source;
            }
        }

        throw ThrowableUtil.create("No Source Layer with id " + sourceLayerId + " found for edit layer " + targetLayer.getIdentifier());
    }


    /**
     * Reads the edit field's base field first and uses the source-column lookup only when that
     * value is null, so a non-null base value always takes precedence.
     */
    @Override
    public Object readValue(ValueSource feature, EditField field) {
        Object result = feature.evaluate(field.getBaseField());
        if (result != null) {
            return result;
        }

        // If CopyFromBuilder finds no matching source field, or that field evaluates to null, the
        // result is null.
        return CopyFromBuilder.findField(feature, field)
                              .map(feature::evaluate)
                              .orElseGet(() -> null);
    }


    /**
     * No queries are registered for the requested fields, unlike the selection-based controller,
     * which adds a ConfiguredQuery.
     */
    @Override
    public void validateEdit(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g, List<String> fields) {
        //do nothing
    }

    @Override
    public EDIT_FEATURES_Client executeQuery(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {

        EDIT_FEATURES_Client wocommClient = new EDIT_FEATURES_Client();
        // The count is the full row count, set before any row is inspected, so it reports every
        // matched row even though at most one is committed.
        wocommClient.setFeaturecount(featureData.size());

        // Placeholder used in the warning log when a geometry error occurs before the first row's
        // id has been read.
        String workId = "<unknown>";

        FeatureEditOperation operation = FeatureEditOperation
                .create(OperationType.GET_TEMPLATE_FEATURE, layer, getFeature(), wocommClient, null, featureData);

        try {
            // The operation is driven strictly in order: onEditStart, rendering, then exactly one
            // of onEditCommit or onEditRollback, then onEditEnd and execute.
            operation.onEditStart();

            // The iterator is reset before its current row is read here and before the renderer
            // walks it.
            featureData.reset();

            // With no rows this block is skipped, nothing is added to the progress details and
            // workId stays "<unknown>".
            if (featureData.size() > 0) {
                ValueSource feature = featureData.current();
                DataColumn idColumn = FeatureTableUtils.getPrimaryColumn(featureData);
                DataColumn displayColumn = FeatureTableUtils.getDisplayColumn(featureData);
                workId = String.valueOf(feature.evaluate(idColumn));

                // The progress label prefers the display column and falls back to the id column.
                String identifier = getFeatureIdentifier(feature, idColumn, displayColumn);
                progress.append(workId, identifier);

                // Only rows that are FeatureQuery instances get their fake M fields rounded; other
                // row types pass through unchanged.
                if (feature instanceof FeatureQuery) {
                    FeatureQuery fq = (FeatureQuery) feature;
                    MValueRangeUpdater.create().updateMValueRange(fq);
                }
            }

            SingleFeatureRenderer<?> renderer = new SingleFeatureRenderer<>(this);
            renderer.apply(featureData, layer, operation);

            // Commit needs exactly one row; commitData is not called at all otherwise because of
            // the short-circuit, so zero rows or two and more rows always roll back.
            if (featureData.size() == 1 && commitData(featureData)) {
                operation.onEditCommit();
            } else {
                operation.onEditRollback();
            }

            // onEditEnd and execute run after both commit and rollback.
            operation.onEditEnd();

            operation.execute();

        } catch (UncheckedException e) {
            // Only the multipart and non-linear geometry codes are absorbed: the session status
            // tracker gets the code as the user message, and the partly filled response is still
            // returned. Any other code is rethrown.
            IErrorCode code = e.getCode();

            if (code == CLIENT_ERROR_CODE.INVALID_AGS_GEOMETRY_MULTIPART
                    || code == CLIENT_ERROR_CODE.INVALID_AGS_GEOMETRY_NONLINEAR) {
                StatusTracker.getInstanceFromSession().setUserMessage(code);
                if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
                    // The warning names the layer label and the id of the first row, or
                    // "<unknown>" if none was read.
                    ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "could not parse feature geometry (layer: " + resolveUserMessage().getLabel() + ", featureID: " + workId + ")", e);
                }
            } else {
                throw e;
            }

        }


        return wocommClient;

    }

    /**
     * The asynchronous entry point runs the same synchronous executeQuery on the calling thread.
     */
    @Override
    public EDIT_FEATURES_Client executeQueryAsync(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {
        return executeQuery(responder, featureData, layer, progress);
    }


    /**
     * Returns the display value, or the id value when the display value is null; if both are null,
     * String.valueOf yields "null".
     */
    private static String getFeatureIdentifier(ValueSource feature, DataColumn idColumn, DataColumn displayColumn) {
        Object value = feature.evaluate(displayColumn);
        if (value == null) {
            value = feature.evaluate(idColumn);
        }
        return String.valueOf(value);
    }


    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client g) {
        // This controller supplies no user layer.
        return null;
    }


}
