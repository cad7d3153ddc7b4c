/*
 * Presents a WMS layer through the spatial-layer interface although it holds no data. Queries
 * return no rows, almost every descriptive getter returns null or false, and the geometry type is
 * fixed to point. Its key column is always the shared default WMS key, whatever attributes it is
 * built with. Column lookups by name go to the base class.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;
import com.tormerel.functions.geoserver.ogc.AbstractOgcLayer;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;

import java.util.Collection;
import java.util.Optional;

public class WmsLayer extends AbstractOgcLayer<WmsPrimaryKey> implements SpatialLayer<ServiceVariantBase.BaseVariantB> {

	/**
	 * Instantiates a new wms layer.
	 *
	 * @param name       the name
	 *
	 * @param id         the id
	 * 
	 * @param attributes the attributes
	 */
	public WmsLayer(String name, String id, Collection<WmsPrimaryKey> attributes) {
		// The shared WmsPrimaryKey.DEFAULT is handed to the base class as the key column, so all
		// WMS layers share one key instance.
		super(name, id, attributes, WmsPrimaryKey.DEFAULT);
	}

	/**
	 * Gets the key attribute.
	 *
	 * @return the key attribute
	 */
	@Override
	public WmsPrimaryKey getPrimaryColumn() {
		// Ignores the constructor attributes; the default key is returned even when one of those
		// attributes is itself a key.
		return WmsPrimaryKey.DEFAULT;
	}

	/**
	 * Query.
	 *
	 * @param query the query
	 * @return the row iterator
	 */
	@Override
	public RowIterator query(Query2 query) {
		// A WMS layer has no attribute table to query, so every query yields an empty result
		// instead of an error.
		return DataSets.empty();
	}

	@Override
	public MapServiceLayer<ServiceVariantBase.BaseVariantB> getQueryableService() {
		// Null tells callers there is no map service to run queries against, so the result must be
		// checked before use.
		return null;
	}

	@Override
	public String getNativeQueryID() {
		return null;
	}

	@Override
	public Boolean isSupportingStatistics() {
		// Boolean rather than boolean: null means support is unknown, which differs from the
		// definite false of isSupportingUpperQueries.
		return null;
	}

	@Override
	public boolean isSupportingUpperQueries() {
		return false;
	}

	@Override
	public Boolean isSupportingOrderBy() {
		return null;
	}

	@Override
	public boolean isSupportingOrderByOid() {
		return false;
	}

	@Override
	public DistinctValuesMode getDistinctValuesSupportType() {
		return null;
	}

	@Override
	public boolean isInnerJoin() {
		return false;
	}

	@Override
	public String getDefinitionExpression() {
		return null;
	}

	@Override
	public LayerField<BaseVariantB> getSubtypeField() {
		return null;
	}

	@Override
	public ScaleRange<Double> getScaleRange() {
		// No scale range is known. The other getters here that return null likewise report a value
		// that is not available for this layer.
		return null;
	}

	@Override
	public String getUid() {
		return null;
	}

	@Override
	public Layer_Type_List getType() {
		return null;
	}

	@Override
	public String getRootLayerID() {
		return null;
	}

	@Override
	public String getParentLayerID() {
		return null;
	}

	@Override
	public LayerDescriptor getConfigID() {
        // The descriptor is keyed by this layer's identifier string. The flags passed after it all
        // come from methods of this class that return false.
        final NamedLayerIdentifier agsIdentifier = new NamedLayerIdentifier(getIdentifier());
		return new LayerDescriptor(agsIdentifier, null, isFeatureEditLayer(), isInnerJoin(), isFeatureEditLayer(), isDynamicLayer(), isComposite());
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	@Override
	public EnvelopeSyn getExtent(ISpatialReference preferred) {
		return null;
	}

	@Override
	public boolean isEnabledFor(MapLayer.QueryAction action) {
		// No query action is enabled, which matches query returning an empty data set.
		return false;
	}

	@Override
	public void prepareToAcceptQueries() {
	}

	@Override
	public void prepareToQueryDistinctValues() {
	}

	@Override
	public String getIdentifier() {
		return this.identifier.toString();
	}

	@Override
	public Optional<EditabilityProvider> optEditabilityInfo() {
		return Optional.empty();
	}

	@Override
	public void setEditabilityInfo(EditabilityProvider editability) {
	}

	@Override
	public FeatureDescription putFeatureDescription(FeatureDescription d) {
		// Feature descriptions are not kept: the put returns null, lookups return null and
		// hasFeatureDescription is false.
		return null;
	}

	@Override
	public FeatureDescription getFeatureDescription(String featureId) {
		return null;
	}

	@Override
	public boolean hasFeatureDescription(String uid) {
		return false;
	}

	@Override
	public IAxisAware.EGeometryStatus getZStatus() {
		return null;
	}

	@Override
	public IAxisAware.EGeometryStatus getMStatus() {
		return null;
	}

	@Override
	public IAxisAware.EGeometryStatus getIDStatus() {
		return null;
	}

	@Override
	public ShapeType getGeometryType() {
		// Fixed to point whatever the layer draws; this is the only geometry getter here that does
		// not return null.
		return ShapeType.POINT;
	}

	@Override
	public LayerField<BaseVariantB> getShapeField() {
		return null;
	}

	@Override
	public LayerField<BaseVariantB> getLengthField() {
		return null;
	}

	@Override
	public LayerField<BaseVariantB> getAreaField() {
		return null;
	}

	@Override
	public EnvelopeSyn getBounds() {
		return null;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return null;
	}

	@Override
	public LayerRenderer<BaseVariantB> getRenderer() {
		return null;
	}

	@Override
	public boolean isDynamicLayer() {
		return false;
	}

	@Override
	public WmsPrimaryKey getKeyColumn() {
		return this.getPrimaryColumn();
	}
	
	@Override
	public LayerField getColumn(String name) {
		// Looks the name up through the base class and casts the result to the raw LayerField
		// type.
		return (LayerField) super.findColumn(name);
	}

	/**
	 * The column with the given name, as {@link #getColumn(String)}.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LayerField<BaseVariantB> getColumnByName(String fieldName) {
		return getColumn(fieldName);
	}
}
