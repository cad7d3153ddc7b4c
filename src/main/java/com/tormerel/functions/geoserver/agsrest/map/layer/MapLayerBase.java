/*
 * Base for table-of-contents entries that wrap one service layer. The parent description class
 * stores the layer, and this class reads it back through a cast. The map, child, resource and
 * definition lookups all go to that layer. The TOC type given at construction picks the node type,
 * and visibility for the selection polygons decides whether the entry lists itself.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.TocNode;

import java.util.ArrayList;
import java.util.List;

public abstract class MapLayerBase<T extends ServiceMarker> extends AbstractLayerDescription<T> implements TocSubGroup<T> {

	
	protected MapLayerBase(MapLayerBase<T> copyFrom) {
		super(copyFrom);
	}


	public MapLayerBase(AbstractLayer<T> layer) {
		this(layer, null);
	}


	public MapLayerBase(AbstractLayer<T> l, TocNode.NodeType tocType) {
		super(l, tocType);
	}


	@Override
	public TocNode.NodeType getNodeType() {
		// A null TOC type marks the entry as a user layer, and any other value marks it as
		// configured. The one-argument constructor always passes null.
		return this.getTocType() == null ? TocNode.NodeType.LAYER_USER : TocNode.NodeType.LAYER_CONFIG;
	}



	@Override
	public List<AbstractLayerDescription<T>> getVisibleLayers(List<CenteredPolygon> polygon) {
		List<AbstractLayerDescription<T>> result = new ArrayList<>();
		
		// The entry lists itself only when it is visible for the polygons and has a definition;
		// otherwise the list is empty, so a LayerGroup parent appends nothing for it.
		if (isVisibleInMap(polygon) && getDefinition() != null)
			result.add(this);
		
		return result;
	}


	public AbstractLayer<T> getServiceLayer() {
		// The parent's getResourceLayer is called through super, so the override below, which
		// returns this method's result, does not call back into itself.
		return (AbstractLayer<T>) super.getResourceLayer();
	}


	@Override
	public Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect) {
		return getServiceLayer().getDynamicLayer();
	}
	
	
	@Override
	public AResourceLayer getResourceLayer() {
		return getServiceLayer();
	}


	@Override
	public MapLayer asMapLayer() {
		return getServiceLayer();
	}
	
	
	@Override
	public ChildLayer asChildLayer() {
		return getServiceLayer();
	}


	/**
	 * The TOC sub group view of this layer; a subclass gives it either here or in
	 * {@link #createView()}, each answers with the other.
	 */
	public TocSubGroup asTocSubGroup() {
		return createView();
	}


	public TocSubGroup createView() {
		return asTocSubGroup();
	}


	@Override
	public TocSubGroup<T> getParentSubgroup() {
		return asTocSubGroup();
	}


	@Override
	public ChildLayer<T> getSettings() {
		return asChildLayer();
	}


	/**
	 * The TOC node of this layer, as {@link #getParentNode()}.
	 */
	public com.tormerel.functions.geoserver.TocNode asTocNode() {
		return getParentNode();
	}


	/**
	 * A copy of this layer, as {@link #copy()}.
	 */
	public IObjectCopy createCopy() {
		return copy();
	}
}
