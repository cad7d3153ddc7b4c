package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.TocEntry;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.symbols.layer.LayerSymbol;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * GroupLayerEntries differ from the reference an {@link  RestFeatureLayerDescription
 * RestFeatureLayerDescription} in that they some additional accounting to maintain a
 * chain of children layers.
 *
 * 
 */
@CachedObject(
		getScope = CachedObject.CacheScope.APPLI_SHORT,
		getName = "REST annotation's layer descriptions",
		getMaxSize = 20
)
public class RestFeatureLayerGroup extends RestFeatureLayerDescription implements TocEntry<ServiceVariantF> {

	/**
	 * the chain of children "subordinate to" the GroupLayerEntries defined by
	 * accessor / mutator methods
	 *
	 */
	private List<TocNode<ServiceVariantF>> children = new ArrayList<>();


	/**
	 * The children are not copied, so a copied group starts with an empty child list.
	 */
	protected RestFeatureLayerGroup(RestFeatureLayerGroup source) {
		super(source);
	}


	public RestFeatureLayerGroup(FeatureLayerRest layer, com.tormerel.functions.impl.toc.project.TocNode.NodeType type) {
		super(layer, type);
	}


	public RestFeatureLayerGroup copyGroup() {
		return new RestFeatureLayerGroup(this);
	}

	//
	// toc-node methods
	//

	@Override
	public List<TocNode<ServiceVariantF>> getChildren() {
		return this.children;
	}


	@Override
	public void addChild(TocNode<ServiceVariantF> node) {
		this.children.add(node);
	}


	/**
	 * The group's selection symbol, as a TOC layer gives it (it is its layer item's symbol too).
	 */
	@Override
	public LayerSymbol getSymbol(String viewName) {
		return TocEntry.super.getSymbol(viewName);
	}


	/**
	 * A hidden group returns nothing, even when its children are visible, and unlike the base
	 * class no scale or extent check is made on the group itself.
	 */
	@Override
	public List<AbstractLayerDescription<ServiceVariantF>> getVisibleLayers(List<CenteredPolygon> map) {
		if (!this.getVisibility2().isVisible()) {
			return new ArrayList<>();
		}

		List<AbstractLayerDescription<ServiceVariantF>> visible = new ArrayList<>();
		// A group without children counts as a single layer and is returned itself.
		if (children.isEmpty()) {
			visible.add(this);
		} else {
			this.collectVisibleLayers(map, visible);
		}

		return visible;
	}


	private void collectVisibleLayers(List<CenteredPolygon> map, List<AbstractLayerDescription<ServiceVariantF>> visible) {
		for (TocNode<ServiceVariantF> c : this.children) {
			// Every child must be an AbstractLayerDescription, otherwise the cast throws
			// ClassCastException.
			visible.addAll(((AbstractLayerDescription) c).getVisibleLayers(map));
		}

		// a group with its own filter is drawn in addition to its children
		if (StringUtils.isNotBlank(this.getWhereClause().getName())) {
			visible.add(this);
		}
	}

	//
	// java methods
	//

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("definitionExpression", this.getWhereClause());
		sb.append("getVisibility()", this.getVisibility2());
		sb.append("getIdentifier()", this.getIdentifier());
		return sb.build();
	}


	@Override
	public RestFeatureLayerDescription copyDescription() {
		return this.copyGroup();
	}


	/**
	 * Returns a fresh copy, not the actual parent group.
	 */
	@Override
	public TocNode getParentNode() {
		return this.copyGroup();
	}


	@Override
	public IObjectCopy copy() {
		return this.copyGroup();
	}
}
