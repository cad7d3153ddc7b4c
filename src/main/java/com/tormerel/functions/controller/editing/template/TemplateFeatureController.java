/*
 * Answers the request for a single template feature of an edit layer. getEditData finds the
 * template layer through TemplateFeaturesController.findTemplateLayer and narrows its template
 * rows to the first id of the fid set. executeQuery then drives one FeatureEditOperation through
 * start, rendering, commit or rollback, end and execute, in that order, and returns the
 * EDIT_FEATURES_Client it filled. The edit layer id is taken straight from the request, and no map
 * layer is reported as the source of the feature.
 */
package com.tormerel.functions.controller.editing.template;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.edit.FeatureTableUtils;
import com.tormerel.functions.controller.editing.render.EditFeatureResponder;
import com.tormerel.functions.controller.editing.render.SingleFeatureRenderer;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;

import java.util.List;

/**
 * Handles the request for one template feature of a template layer: the client creates a new
 * feature of the edit layer from its values.
 */
public class TemplateFeatureController extends EditFeatureHandler<EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client> {

    @Inject
    public TemplateFeatureController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    /**
     * The edit layer id is read directly from the layer id field of the request, not from its
     * selection.
     */
    @Override
    protected StringIdentifier resolveLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client g) {
        return Identifiers.ofString(g.getLayerid());
    }

    /**
     * The copy-from layer id of the request names the template layer; an unknown one makes
     * findTemplateLayer throw before any row is read.
     */
    @Override
    protected RowIterator getEditData(EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client g) {
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for the template feature...");
        }
        // the first id of the fid set names the template
        return TemplateFeaturesController.findTemplateLayer(g.getLayerid(), g.getCopyfrom_Layerid())
                                         .getTemplatesIterator()
                                         .createIterator(FeatureIdentifier.parseFirst(g.getFidset()));
    }

    @Override
    public void validateEdit(EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client g, List<String> fields) {
        // the template carries its own fields
    }

    /**
     * The feature count is the row count of the iterator, so a fid set that matched no template
     * gives a count of 0 and a rolled-back operation. The responder argument is not used here.
     */
    @Override
    public EDIT_FEATURES_Client executeQuery(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {

        EDIT_FEATURES_Client wocommClient = new EDIT_FEATURES_Client();
        wocommClient.setFeaturecount(featureData.size());

        FeatureEditOperation operation = FeatureEditOperation
                .create(OperationType.GET_TEMPLATE_FEATURE, layer, getFeature(), wocommClient, null, featureData);

        // The edit is started before the rows are rendered, so rendering happens inside an open
        // operation.
        operation.onEditStart();

        // only the first row is the requested template
        featureData.reset();
        // After the reset, current() is the first row; it is logged to the progress with its
        // primary key and its display value.
        if (featureData.size() > 0) {
            ValueSource feature = featureData.current();
            DataColumn idColumn = FeatureTableUtils.getPrimaryColumn(featureData);
            DataColumn displayColumn = FeatureTableUtils.getDisplayColumn(featureData);
            Object label = feature.evaluate(displayColumn);
            // The label falls back to the primary key when the display column yields null, for
            // example id 42 with no display value logs 42 as both texts.
            progress.append(String.valueOf(feature.evaluate(idColumn)),
                            String.valueOf(label != null ? label : feature.evaluate(idColumn)));
        }

        // The renderer is built around this controller and applied to the same rows, layer and
        // operation, between the start and the commit or rollback.
        SingleFeatureRenderer<?> renderer = new SingleFeatureRenderer<>(this);
        renderer.apply(featureData, layer, operation);

        // Exactly one template is committed; none or several roll the edit back.
        if (featureData.size() == 1 && commitData(featureData)) {
            operation.onEditCommit();
        } else {
            // Reached with 0 rows, with more than 1, or when commitData returns false; because of
            // the short-circuit, commitData is called only when there is exactly one row.
            operation.onEditRollback();
        }

        // End and execute follow on both branches; execute comes last, once the outcome of the
        // operation is set.
        operation.onEditEnd();
        operation.execute();

        return wocommClient;
    }

    /**
     * The asynchronous variant does the same work on the calling thread.
     */
    @Override
    public EDIT_FEATURES_Client executeQueryAsync(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {
        return executeQuery(responder, featureData, layer, progress);
    }

    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES_Client g) {
        // the template is not copied from a layer of the map
        return null;
    }
}
