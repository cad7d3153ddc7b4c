package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.geoserver.RefreshableLayer;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.filter.LayerFilter;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * LayerSpecifications (LayerSpec, for short) are descriptions of how a layer
 * should be represented on the map.  They hold the layers definition
 * expression, an optional override of its drawing source and an optional
 * selection style.
 *
 * <p>LayerSpecs are essentially proxy interfaces for the {@link AResourceLayer
 * AResourceLayer}.  Subclasses of this descriptor should override the abstract
 * methods defined in the {@link AbstractLayerDescription AbstractLayerDescription}.
 *
 */
@CachedObject(
		getScope = CachedObject.CacheScope.APPLI_SHORT,
		getName = "REST layer descriptions",
		getMaxSize = 20
)
public class RestFeatureLayerDescription extends AbstractLayerDescription<ServiceVariantF> implements RefreshableLayer<ServiceVariantF>, com.tormerel.functions.geoserver.LayerDescriptionFeatureRest {

	/**
	 * the default filter to apply to the queries for the underlying layer,
	 * this is defined on the metadata
	 *
	 */
	private final String definitionExpression;
	/**
	 * The filter is built from the layer's definition expression at construction, and user-layer
	 * changes are applied to it later.
	 */
	private final LayerFilter whereClause;

	/**
	 * by default this is always "null" meaning that it should use whatever
	 * this.resourceLayer.getRenderer() the underlying layers metadata defines,
	 * it is a optional property that can be optionally set via mutator
	 * methods.
	 *
	 */
	private DynamicLayer<ServiceVariantF> overrideLayer;

	/**
	 * in addition to the renderer, a LayerEntry can override the styling of
	 * selection.
	 *
	 */
	private ResolvableSymbol<?, ?> selectionStyle;


	public RestFeatureLayerDescription(FeatureLayerRest resourceLayer, com.tormerel.functions.impl.toc.project.TocNode.NodeType type) {
		super(resourceLayer, type);
		this.definitionExpression = resourceLayer.getDefinitionExpression();
		this.whereClause = new LayerFilter(this.definitionExpression);
	}


	RestFeatureLayerDescription(RestFeatureLayerDescription source) {
		super(source);
		this.definitionExpression = source.definitionExpression;
		this.whereClause = IObjectCopy.deepCopy(source.whereClause);
		// The override and filter are deep-copied so refreshing or filtering a copy does not
		// affect the source, while the selection style stays shared.
		this.overrideLayer = IObjectCopy.deepCopyIfPresent(source.overrideLayer).orElse(null);
		this.selectionStyle = source.selectionStyle;
	}


	public FeatureLayerRest getFeatureLayer() {
		return (FeatureLayerRest) super.getResourceLayer();
	}


	public RestFeatureLayerDescription copyDescription() {
		return new RestFeatureLayerDescription(this);
	}


	@Override
	public void setUserLayer(AuthorizableUserLayer userLayer) {
		this.whereClause.setLayer(userLayer);
	}

	//
	// accessor / mutator methods
	//


	public LayerFilter getWhereClause() {
		// Binds the original filter's user layer onto the override's filter, which changes the
		// override's filter object on every call.
		if (this.overrideLayer != null) {
			LayerFilter filter = this.overrideLayer.getLayerSource();
			filter.setLayer(this.whereClause.getLayer());
			return filter;
		}
		return this.whereClause;
	}


	public DynamicLayer<ServiceVariantF> getEffectiveLayer() {
		if (this.overrideLayer != null) {
			return this.overrideLayer;
		} else {
			// Assumes the resource layer's renderer is a DynamicLayer, otherwise callers get a
			// ClassCastException later.
			return (DynamicLayer) this.getLayerSource();
		}
	}


	/**
	 * alter the representation of the descriptor to be the passed object.
	 * This way it can refresh multiple characteristics of the descriptor
	 * passed if required.
	 *
	 * @param to  the source to use instead of the layers renderer, ignored if null
	 */
	@Override
	public void setSourceProvider(ServiceLayerSource<ServiceVariantF> to) {
		if (to == null) {
			return;
		}
		// Any non-null source that is not a DynamicLayer fails here with ClassCastException.
		this.overrideLayer = (DynamicLayer<ServiceVariantF>) to;
	}


	@Override
	public void refresh() {
		// Clearing the override reverts both the renderer and the filter to the layer's own.
		this.overrideLayer = null;
	}


	@Override
	public void setSelectionSymbology(SELECTION_SYMBOLOGY_Config defaultStyle) {
		// The style is resolved against the current RequestContext at call time, not when it is
		// drawn.
		this.selectionStyle = this.getFeatureLayer().getGeometryType().createSelectionSymbol(defaultStyle, RequestContext.getInstance());
	}


	@Override
	public ResolvableSymbol<?, ?> getSymbologyFor(String identifier) {
		// The identifier is ignored, and an explicit selection style wins over the layer default.
		if (this.selectionStyle != null) {
			return this.selectionStyle;
		}
		return this.getFeatureLayer().getSelectionStyle();
	}


	@Override
	public boolean isSelectionVisible() {
		FeatureLayerRest rest = this.getFeatureLayer();
		return (rest != null && rest.canBeVisualizedOnMap());
	}


	@Override
	public Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect) {
		// The filter is formatted with the given dialect, and only the override, not the base
		// renderer, goes into the drawing info.
		DynamicLayerDefinition<ServiceVariantF> def = new DynamicLayerDefinition<>(this.getIdentifier(), this.getWhereClause().formatQuery(dialect), this.overrideLayer);
		return def.toDefinition();
	}

	//
	// java methods
	//

	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.appendSuper(super.toString());
		sb.append("selectionStyle", this.selectionStyle);
		sb.append("definitionExpression", this.whereClause);
		return sb.toString();
	}


	@Override
	public AResourceLayer getResourceLayer() {
		return this.getFeatureLayer();
	}


	@Override
	public TocNode getParentNode() {
		return this.copyDescription();
	}


	@Override
	public MapLayer getLayerItem() {
		return this.getFeatureLayer();
	}


	@Override
	public IObjectCopy copy() {
		return this.copyDescription();
	}


	@Override
	public QueryableSource getRenderInfo() {
		return this.getWhereClause();
	}


	@Override
	public ServiceLayerSource getSourceProvider() {
		return this.getEffectiveLayer();
	}


	@Override
	public SpatialLayer getQueryLayer() {
		return this.getFeatureLayer();
	}

	/**
	 * The layer that overrides the resource layer's drawing, or null if none was set.
	 */
	public DynamicLayer<ServiceVariantF> getOverrideLayer() {
		return this.overrideLayer;
	}
}
