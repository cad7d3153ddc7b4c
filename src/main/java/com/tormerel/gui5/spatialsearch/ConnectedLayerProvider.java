/*
 * Supplies the spatial search with the current session group project's connected layers, as
 * organized by LayerSelection. It replaces the base filter so that no layer is dropped for TOC
 * visibility.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ConnectedLayerProvider extends SpatialsearchLayerProvider {

    @Override
    protected List<FilterableParameter> getLayers() {
        // Copying into a new ArrayList hands the base class a list of its own rather than the
        // collection organizeLayers returns.
        return new ArrayList<>(LayerSelection.organizeLayers(GroupProjectSession.requireGroupProject().getLayers().getConnectedLayers()));
    }

    @Override
    protected <T extends FilterableParameter> Function<List<T>, List<T>> layerFilter() {
        // The identity function passes every layer through unchanged.
        return Function.identity();
    }

}
