package com.tormerel.functions.impl.registry;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Access to the edit layers of the current session, looked up by their edit configuration.
 */
public class LayerRegistry {

    private static final LayerRegistry MANAGER = new LayerRegistry();

    protected LayerRegistry() {
    }

    /**
     * @return the registry for the current session; it reads the session's edit layer sources on
     *         each call to {@link #getLayers()}
     */
    public static LayerRegistry getManager() {
        return MANAGER;
    }

    /**
     * @return a snapshot of the edit layers of the current session; empty when the session has no
     *         edit layer sources
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Layers getLayers() {
        List<EditableLayer<?>> layers = new ArrayList<>();
        // The raw Collection cast lets the resources be added without a generic type check, as in
        // EditLayerLookup.
        layers.addAll((Collection) Optional.ofNullable(EditLayerSourcesKt.current())
                .map(ResourceAgent::getResources).orElseGet(ArrayList::new));
        return new Layers(layers);
    }

    /**
     * The edit layers known at the time of {@link LayerRegistry#getLayers()}.
     */
    public static final class Layers {

        private final List<EditableLayer<?>> layers;

        Layers(List<EditableLayer<?>> layers) {
            this.layers = layers;
        }

        /**
         * @return the edit layer whose edit configuration equals the given one, or null when none
         *         matches (also for a null key)
         */
        public EditableLayer<?> getLayerByKey(EDITLAYER_Config key) {
            if (key == null) {
                return null;
            }
            for (EditableLayer<?> layer : layers) {
                if (key.equals(layer.getEditConfig())) {
                    return layer;
                }
            }
            return null;
        }

        public List<EditableLayer<?>> asList() {
            return Collections.unmodifiableList(layers);
        }
    }
}
