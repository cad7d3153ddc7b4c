/*
 * A grouping node of the TOC, built over a GroupLayer and always typed GROUP. Children arrive
 * through addChild, which AbstractLayerDescription.setParentGroup calls for each node attached to
 * this group. getVisibleLayers returns only what its children report. The group's own visibility,
 * scale and extent gate the whole subtree, and the group itself never appears in the result.
 */
package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * GroupLayerEntries differ from the reference an {@link AbstractLayerDescription
 * AbstractLayerDescription} in that they some additional accounting to maintain a
 * chain of children layers.
 *
 */
public class RestGroupLayerDescription extends AbstractLayerDescription<ServiceVariantF> implements TocGroup<ServiceVariantF> {

	/**
	 * the chain of children "subordinate to" the GroupLayerEntries defined by
	 * accessor / mutator methods
	 *
	 */
	private final List<TocNode<ServiceVariantF>> children = new ArrayList<>();


	/**
	 * creates a description of the given group layer
	 *
	 * @param layer  the underlying group layer
	 */
	public RestGroupLayerDescription(GroupLayer<ServiceVariantF> layer) {
		// The TOC type is fixed to GROUP for every group description, so callers do not choose it.
		super(layer, com.tormerel.functions.impl.toc.project.TocNode.NodeType.GROUP);
	}


	protected RestGroupLayerDescription(RestGroupLayerDescription source) {
		super(source);
	}


	public RestGroupLayerDescription copyGroupDescription() {
		return new RestGroupLayerDescription(this);
	}

	//
	// toc-node methods
	//

	@Override
	public List<AbstractLayerDescription<ServiceVariantF>> getVisibleLayers(List<CenteredPolygon> map) {
		List<AbstractLayerDescription<ServiceVariantF>> visible = new ArrayList<>();
		// isVisibleInMap checks the visibility flag first. If any map views are given, it then
		// tests the group layer's scale range and extent against them. Failing this hides every
		// child regardless of the child's own state.
		if (this.isVisibleInMap(map)) {
			for (TocNode<ServiceVariantF> c : this.children) {
				// Each child must be an AbstractLayerDescription for the cast to succeed. Nested
				// groups recurse, so a group inside a hidden group contributes nothing.
				visible.addAll(((AbstractLayerDescription) c).getVisibleLayers(map));
			}
		}
		return visible;
	}


	public GroupLayer<ServiceVariantF> getGroupLayer() {
		return (GroupLayer<ServiceVariantF>) super.getResourceLayer();
	}


	@Override
	public List<TocNode<ServiceVariantF>> getChildren() {
		return this.children;
	}


	@Override
	public void addChild(TocNode<ServiceVariantF> node) {
		this.children.add(node);
	}

	//
	// java methods
	//


	@Override
	public Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect) {
		// A group has no definition of its own. getDefinition and createDefinition(SynOutputType)
		// pass this null on to their callers.
		return null;
	}


	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.appendSuper(super.toString());
		sb.append("children", this.children);
		return sb.toString();
	}


	@Override
	public AResourceLayer getResourceLayer() {
		return this.getGroupLayer();
	}


	@Override
	public TocNode getParentNode() {
		// Like copy, this returns a new RestGroupLayerDescription from the copy constructor, so
		// the result keeps the group type.
		return this.copyGroupDescription();
	}


	@Override
	public MapLayer getLayerItem() {
		return this.getGroupLayer();
	}


	@Override
	public IObjectCopy copy() {
		return this.copyGroupDescription();
	}
}
