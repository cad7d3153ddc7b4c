/*
 * Checks each editable layer of a project to see whether its editability restriction agrees with
 * its defined-by-feature rules, and reports every mismatch as a warning instead of failing. Layers
 * from two sources are put into one list, and each layer is then tested on its own. Each warning
 * goes into the timed span and to the editing and config logs through logWarning. The check
 * returns nothing, so these warnings are its only result.
 */
package com.tormerel.core.authorization.editing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.NoOpTimedAction;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.editability.rules.DefinedByFeatureRuleBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Validator for editing configuration
 *
 */
class EditConfigValidator {

    /**
     * Private so that only the static methods are used.
     */
    private EditConfigValidator() {
        // utility class, do not create
    }

    /**
     * Entry point used by the edit tool check; it delegates to validateEditConfig, which only
     * logs.
     */
    static void validate(final GroupProject project) {
        validateEditConfig(project);
    }

    private static void validateEditConfig(final GroupProject project) {
        // The first action collects the warning texts, and the second, a NoOpTimedAction, is
        // handed to the rule builders so they stay separate from sp. Both are closed when the try
        // block ends, also on an exception.
        try (TimedAction sp = new TimedAction("Validating configuration of the edit tool", Logs.FUNCTIONS_EDITING);
             TimedAction noOpLogger = new NoOpTimedAction()) {

            // Duplicates are not removed, so a layer returned by both sources is checked, and
            // warned about, twice.
            final List<EditableLayer> layers = new ArrayList<>();

            // collect all editable layers from both layer configurations
            layers.addAll(EditLayerSourcesKt.of(project).getLayers());
            layers.addAll(EditLayersAccess.getForProject(project).getLayers());

            for (EditableLayer layer : layers) {
                // This result decides whether the layer counts as feature-based for the three
                // checks below.
                final boolean isFeatureBased = Editability.isRestricted(layer);
                // Both Optionals are only tested for presence, and their contents are not used
                // here.
                final Optional<?> attrRule =
                        new DefinedByFeatureRuleBuilder(layer, noOpLogger).buildAttributesRule();
                final Optional<?> geomRule =
                        new DefinedByFeatureRuleBuilder(layer, noOpLogger).buildGeometryRule();

                // Case table: not feature-based with an attribute rule warns, and not
                // feature-based with a geometry rule warns separately, so both can fire for one
                // layer. Feature-based with neither rule warns, and feature-based with at least
                // one rule gives no warning.
                if (!isFeatureBased && attrRule.isPresent()) {
                    final String warnMsg = "Layer " + StringUtils.wrap(layer.getIdentifier(), "'") +
                            " has valid defined-by-feature configuration for attributes change, " +
                            "even edit type of this layer is not configured as feature-based but " +
                            StringUtils.wrap(layer.getEditConfig().getEdit_Type().name(), "'") +
                            ". Please check configuration of the project! " +
                            "Defined-by-feature configuration will be ignored!";
                    logWarning(warnMsg, sp);
                }

                if (!isFeatureBased && geomRule.isPresent()) {
                    final String warnMsg = "Layer " + StringUtils.wrap(layer.getIdentifier(), "'") +
                            " has valid defined-by-feature configuration for geometry change, " +
                            "even edit type of this layer is not configured as feature-based but " +
                            StringUtils.wrap(layer.getEditConfig().getEdit_Type().name(), "'") +
                            ". Please check configuration of the project! " +
                            "Defined-by-feature configuration will be ignored!";
                    logWarning(warnMsg, sp);
                }

                if (isFeatureBased && !attrRule.isPresent() && !geomRule.isPresent()) {
                    final String warnMsg = "Edit type of the layer " + StringUtils.wrap(layer.getIdentifier(), "'") +
                            " is configured as feature-based, but the layer has no valid defined-by-feature configuration " +
                            "for both geometry and attributes change. Please check configuration of the project!";
                    logWarning(warnMsg, sp);
                }
            }
        }
    }

    /**
     * The same text is recorded on the span and logged as a warning to both the editing and config
     * loggers.
     */
    private static void logWarning(final String message, final TimedAction span) {
        span.addMessage(message);
        Logs.multi(Logs.FUNCTIONS_EDITING, Logs.CONFIG).warn(message);
    }

}
