/*
 * Supplies the spatial search with the selectable layers from LayerSelection. The base class then
 * applies its default TOC-visibility filter.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerSelection;

import java.util.List;

public class DefaultLayerProvider extends SpatialsearchLayerProvider {

    @Override
    protected List<FilterableParameter> getLayers() {
        return LayerSelection.getSelectableLayers();
    }

}
