/*
 * Creates editable layers from edit layer configs and resolves the single target layer of an
 * applyEdits request. createLayer first rejects untyped and group layers, then picks the editor
 * implementation by the concrete service type, handing both injected lookups through to it.
 * tryCreateLayer always returns empty, so editable layers come only from an explicit config.
 * resolveApplyEditsLayer gathers the layers of the adds, updates and deletes batches through
 * collectLayerId and demands exactly one distinct layer.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.map.editing.layer.FeatureLayerEditor;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.DefaultResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * The {@link LayerFactory} for editing layers.
 * <p>
 * The generic parameter is to carry over the generics from service and layer to factory method.
 *
 * @param <T> service marker type of the created layers
 */
public class EditLayerFactory<T extends ServiceMarker> implements LayerFactory<EDITLAYER_Config, EditableLayer, T> {
    /**
     * Resolves a repmodel to its TOC node; passed unchanged to each created editor.
     */
    private final Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> tocLookup;
    /**
     * Yields the user layers for an authorizable action; likewise passed unchanged to each created
     * editor.
     */
    private final Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> editableLayerLookup;

    public EditLayerFactory(Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> tocLookup,
                            Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> editableLayerLookup) {
        this.tocLookup = tocLookup;
        this.editableLayerLookup = editableLayerLookup;
    }

    @Override
    public Class<EditableLayer> getResourceClass() {
        return EditableLayer.class;
    }

    @Override
    public EditableLayer createLayer(MapService<T> mapService, MapLayer<T> mapLayer, EDITLAYER_Config editLayerConfig) {
        // Both checks throw before any cast, so untyped and group layers never reach the editor
        // constructors.
        rejectUntypedLayer(mapLayer);
        rejectGroupLayer(mapLayer);

        // Config and user REST services both get a FeatureLayerEditor, and a feature service gets
        // an AgsEditableLayer; any other service type throws. The map layer must be an
        // AResourceLayer, otherwise the cast fails with a ClassCastException.
        if (mapService instanceof ConfigRestService)
            return new FeatureLayerEditor(editLayerConfig, (ConfigRestService) mapService, (AResourceLayer) mapLayer, tocLookup, editableLayerLookup);
        else if (mapService instanceof UserRestService)
            return new FeatureLayerEditor(editLayerConfig, (UserRestService) mapService, (AResourceLayer) mapLayer, tocLookup, editableLayerLookup);
        else if (mapService instanceof AgsFeatureService)
            return new AgsEditableLayer(editLayerConfig, (AgsFeatureService) mapService, (AResourceLayer) mapLayer, tocLookup, editableLayerLookup);
        else
            throw UncheckedException.ns("Supporting only ArcGIS Server map or feature service!");
    }

    @Override
    public Optional<EditableLayer> tryCreateLayer(MapService<T> mapService, MapLayer<T> mapLayer) {
        // No fallback: without an edit layer config there is no editable layer.
        return Optional.empty();
    }

    /**
     * Rejects untyped REST layers, which cannot be edited.
     */
    private static <T extends ServiceMarker> void rejectUntypedLayer(MapLayer<T> mapLayer) {
        if (mapLayer instanceof DefaultResourceLayer)
            throw UncheckedException.ns("Editing of an untyped REST layer is not supported! Possible scenario: layer initialisation failed (there are not enough details about the kind of the layer).");
    }

    /**
     * For editing to be possible a layer must not refer to a group layer.
     */
    private static <T extends ServiceMarker> void rejectGroupLayer(MapLayer<T> mapLayer) {
        if (mapLayer instanceof GroupLayer)
            throw UncheckedException.ns("Editing of a group REST layer is not supported! Possible scenario: misconfiguration (check your project configuration).");
    }

    public static EditableLayer<?> resolveApplyEditsLayer(BaseEditBatch<AbstractEditingQuery> adds, BaseEditBatch<AbstractEditingQuery> updates, BaseEditBatch<AbstractEditingQuery> deletes) {
        // A HashSet, so batches that point to the same layer by equals count once.
        final Set<EditableLayer<?>> layers = new HashSet<>();
        // Each id is used only in the error messages; an absent batch or batch layer reads as
        // "N/A".
        String addsLayerId = collectLayerId(adds, layers);
        String updatesLayerId = collectLayerId(updates, layers);
        String deletesLayerId = collectLayerId(deletes, layers);

        // Example: adds and deletes on layer A with updates null give a set of size one and return
        // A; adds on A and updates on B give size two and throw, naming both ids.
        if (layers.size() > 1)
            throw UncheckedException.ns("For ApplyEdits all given parameters 'adds' (layerId=" + addsLayerId + "), 'updates' (layerId=" + updatesLayerId + ") and 'deletes' (layerId=" + deletesLayerId + ") must refer to the same layer (table). No layerId could be determined, aborting applyEdits operation.");
        else if (layers.isEmpty())
            throw UncheckedException.ns("For ApplyEdits at least one of three parameters 'adds', 'updates' and 'deletes' must be set (i.e. non-null). No layerId could be determined, aborting edit operation.");

        // Exactly one element is present at this point.
        return layers.iterator().next();
    }

    /**
     * Adds the batch's user layer to the set and returns its resource identifier; a null batch or
     * a batch without a user layer adds nothing and returns "N/A".
     */
    private static String collectLayerId(BaseEditBatch<AbstractEditingQuery> editBatch, Set<EditableLayer<?>> layers) {
        if (editBatch != null) {
            final EditableLayer editableLayer = editBatch.getUserLayer();
            if (editableLayer != null) {
                final String layerId = editableLayer.getResource().getIdentifier();
                layers.add(editableLayer);
                return layerId;
            }
        }
        return "N/A";
    }
}
