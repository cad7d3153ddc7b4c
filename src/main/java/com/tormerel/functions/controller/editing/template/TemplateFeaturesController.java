/*
 * Answers the request for all template features of one template layer of an edit layer.
 * getEditData returns the full templates iterator of the template layer found by
 * findTemplateLayer, which TemplateFeatureController also uses. Both query entry points hand the
 * rows to executeEdit, which fills their attributes into the progress and then ends and executes a
 * FeatureEditOperation without calling start, commit or rollback on it. The edit layer id comes
 * straight from the request, and no map layer is reported as the source of the features.
 */
package com.tormerel.functions.controller.editing.template;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.edit.FeatureTableUtils;
import com.tormerel.functions.controller.editing.render.EditFeatureResponder;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.operation.feature.FeatureEditOperation;
import com.tormerel.functions.impl.editing.operation.feature.OperationType;
import com.tormerel.functions.impl.editing.templates.TemplateLayer;

import java.util.List;

/**
 * Returns every template feature of one template layer of an edit layer, without per-feature
 * commit; the client offers them to create a new feature from.
 */
public class TemplateFeaturesController extends EditFeatureHandler<EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client> {

    @Inject
    public TemplateFeaturesController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    /**
     * The edit layer id is read directly from the layer id field of the request.
     */
    @Override
    protected StringIdentifier resolveLayer(EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client g) {
        return Identifiers.ofString(g.getLayerid());
    }

    /**
     * Unlike the single-template handler, no fid set narrows the iterator, so the response holds
     * every template row of the layer.
     */
    @Override
    protected RowIterator getEditData(EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client g) {
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for all template features of the template layer...");
        }
        // every template of the layer, not narrowed by a selection
        return findTemplateLayer(g.getLayerid(), g.getCopyfrom_Layerid()).getTemplatesIterator();
    }

    /**
     * Finds the template layer of the edit layer whose layer equals the requested template layer id.
     * The first match wins; no match fails the request.
     */
    static TemplateLayer findTemplateLayer(String editLayerId, String templateLayerId) {
        // The edit layer is resolved through EditorResolver, not through the EditorLookup given to
        // the constructor.
        EditableLayer<?> editableLayer = EditorResolver.resolve(Identifiers.ofString(editLayerId));

        // The template layer id is turned into a named-layer identifier so it can be compared with
        // equals against each template layer's descriptor.
        NamedLayerIdentifier sourceLayerId = Identifiers.ofNamedLayer(templateLayerId);

        // Template layers are checked in the order getTemplateLayers returns them; if two share
        // the descriptor, the first one is used.
        for (TemplateLayer source : editableLayer.getTemplateLayers()) {
            if (sourceLayerId.equals(source.getLayerDescriptor())) {
                return source;
            }
        }

        // The throw happens only after every template layer was compared; the message names both
        // the requested template layer and the edit layer.
        throw ThrowableUtil.create("No template layer with id " + sourceLayerId + " found for edit layer " + editableLayer.getIdentifier());
    }

    @Override
    public void validateEdit(EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client g, List<String> fields) {
        // the templates carry their own fields
    }

    /**
     * The responder and the layer argument are dropped; executeEdit gets null for the renderer and
     * for the RES_Client.
     */
    @Override
    public EDIT_FEATURES_Client executeQuery(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {
        return executeEdit(null, featureData, progress, null);
    }

    /**
     * Same as executeQuery, on the calling thread and with the same nulls.
     */
    @Override
    public EDIT_FEATURES_Client executeQueryAsync(EditFeatureResponder responder, RowIterator featureData, EditableLayer layer, DetailBuilder progress) {
        return executeEdit(null, featureData, progress, null);
    }

    @Override
    public EDIT_FEATURES_Client executeEdit(EditFeatureResponder renderer, RowIterator featureData, DetailBuilder progress, RES_Client geo) {

        if (getProgress().isEnabled()) {
            getProgress().log("Rendering the 'template features' response...");
        }

        EDIT_FEATURES_Client response = new EDIT_FEATURES_Client();
        // The feature count is the size of the full template iterator, for example 3 for a
        // template layer with three templates.
        response.setFeaturecount(featureData.size());

        // The operation receives resolveUserMessage() where the single-template handler passes the
        // edit layer, and null in the fifth position as there.
        FeatureEditOperation operation = FeatureEditOperation.create(OperationType.GET_TEMPLATE_FEATURES,
                                                                     resolveUserMessage(),
                                                                     getFeature(),
                                                                     response,
                                                                     null,
                                                                     featureData
        );

        // The attributes of the rows go into the progress builder here; no row is committed on its
        // own.
        FeatureTableUtils.fillAttributes(featureData, progress);

        // Only end and execute are called on this operation, in that order.
        operation.onEditEnd();
        operation.execute();

        return response;
    }

    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES_Client g) {
        // the template features are not copied from a layer of the map
        return null;
    }
}
