/*
 * Represents a group layer of a map service that is always composite, never feature-editable, and
 * ignores query preparation. Its table-of-contents expanded state can be forced through
 * setExpanded2; otherwise the TocItemState default applies. The legend renderer is built on first
 * request from the layer's scale range.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.LayerItem;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.TocItemState;

public class GroupLayer<T extends ServiceMarker> extends AResourceLayer<T> implements LayerItem<T>, TocItemState
{

    private MapLayerLegend<T> renderer;
    /**
     * Null means no explicit state was set, which makes isExpanded fall back to the interface
     * default.
     */
    private Boolean expanded;

    public GroupLayer(LayerInfo layerInfo)
    {
        super(layerInfo, new BaseDescriptorFactory());
    }

    public GroupLayer(Layer_Mapserver layer_mapserver, MapServiceRest service)
    {
        super(layer_mapserver, new BaseDescriptorFactory(), service);
    }

    @Override
    public Layer_Type_List getType()
    {
        return Layer_Type_List.GROUP;
    }

    /**
     * Called when extended layer properties carry an expanded flag; once set, the value overrides
     * the default for every later isExpanded call.
     */
    public void setExpanded2(final boolean expanded)
    {
        this.expanded = expanded;
    }

    @Override
    public boolean isExpanded()
    {
        if (this.expanded != null)
        {
            return this.expanded;
        }
        return TocItemState.super.isExpanded();
    }

    @Override
    public boolean isComposite()
    {
        return true;
    }

    @Override
    public boolean isFeatureEditLayer()
    {
        return false;
    }

    @Override
    public MapLayerLegend<T> getRenderer()
    {
        if (renderer == null)
        {
            renderer = new MapLayerLegend<>(getScaleRange());
        }
        return renderer;
    }

    @Override
    public void prepareToAcceptQueries()
    {
        // no-op
    }

    @Override
    public void prepareToQueryDistinctValues()
    {
        // no-op
    }
}
