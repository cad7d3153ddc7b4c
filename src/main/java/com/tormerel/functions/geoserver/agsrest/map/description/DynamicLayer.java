/*
 * Describes a dynamic layer for map requests. Most state is held by AbstractLayerDescription, and
 * an instance is built either from a resource layer and node type or from another instance through
 * the protected copy constructor. Its definition is produced from the layer identifier alone.
 */
package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.dynamic.DynamicLayerMarker;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicLayer extends AbstractLayerDescription<DynamicLayerMarker> {

	protected DynamicLayer(final DynamicLayer copy) {
		super(copy);
	}

	public DynamicLayer(final AResourceLayer<DynamicLayerMarker> resourceLayer,
		final NodeType nodeType) {
		super(resourceLayer, nodeType);
	}

	@Override
	public Type_Dynamic_Layer_Syn createDefinition(
					final SqlDialect dialect) {
		// The SQL dialect is not consulted, so the definition depends only on the identifier.
		return new DynamicLayerDefinition<>(getIdentifier()).toDefinition();
	}

	public DynamicLayer copyLayer() {
		return new DynamicLayer(this);
	}

	@Override
	public String toString() {
		// Only the visibility and the identifier are printed.
		final ToStringBuilder builder = new ToStringBuilder(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("getVisibility()", getLayerVisibility());
		builder.append("getIdentifier()", getIdentifier());
		return builder.build();
	}

	@Override
	public TocNode getParentNode() {
		return copyLayer();
	}

    @Override
    public IObjectCopy copy() {
        return copyLayer();
    }
}
