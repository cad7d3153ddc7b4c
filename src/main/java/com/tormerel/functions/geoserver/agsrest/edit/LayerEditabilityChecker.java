/*
 * Walks a project's editable layers and finds the REST feature layers that still lack editability
 * information. For each one it sends an editing query to its editing service. Layers are grouped
 * by the EditingOps the project's resolver returns, and each group is applied once. Progress goes
 * to a TimedAction opened for the whole check. A second, optional TimedAction supplied through
 * setProgress only receives the names of the layers that were queued.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.EditingServiceResolver;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.ops.EditingOps;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class LayerEditabilityChecker extends Holder<Project> {

    private final List<EditableLayer> layers;
    /**
     * Optional outside progress set through setProgress; it may stay null, so it is checked before
     * each use.
     */
    private TimedAction progress;

    public LayerEditabilityChecker(Project project, List<EditableLayer> layers) {
        super(project);
        this.layers = ListCopier.copy(layers);
    }

    /**
     * Returns this so the call can be chained after construction and before checkEditability.
     */
    public LayerEditabilityChecker setProgress(TimedAction progress) {
        this.progress = progress;
        return this;
    }

    private TimedAction getProgress() {
        return progress;
    }

    /**
     * The local TimedAction hides the field and is closed by try-with-resources when the check
     * ends, including when applyEdits throws. An empty layer list still opens and closes it but
     * checks nothing.
     */
    public void checkEditability() {
        try (TimedAction progress =
                new TimedAction("Checking editability of the layers on the service...", Logs.multi(Logs.FUNCTIONS_EDITING, Logs.CONFIG))) {

            if (CollectionUtils.isNotEmpty(layers))
                checkLayers(progress);
        }
    }

    private void checkLayers(TimedAction progress) {
        EditingServiceResolver<?> resolver = getValue().getMapContext().getEditingServiceResolver();
        // All collecting finishes before any applyEdits runs, and the groups are then applied in
        // HashMap order.
        collectEditServices(resolver, progress).forEach((k, v) -> k.applyEdits(v));
    }

    private Map<EditingOps<?>, List<AbstractEditingQuery>> collectEditServices(EditingServiceResolver<?> resolver, TimedAction progress) {
        Map<EditingOps<?>, List<AbstractEditingQuery>> editingServiceByLayers = new HashMap<>();

        for (EditableLayer<?> layer : layers) {
            // The message is only formatted when the action is enabled.
            if (progress.isEnabled()) {
                progress.addMessage(String.format("Layer %s on service %s...", layer.getText(), layer.getLayerSource().getIdentifier()));
            }

            // Layers whose service layer is not a FeatureLayerRest are passed over without any
            // message.
            boolean featureLayer = layer.getServiceLayer() instanceof FeatureLayerRest;
            if (featureLayer) {
                checkLayer(resolver, layer, progress, editingServiceByLayers);
            }
        }

        return editingServiceByLayers;
    }

    private void checkLayer(EditingServiceResolver<?> resolver, EditableLayer<?> layer, TimedAction progress,
            Map<EditingOps<?>, List<AbstractEditingQuery>> editingServicesByLayers) {
        // Layers that already carry editability information are reported and not queued.
        if (((FeatureLayerRest) layer.getServiceLayer()).optEditabilityInfo().isPresent()) {
            progress.addIndentedMessage("layer has already editability information set");
        } else {
            registerLayer(resolver, layer, progress, editingServicesByLayers);
        }
    }

    private void registerLayer(EditingServiceResolver<?> resolver, EditableLayer<?> layer, TimedAction progress,
            Map<EditingOps<?>, List<AbstractEditingQuery>> editingServicesByLayers) {
        try {
            // The query and the editing service are obtained before the capability check, so a
            // failure in either is caught below, even for layers that would be skipped anyway.
            AbstractEditingQuery query = EditingQueryFactory.createEditingQuery(layer);
            EditingOps<?> editService = resolver.getEditService(layer);
            if (lacksEditCapability(layer)) {
                progress.addIndentedMessage("layer has configured feature service but without editing capability");
            } else {
                if (getProgress() != null) {
                    getProgress().addMessage(layer.getQuotedName());
                }

                // Queries that share an EditingOps key go into one list. For example, three layers
                // resolved to the same service produce one applyEdits call with three queries.
                editingServicesByLayers.computeIfAbsent(editService, key -> new ArrayList<>()).add(query);
            }
        } catch (Exception e) {
            String message = "there is no service available for editing the layer (" + layer + ")";
            ThrowableUtil.logWarn(Logs.CONFIG, message, e);
            progress.addIndentedMessage(message);
        }
    }

    /**
     * True only for an AgsEditableLayer whose resolved feature service is non-null and whose
     * supports(EDITING) returns null. Other layers, and a null service, count as having the
     * capability.
     */
    private static boolean lacksEditCapability(EditableLayer<?> layer) {
        FeatureService service = getEditCapability(layer);
        return service != null && service.supports(CapabilityType.EDITING) == null;
    }

    private static FeatureService getEditCapability(EditableLayer<?> layer) {
        if (!(layer instanceof AgsEditableLayer))
            return null;

        return ((AgsEditableLayer) layer).resolveCopyFromLayers();
    }
}
