/*
 * Supplies the spatial search with every identifiable layer from LayerSelection. The base class
 * then narrows these with its default TOC-visibility filter and groups them.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerSelection;

import java.util.List;

public class AllLayerProvider extends SpatialsearchLayerProvider {

    @Override
    protected List<FilterableParameter> getLayers() {
        return LayerSelection.getIdentifiableLayers();
    }

}
