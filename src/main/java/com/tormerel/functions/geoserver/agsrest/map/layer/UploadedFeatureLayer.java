/*
 * Describes a user-uploaded feature layer in the table of contents and lets an alternative source
 * stand in for it. The wrapped uploaded layer answers the map, query and visibility questions. A
 * filter built from its definition expression serves as the queryable source. Once an override
 * source is set, the source, the definition and the queryable filter come from the override
 * instead.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.SourceBackedLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NativeLayerId;
import com.tormerel.functions.geoserver.agsrest.map.filter.LayerFilter;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.handler.IContext;

@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, description = "REST uploaded feature's layer descriptions",
	capacity = 20)
public class UploadedFeatureLayer extends MapLayerBase<ServiceVariantF> implements
	SourceBackedLayer<ServiceVariantF> {

	/**
	 * Filter built once from the layer's definition expression.
	 */
	private final LayerFilter definitionSymbology;
	/**
	 * Resolved by getGeometryType on the first call and null until then.
	 */
	private ResolvableSymbol<?, ?> geometryType;
	/**
	 * Stays null until setSourceProvider gets a non-null value and is never reset to null after
	 * that.
	 */
	private com.tormerel.functions.geoserver.agsrest.map.DynamicLayer<ServiceVariantF> overrideLayer;

	
	protected UploadedFeatureLayer(UploadedFeatureLayer copyFrom) {
		super(copyFrom);
		// The filter goes through IObjectCopy.deepCopyIfPresent and becomes null when absent. The
		// symbol and the override source are assigned by reference, so the copy shares them.
		this.definitionSymbology = IObjectCopy.deepCopyIfPresent(copyFrom.definitionSymbology).orElseGet(() -> null);
		this.geometryType = copyFrom.geometryType;
		this.overrideLayer = copyFrom.overrideLayer;
	}


	public UploadedFeatureLayer(DynamicFeatureLayer layer) {
		super(layer);
		this.definitionSymbology = new LayerFilter(layer.getDefinitionExpression());
	}


	public UploadedFeatureLayer copyUploadedLayer() {
		return new UploadedFeatureLayer(this);
	}


	public DynamicFeatureLayer getUploadedLayer() {
		return (DynamicFeatureLayer) super.getServiceLayer();
	}


	@Override
	public ServiceLayerSource<ServiceVariantF> getSourceProvider() {
		// Without an override, the renderer of the uploaded layer is cast to a map DynamicLayer
		// and serves as the source.
		return overrideLayer != null ? (ServiceLayerSource<ServiceVariantF>) overrideLayer
				: (com.tormerel.functions.geoserver.agsrest.map.DynamicLayer) this.getBaseLayer();
	}

	
	/**
	 * Sets an alternative source; <code>null</code> is ignored.
	 * @param sourceProvider the alternative source
	 */
	@Override
	public void setSourceProvider(ServiceLayerSource<ServiceVariantF> sourceProvider) {
		if (sourceProvider == null)
			return;

		// Every non-null source must be a map DynamicLayer, or this cast fails.
		this.overrideLayer = (com.tormerel.functions.geoserver.agsrest.map.DynamicLayer<ServiceVariantF>) sourceProvider;
	}


	@Override
	public void refresh() {
		// NOOP
	}

	
	@Override
	public Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect) {
		// prefer the definition of the alternative source, if one is set
		return this.overrideLayer != null ? ((DynamicLayer) overrideLayer).getDynamicLayer(): super.createDefinition(dialect);
	}

	
	@Override
	public void setSelectionSymbology(SELECTION_SYMBOLOGY_Config selectionSymbol) {
		throw UncheckedException.ni();
	}

	
	@Override
	public ResolvableSymbol<?, ?> getGeometryType(String geoColumn) {
		// The symbol is resolved with no selection symbology and the current request context, then
		// cached. The context of the first call therefore decides what every later call returns.
		if (geometryType == null)
			geometryType =  getUploadedLayer().getGeometryType().resolveSymbol((SELECTION_SYMBOLOGY_Config) null, 
				(IContext) RequestContext.getInstance());
				
		return geometryType;
	}


	@Override
	public void setUserLayer(AuthorizableUserLayer uld) {
		// NOOP
	}


	@Override
	public QueryableSource asQueryableSource() {
		if (this.overrideLayer != null) {
			// The filter returned by the override gets its layer set to the layer of this entry's
			// definition filter. It then carries this entry's layer and the override's remaining
			// settings.
			LayerFilter filter = overrideLayer.getLayerSource(); 
			filter.setLayer(this.definitionSymbology.getLayer());
			return filter;
		}
		else
			return definitionSymbology;
	}
	
	
	@Override
	public boolean isVisibleOnMap() {
		return getUploadedLayer().canBeVisualizedOnMap();
	}
	
	
	@Override
	public Layer2 getLayer() {
		// The native identifier of the uploaded layer is parsed again on every call.
		return Identifiers.parseNativeLayer(getUploadedLayer().getNativeIdentifier());
	}
	
	
	@Override
	public AbstractLayer getServiceLayer() {
		return getUploadedLayer();
	}

	@Override
	public TocSubGroup asTocSubGroup() {
		return copyUploadedLayer();
	}
	

	@Override
	public ChildLayer asChildLayer() {
		return getUploadedLayer();
	}


	@Override
	public MapLayer asMapLayer() {
		return getUploadedLayer();
	}
	
	@Override
	public TocNode asTocNode() {
		return copyUploadedLayer();
	}


	@Override
	public IObjectCopy copy() {
		return copyUploadedLayer();
	}
	

	@Override
	public AResourceLayer getResourceLayer() {
		return getUploadedLayer();
	}


	@Override
	public SpatialLayer getQueryLayer() {
		return getUploadedLayer();
	}

	

	/**
	 * The renderer of the uploaded layer, the source used when no override source is set.
	 */
	protected MapLayerLegend<ServiceVariantF> getBaseLayer() {
		return getUploadedLayer().getRenderer();
	}
}
