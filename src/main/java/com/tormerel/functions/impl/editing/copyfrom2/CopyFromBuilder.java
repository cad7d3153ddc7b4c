/*
 * Resolves, in the constructor, which layers can serve as copy-from sources for one editable
 * target layer. Candidates are first narrowed to those the current layer access allows for spatial
 * selection. Then either every candidate not sharing the target's layer mapping (when the
 * configured list is empty) or each configured entry matched by its mapping is checked for
 * compatibility. Each check yields a CopyFromResult holding a CopyFromLayer or a message with an
 * optional exception; failures disable the configured entry or go to the protocol. Finally a
 * configured default that did not resolve is reported, and the static findField helper looks up a
 * row's source column for an edit field.
 */
package com.tormerel.functions.impl.editing.copyfrom2;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.COPY_FROM_M_LAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.field.AbstractFieldContainer;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;

public class CopyFromBuilder {

    private final EditableLayer<?> copyToLayer;
    /**
     * Filled only during construction; getLayers() hands out a copy, so callers cannot change this
     * list.
     */
    private final List<CopyFromLayer> layers = new ArrayList<>();

    public CopyFromBuilder(EditableLayer<?> copyToLayer, Collection<AuthorizableUserLayer> availableLayers, TimedAction protocol) {
        this.copyToLayer = Objects.requireNonNull(copyToLayer, "copytoLayer must not be null");
        resolveLayers(availableLayers, protocol);
    }

    public List<CopyFromLayer> getLayers() {
        return new ArrayList<>(layers);
    }

    private void resolveLayers(Collection<AuthorizableUserLayer> availableLayers, TimedAction protocol) {

        // With no copy-from section in the edit config, the list stays empty and nothing is
        // reported. An empty section instead means every available layer is a candidate.
        if (hasNoCopyFromLayers()) return;

        availableLayers = filterSelectable(availableLayers);

        addLayers(availableLayers, protocol);
        reportMissingDefault(protocol);
    }

    private static Collection<AuthorizableUserLayer> filterSelectable(Collection<AuthorizableUserLayer> availableLayers) {
        // Without a current layer access, all layers pass unfiltered. Otherwise only those in the
        // SELECT_SPATIAL list are kept, in the order of availableLayers.
        if (LayerAccesses.currentAccess() != null) {
            List<AuthorizableUserLayer> selectable = new ArrayList<>();
            List<AuthorizableUserLayer> layersForAction = LayerAccesses.currentAccess().layersFor(EAuthorizableAction.SELECT_SPATIAL);
            for (AuthorizableUserLayer l : availableLayers) {
                if (layersForAction.contains(l)) {
                    selectable.add(l);
                }
            }

            return selectable;
        } else {
            return availableLayers;
        }
    }

    private boolean hasNoCopyFromLayers() {
        return copyToLayer.getEditConfig().getCOPY_FROM_M_LAYERS() == null;
    }

    private void addLayers(Collection<AuthorizableUserLayer> availableLayers, TimedAction protocol) {
        // An empty configured list switches to the default mode, which tries every selectable
        // layer; a non-empty list restricts candidates to the configured entries.
        List<COPY_FROM_M_LAYER_Config> mLayers = copyToLayer.getEditConfig().getCOPY_FROM_M_LAYERS().getCOPY_FROM_M_LAYERS();
        if (mLayers.isEmpty()) {
            addDefaultLayers(availableLayers, protocol);
        } else {
            addConfiguredLayers(availableLayers, protocol, mLayers);
        }
    }

    private void addDefaultLayers(Collection<AuthorizableUserLayer> availableLayers, TimedAction protocol) {
        for (AuthorizableUserLayer layer : availableLayers) {
            // Skips layers whose mapping is the same object (compared with ==) as the target's
            // mapping, so the target is not offered as its own source. Layers without a layer
            // config are kept.
            if (layer.getLayerConfig() != null && layer.getLayerConfig().getRef_Layerid_Mapping() == copyToLayer.getEditConfig().getRef_Layerid_Mapping()) continue;
            tryCreateLayer(layer, null, protocol).ifPresent(layers::add);
        }
    }

    private void addConfiguredLayers(Collection<AuthorizableUserLayer> availableLayers, TimedAction protocol, List<COPY_FROM_M_LAYER_Config> mLayers) {
        for (COPY_FROM_M_LAYER_Config mLayerConfig : mLayers) {

            // findMatching may return null when the configured layer is not among the filtered
            // candidates. That case only adds a protocol message and does not disable the entry.
            AuthorizableUserLayer matching = UserLayerUtils.findMatching(LayerMappingFactory.create(mLayerConfig), availableLayers);
            if (matching != null) {
                tryCreateLayer(matching, mLayerConfig, protocol).ifPresent(layers::add);
            } else {
                protocol.addMessage("ignoring copyfrom layer (" + ((LAYERID_MAPPING_Config) mLayerConfig.getRef_Layerid_Mapping()).getLayer_Identifier() + ") because it could not be found, possibly the user is not allowed to search on that layer, or it was excluded at init");
            }
        }
    }

    private void reportMissingDefault(TimedAction action) {
        // The default mapping comes from the copy-from section itself, not from the individual
        // entries.
        LAYERID_MAPPING_Config defaultMapping = (LAYERID_MAPPING_Config) copyToLayer.getEditConfig().getCOPY_FROM_M_LAYERS().getRef_Layerid_Mapping();
        if (defaultMapping != null) {
            // The default flag was set per layer in createLayerResult, so this only checks whether
            // any created layer carries it.
            boolean defaultFound = this.layers.stream().anyMatch(CopyFromLayer::isDefault);
            if (!defaultFound) {
                action.addMessage("failed to resolve default copyfrom layer (" + defaultMapping.getLayer_Identifier() + ")", null);
            }
        }
    }

    private Optional<CopyFromLayer> tryCreateLayer(AuthorizableUserLayer lyr, COPY_FROM_M_LAYER_Config mLayerConfig, TimedAction protocol) {

        // Entries that report isDisabled are skipped without any message.
        if (mLayerConfig != null && mLayerConfig.isDisabled()) {
            return Optional.empty();
        }

        // On failure, a configured entry is passed to disable() with the message, exception and
        // the copy-not-possible error code. A default candidate, whose config is null, only adds
        // the message to the protocol, and only when a protocol was given.
        return createLayerResult(lyr, mLayerConfig).resolve((msg, exc) -> {

            if (mLayerConfig != null && !mLayerConfig.isDisabled()) {
                mLayerConfig.disable(msg, exc, LOG_ERROR_CODE.EDIT_ACTION_COPY_NOT_POSSIBLE);
            } else if (protocol != null) {
                protocol.addMessage(msg);
            }
        });
    }

    private CopyFromResult createLayerResult(AuthorizableUserLayer lyr, COPY_FROM_M_LAYER_Config mLayerConfig) {

        // Checks run in order and the first failure wins. For example, a polygon source fails the
        // polyline check; a polyline source into a target whose edit rules give POINT fails the
        // second check; a non-editable polyline source fails the third. Any exception becomes an
        // error result carrying the exception.
        try {
            SpatialLayer<?> fromTableW = lyr.getResource().getSpatialLayer();
            SpatialLayer<?> toTableW = copyToLayer.getResource().getSpatialLayer();

            ShapeType shapeType = copyToLayer.getEditRules();

            if (fromTableW.getGeometryType() != ShapeType.POLYLINE) {
                return CopyFromResult.ofMessage("Incompatible geometry type - only " + ShapeType.POLYLINE + " supported  on source layers for CopyFromM and EditByM. Can not copy from the layer " + lyr.toString() + " (" + fromTableW.getGeometryType() + ")");
            }

            if (shapeType != fromTableW.getGeometryType()) {
                return CopyFromResult.ofMessage("Incompatible geometry types. Can not copy from the layer " + lyr.toString() + " (" + fromTableW.getGeometryType() + ") to the layer " + copyToLayer.toString() + " (" + shapeType + ")");
            }

            if (!lyr.isEditable()) {
                return CopyFromResult.ofMessage("LinearReferencing required on source layers for CopyFromM and EditByM. Can not copy from the layer " + lyr.toString());
            }

            List layerFields = matchColumns(toTableW, fromTableW);

            // mLayerConfig is null for default candidates, which are labelled by their display column.
            LayerField<?> labelField = fromTableW.getColumn_2(mLayerConfig != null ? mLayerConfig.getLabelfield() : fromTableW.getDisplayColumn().getName());
            boolean isDefaultLayer = isDefaultLayer(lyr);

            return CopyFromResult.ofLayer(new CopyFromLayer(lyr, layerFields, labelField, isDefaultLayer));

        } catch (Exception e) {
            return CopyFromResult.ofError("Can not copy from the layer " + lyr.toString() + " to the layer " + copyToLayer.toString(), e);
        }
    }

    private boolean isDefaultLayer(AuthorizableUserLayer lyr) {
        // A layer without a layer config is never the default; otherwise its mapping must be the
        // same object as the section's default mapping.
        return lyr.getLayerConfig() != null && lyr.getLayerConfig().getRef_Layerid_Mapping() == copyToLayer.getEditConfig().getCOPY_FROM_M_LAYERS().getRef_Layerid_Mapping();
    }

    /**
     * Carries either a created layer or a failure message with an optional exception, so
     * tryCreateLayer can choose how to report failures.
     */
    private static class CopyFromResult {

        private final CopyFromLayer layer;
        private final String message;
        private final Exception exception;

        private CopyFromResult(CopyFromLayer layer, String message, Exception exception) {
            this.layer = layer;
            this.message = message;
            this.exception = exception;
        }

        protected static CopyFromResult ofLayer(CopyFromLayer layer) {
            return new CopyFromResult(layer, null, null);
        }

        protected static CopyFromResult ofMessage(String msg) {
            return new CopyFromResult(null, msg, null);
        }

        protected static CopyFromResult ofError(String msg, Exception exc) {
            return new CopyFromResult(null, msg, exc);
        }

        /**
         * Returns the layer when present; otherwise hands the message and exception to the action
         * and returns empty, so each failure is reported exactly once.
         */
        protected Optional<CopyFromLayer> resolve(BiConsumer<String, Exception> action) {
            if (layer != null) {
                return Optional.of(layer);
            } else {
                action.accept(message, exception);
                return Optional.empty();
            }
        }
    }

    /**
     * Returns source columns in the order of the target columns. A target column is skipped when
     * the source has no column with its key, when its field type is not editable, or when the two
     * are incompatible. For example, target A (editable), B (read-only), C (editable) against a
     * source with A and B gives at most A.
     */
    private static List<LayerField<? extends ServiceMarker>> matchColumns(SpatialLayer<?> targetLayer, SpatialLayer<?> sourceLayer) {

        List<LayerField<? extends ServiceMarker>> result = new ArrayList<>();
        List<? extends LayerField<? extends ServiceMarker>> targetFields = targetLayer.getColumns();

        for (LayerField<?> targetField : targetFields) {
            LayerField<?> sourceField = findColumn(sourceLayer, targetField);
            if (!isNotEditable(targetField, sourceField)) {
                if (!((LayerField) targetField).isCompatibleWith(sourceField)) continue;
                result.add(sourceField);
            }
        }
        return result;
    }

    private static <T extends ServiceMarker> LayerField<T> findColumn(SpatialLayer<T> sourceLayer, LayerField<?> targetField) {
        // Looks up by the target field's key; the cast is unchecked, and the result is null when
        // the source has no such column.
        return (LayerField<T>) sourceLayer.getColumn(targetField.getKey());
    }

    /**
     * Yields a column only for a FeatureQuery row whose column set is an AbstractFieldContainer
     * backed by a SpatialLayer. Every other row, or a missing key, yields empty.
     */
    public static Optional<LayerField<?>> findField(ValueSource row, EditField<?> field) {

        if (row instanceof FeatureQuery) {
            ColumnSet columnSet = ((FeatureQuery) row).getColumnSet();
            if (columnSet instanceof AbstractFieldContainer) {
                DataTable container = ((AbstractFieldContainer) columnSet).getContainer();
                if (container instanceof SpatialLayer) {
                    return Optional.ofNullable(findColumn((SpatialLayer) container, field));
                }
            }
        }
        return Optional.empty();
    }

    private static boolean isNotEditable(LayerField<? extends ServiceMarker> targetField, LayerField<? extends ServiceMarker> sourceField) {
        // A missing source column counts as not editable, so matchColumns drops it before the
        // compatibility check.
        return sourceField == null || !targetField.getFieldType().isEditable().getValue();
    }
}
