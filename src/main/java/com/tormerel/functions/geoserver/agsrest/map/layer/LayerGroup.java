/*
 * Groups layer descriptions under one group layer in the table of contents. Children are added one
 * at a time and kept in insertion order. A visibility query walks them only while the group itself
 * is visible. The view and copy methods return new LayerGroup copies, and the map, child and
 * resource views return the group layer.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocRootGroup;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.List;

public class LayerGroup<T extends ServiceMarker> extends MapLayerBase<T> implements TocRootGroup<T> {

	
	/**
	 * Children are kept in insertion order. A copy made by the copy constructor starts with this
	 * list empty, because that constructor only passes the superclass state on.
	 */
	private final List<TocSubGroup<T>> childLayers = new ArrayList<>();


	protected LayerGroup(LayerGroup<T> layerDescription) {
		super(layerDescription);
	}


	public LayerGroup(GroupLayer<T> groupLayer) {
		super(groupLayer);
	}

	
	public LayerGroup<T> copyLayerGroup() {
		return new LayerGroup<>(this);
	}

	
	@Override
	public List<AbstractLayerDescription<T>> getVisibleLayers(List<CenteredPolygon> polygon) {
		List<AbstractLayerDescription<T>> result = new ArrayList<>();
		// A hidden group yields an empty list even if its children are visible. Otherwise each
		// child's own visible layers are appended in child order: children A and B give A's
		// entries followed by B's.
		if (getGroupState().isVisible())
			for (TocNode<T> p : childLayers)
				result.addAll(((AbstractLayerDescription) p).getVisibleLayers(polygon));

		return result;
	}


	public GroupLayer<T> getGroupLayer() {
		return (GroupLayer<T>) super.getServiceLayer();
	}


	@Override
	public List<TocSubGroup<T>> getChildren() {
		return this.childLayers;
	}


	@Override
	public void addChild(TocNode<T> layerDescriptor) {
		// Every child must be a TocSubGroup, or this cast fails.
		childLayers.add((TocSubGroup<T>) layerDescriptor);
	}

	
	@Override
	public AbstractLayer<T> getServiceLayer() {
		return getGroupLayer();
	}
	
	
	@Override
	public TocSubGroup asTocSubGroup() {
		return copyLayerGroup();
	}

	
	@Override
	public ChildLayer asChildLayer() {
		return getGroupLayer();
	}

	
	@Override
	public TocNode asTocNode() {
		return copyLayerGroup();
	}

	
	@Override
	public MapLayer asMapLayer() {
		return getGroupLayer();
	}


	@Override
	public IObjectCopy copy() {
		return copyLayerGroup();
	}


	@Override
	public AResourceLayer getResourceLayer() {
		return getGroupLayer();
	}

}
