package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * a LayerDescription describes how a layer should be represented on the
 * server-side.  A sublayer is a unique instance of a description and is the
 * lowest rendered layer on the server.
 *
 * <p>
 * Subclasses of this descriptor should override the abstract methods
 * defined in the {@link AbstractLayerDescription AbstractLayerDescription's}
 * parent.
 *
 */
@CachedObject(
		getScope = CachedObject.CacheScope.APPLI_SHORT,
		getName = "REST annotation's sublayer descriptions",
		getMaxSize = 20
)
public class RestSublayerDescription extends AbstractLayerDescription<ServiceVariantF> {

	/**
	 * The children are not part of what this copy takes over from the source.
	 */
	protected RestSublayerDescription(RestSublayerDescription source) {
		super(source);
	}


	public RestSublayerDescription(AResourceLayer<ServiceVariantF> layer, com.tormerel.functions.impl.toc.project.TocNode.NodeType type) {
		super(layer, type);
	}


	public RestSublayerDescription copySublayer() {
		return new RestSublayerDescription(this);
	}


	@Override
	public Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect) {
		// A sublayer definition never carries a filter or renderer. It uses an empty expression
		// and keeps the service's own drawing.
		DynamicLayerDefinition<ServiceVariantF> def = new DynamicLayerDefinition<>(this.getIdentifier());
		return def.toDefinition();
	}


	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("getVisibility()", this.getVisibility2());
		sb.append("getIdentifier()", this.getIdentifier());
		return sb.build();
	}


	@Override
	public TocNode getParentNode() {
		return this.copySublayer();
	}


	@Override
	public IObjectCopy copy() {
		return this.copySublayer();
	}
}
