/*
 * Adapts a WFS feature type, already resolved from a service's capabilities, to the ShapeLayerInfo
 * and Tracker contracts. Each overridden layer and tracking method forwards to the wrapped type:
 * columns, possible values, queries, geometry type, axis status and tracking. The only state it
 * adds is the EPSG spatial reference given at construction, which WfsFeatureType.isSpatial reads
 * to decide whether the layer is spatial. WfsFeatureType.createDelegate creates instances from a
 * feature type found in the capabilities. The methods dereference the wrapped type without null
 * checks, so it has to be set.
 */
package com.tormerel.functions.impl.featuretype;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.QueryRequest;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.IAxisAware;

import java.util.List;

/** 
 * Delegate that wraps the WFS feature type and represents its layer information.
 */
public class FeatureTypeDelegate implements ShapeLayerInfo, Tracker {

	/**
	 * May be null; a null value makes the owning WfsFeatureType report the layer as not spatial.
	 */
	private final EpsgSpatialReference description;
	/**
	 * The resolved feature type that every forwarded call goes to; getWfsService and toString read
	 * it directly instead of through getFeatureType.
	 */
	private WfsFeatureType<?, ?> featureType;

	/**
	 * Protected so that only same-package code such as WfsFeatureType.createDelegate builds it;
	 * that method passes the feature type's own spatial reference config as the description.
	 */
	protected FeatureTypeDelegate(WfsFeatureType<?, ?> featureType, EpsgSpatialReference description) {
		this.featureType = featureType;
		this.description = description;
	}
	
	public WfsFeatureType<?,?> getFeatureType() {
		return featureType;
	}
	
	/**
	 * The wrapped feature type's owning capabilities parser, which is also used as the prefix of
	 * toString.
	 */
	public WfsCapabilitiesParser<?> getWfsService() {
		return featureType.getService();
	}

	public EpsgSpatialReference getDescription() {
		return description;
	}
	
	@Override
	public DataColumn getPrimaryColumn() {
		return getFeatureType().getPrimaryColumn();
	}

	@Override
	public ValueList getPossibleValues(DataColumn field, ResultDescription resultField, Filter2 filter) {
		return getFeatureType().getPossibleValues(field, resultField, filter);
	}
	
	@Override
	public final boolean canBeVisualizedOnMap() {
		return getFeatureType().canBeVisualizedOnMap();
	}

	@Override
	public final SqlDialect getSqlSyntax() {
		return getFeatureType().getSqlSyntax();
	}

	@Override
	public final String getName() {
		return getFeatureType().getName();
	}
	
	@Override
	public final String getNativeIdentifier() {
		return getFeatureType().getNativeIdentifier();
	}

	@Override
	public List<? extends DataColumn> getColumns() {
		return getFeatureType().getColumns();
	}
	
	@Override
	public final DataColumn getColumn(String fieldName) {
		// Maps the layer's by-name lookup onto the feature type's getColumnByName.
		return getFeatureType().getColumnByName(fieldName);
	}

	@Override
	public final DataColumn getDisplayColumn() {
		return getFeatureType().getDisplayColumn();
	}

	@Override
	public final GenIdentifier getNewGenIdentifier() {
		return getFeatureType().getNewGenIdentifier();
	}

	/**
	 * Runs the query on the delegate feature type.
	 */
	@Override
	public RowIterator query(com.tormerel.functions.impl.querying.Query2<?> query) {
		return getFeatureType().query(query);
	}

	@Override
	public RowIterator query(QueryRequest<?> query) {
		// Same forwarding as the Query2 overload above, for the QueryRequest form of a query.
		return getFeatureType().query(query);
	}
	
	@Override
	public void track() {
		getFeatureType().track();
	}
	
	@Override
	public boolean isSupportsEsriPrecision() {
		return getFeatureType().isSupportsEsriPrecision();
	}

	@Override
	public ShapeType getGeometryType() {
		return getFeatureType().getGeometryType();
	}
	
	@Override
	public final DataColumn getShapeField() {
		return getFeatureType().getShapeField();
	}
	
	@Override
	public IAxisAware.EGeometryStatus getIDStatus() {
		return getFeatureType().getIDStatus();
	}
	
	@Override
	public IAxisAware.EGeometryStatus getMStatus() {
		return getFeatureType().getMStatus();
	}
	
	@Override
	public IAxisAware.EGeometryStatus getZStatus() {
		return getFeatureType().getZStatus();
	}

	@Override
	public String toString() {
		// Joins the service and the feature type with a hash, so a service printing as S and a
		// type printing as T give "S#T".
		return featureType.getService().toString() + "#" + featureType.toString();
	}

}
