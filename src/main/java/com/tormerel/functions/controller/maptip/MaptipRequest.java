/*
 * Carries the inputs of one maptip request: the map frame, fixed at construction, plus a
 * selection, layer name, logger and record-key listener. Each setter replaces the stored value,
 * and only the map frame cannot change.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.data.keys.FeatureRecordKey;

import java.util.Optional;
import java.util.function.Consumer;

public class MaptipRequest {

    private final MapFrame mapContext;
    private MaptipSelection selection;
    private String layerName;
    private TimedAction logger;
    private Consumer<FeatureRecordKey> listener;

    public MaptipRequest(MapFrame mapContext) {
        this.mapContext = mapContext;
    }

    /**
     * Returns the listener, or one that does nothing if none is set.
     */
    public Consumer<FeatureRecordKey> getListener() {
        // Falls back to a no-op consumer so callers can invoke the listener without a null check;
        // without a listener, each call creates a new one.
        return Optional.ofNullable(listener).orElse(e -> {
        });
    }

    public void setListener(Consumer<FeatureRecordKey> listener) {
        this.listener = listener;
    }

    public void setSelection(MaptipSelection selection) {
        this.selection = selection;
    }

    public MaptipSelection getSelection() {
        return selection;
    }

    public MapFrame getMapContext() {
        return mapContext;
    }

    public void setLogger(TimedAction logger) {
        this.logger = logger;
    }

    public TimedAction getLogger() {
        return logger;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

}
