/*
 * Collects the feature templates an editable layer may use. On first request it finds the matching
 * layer on the layer's copy-from feature service, reads that layer's templates and keeps those
 * that pass ValidatedTemplate.validate. Loading runs once inside a TimedAction, whose messages
 * record why templates were dropped. A missing service, a missing or non-feature layer, or
 * auditing on a layer that has templates yields an empty list instead of an error, and that empty
 * list is cached like a full one.
 */
package com.tormerel.functions.geoserver.agsrest.templates.validation;

import com.tormerel.comm.beans.esri.Feature_Template;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerFeatureTemplates {
    private static final String FAILED_MESSAGE_PREFIX = "Failed to get feature templates for the layer \"";
    private final AgsEditableLayer layer;
    /**
     * null until the first getTemplates call, and never null after it.
     */
    private List<ValidatedTemplate> templates;

    public LayerFeatureTemplates(AgsEditableLayer userLayer) {
        this.layer = userLayer;
    }

    private void load() {
        // Assigned before the early return, so a missing copy-from service still counts as loaded
        // and is not retried.
        templates = new ArrayList<>();
        if (null == layer.resolveCopyFromLayers()) {
            return;
        }
        try (TimedAction timer = new TimedAction("Initializing the feature templates for editing", Logs.FUNCTIONS_EDITING)) {
            List<ValidatedTemplate> layerTemplates = loadTemplates(layer.resolveCopyFromLayers(), layer, timer);
            templates.addAll(layerTemplates);
        }
    }

    public List<ValidatedTemplate> getTemplates() {
        if (null == templates) {
            load();
        }
        return templates;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("userLayerEdit", layer.getIdentifier());
        // Shows null for the templates until they are loaded; toString itself does not trigger a
        // load.
        builder.append("featureTemplates", templates);
        return builder.toString();
    }

    private static <T extends ServiceMarker> List<ValidatedTemplate> loadTemplates(FeatureService mapservice, EditableLayer<T> userLayer, TimedAction timer) {
        if (mapservice == null) {
            String name = "Failed to get feature templates for the layer \"" + userLayer.getIdentifier() + "\", feature service is null";
            ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, name, null);
            return Collections.emptyList();
        }
        // The service layer is matched by the editable layer's service-layer identifier.
        MapLayer mapLayer = mapservice.findLayer(userLayer.getServiceLayer().getIdentifier());
        if (mapLayer == null) {
            String name = "Failed to get feature templates for the layer \"" + userLayer.getIdentifier() + "\", layer on service is null";
            ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, name, null);
            return Collections.emptyList();
        }

        if (!(mapLayer instanceof FeatureLayerRest)) {
            ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, "Failed to get feature templates for the layer \"" + userLayer.getIdentifier() + "\", layer is not a FeatureLayer.", null);
            return Collections.emptyList();
        }
        FeatureLayerRest serviceLayer = (FeatureLayerRest) mapLayer;

        List<Feature_Template> templates = serviceLayer.getTemplates();
        // With auditing enabled, all templates are dropped before any validation; the count goes
        // to the debug log and, when enabled, to the timer.
        if (!Objects.isVoid(templates) && userLayer.isAuditEnabled()) {
            String message = "Layer \"" + userLayer.getIdentifier() + "\" has hierarchical lookups defined in WebOffice, ignoring all " + templates.size() + " feature templates";
            ThrowableUtil.logDebug(Logs.FUNCTIONS_EDITING, message, null);
            if (timer.isEnabled()) {
                timer.addMessage(message);
            }
            return Collections.emptyList();
        }
        // Validate Feature Templates
        List<ValidatedTemplate> validatedTemplates = new ArrayList<>();
        // Templates keep the service's order, and a failed validation drops only that one
        // template.
        for (Feature_Template template : templates) {
            ValidatedTemplate validatedTemplate = new ValidatedTemplate(template);
            boolean ok = validatedTemplate.validate(serviceLayer, userLayer, timer);
            if (ok) {
                validatedTemplates.add(validatedTemplate);
            }
        }
        return validatedTemplates;
    }

}
