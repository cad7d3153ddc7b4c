/*
 * Sets up a layer's editability in a fixed order of steps, logging each to the given TimedAction:
 * geometry first, then attributes, then feature-based rules. The wrapped EditableLayer is kept by
 * the Holder base and read back with getValue() for every Editability and DefinedByFeatureRegistry
 * call.
 */
package com.tormerel.functions.impl.editing.data.editlayer;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.impl.editing.editability.rules.DefinedByFeatureRegistry;

public class EditLayerEditabilityConfigurer extends Holder<EditableLayer<?>> {

    public EditLayerEditabilityConfigurer(EditableLayer<?> editLayer) {
        super(editLayer);
    }

    /**
     * Runs the three steps in this order, and the last one depends on Editability.isRestricted for
     * the same layer. The timer must not be null, since every step calls addMessage on it.
     */
    public void configure(TimedAction timer) {
        configureGeometryEditability(timer);
        configureAttributeEditability(timer);
        configureFeatureBasedEditability(timer);
    }

    private void configureGeometryEditability(TimedAction timer) {
        // Configure createability of geometry:
        timer.addMessage("Evaluating geometry createability on layer...");
        Editability.startLogging(getValue(), timer);
        // Configure changeability of geometry:
        timer.addMessage("Evaluating geometry changeability on layer...");
        Editability.stopLogging(getValue(), timer);
    }

    private void configureAttributeEditability(TimedAction timer) {
        // Configure createability of attributes:
        timer.addMessage("Evaluating attributes createability on layer...");
        Editability.resetLogging(getValue(), timer);
        // Configure changeability of attributes:
        timer.addMessage("Evaluating attributes changeability on layer...");
        Editability.clearLogging(getValue(), timer);
    }

    private void configureFeatureBasedEditability(TimedAction timer) {
        // Configure feature-based editability (if restricted):
        if (Editability.isRestricted(getValue())) {
            // Configure changeability of geometry:
            timer.addMessage("Configuring feature-based geometry changeability...");
            // The registry rules are loaded geometry first, then attributes, then delete, each
            // after its own timer message.
            DefinedByFeatureRegistry.loadGeometryRule(getValue(), timer);
            // Configure changeability of attributes:
            timer.addMessage("Configuring feature-based attributes changeability...");
            DefinedByFeatureRegistry.loadAttributesRule(getValue(), timer);
            // Configure deletability of attributes:
            timer.addMessage("Configuring feature-based attributes deletability...");
            DefinedByFeatureRegistry.loadDeleteRule(getValue(), timer);
        }
    }
}
