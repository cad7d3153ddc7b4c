/*
 * Declares the operations of a WFS feature type layer: its naming and namespace checks, spatial
 * references, lazily built schema and owning capabilities parser. Default methods route column
 * lookups and Filter2-based possible-value requests to the abstract getColumn_2 and
 * getPossibleValues, and getServiceConfig reaches the configured OGC service through the parser's
 * map service connection.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.xml.NamespaceBinding;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.request.describe2.SchemaTypeResolver;
import com.tormerel.functions.geoserver.wfs.schema.FeatureSchemaBuilder;
import com.tormerel.functions.geoserver.wfs.schema.GeometryProperty;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.IAxisAware;

import java.util.List;
import java.util.Optional;

import javax.xml.namespace.QName;

public interface WfsFeatureTypeApi extends SpatialLayer<ServiceVariantBase.BaseVariant>, Tracker {

	boolean isUsable();

	QName computeTypeName();

	QName getTypeName();

	String getNativeName();

	boolean isSupported();

	QName getResolvedName();

	boolean matchesNamespace(NamespaceBinding fallbackSrsNamespace);

	boolean hasNamespace();

	EpsgSpatialReference getSpatialReferenceConfig();

	EpsgSpatialReference resolveSpatialReference(MapServiceGroup<?> mapServiceGroup);

	FeatureSchemaBuilder getFeatureDescriptor(Optional<SchemaTypeResolver> resolver);

	WfsCapabilitiesParser<?> getService();

	XmlNamespace getXmlSchemaType();

	@Override
	ValueList getPossibleValues(DataColumn outputColumn, ResultDescription queryDesc, final QueryFilter filter);

	/**
	 * The possible values under a {@link Filter2}, read by the feature type as under any query
	 * filter ({@link #getPossibleValues(DataColumn, ResultDescription, QueryFilter)}).
	 */
	@Override
	default ValueList getPossibleValues(final DataColumn outputColumn, final ResultDescription queryDesc,
			final com.tormerel.functions.impl.filtering.Filter2 filter) {
		// The filter must also be a QueryFilter, or the cast throws ClassCastException.
		return getPossibleValues(outputColumn, queryDesc, (QueryFilter) filter);
	}

	@Override
	boolean isSpatialContainer();

	@Override
	boolean canBeVisualizedOnMap();

	@Override
	SqlDialect getSqlSyntax();

	@Override
	RowIterator query(LayerQuery<?> layerQuery);

	@Override
	List<SchemaProperty> getColumns();

	@Override
	SchemaProperty getColumn_2(String propertyName);

	@Override
	LayerField<ServiceVariantBase.BaseVariant> getPrimaryColumn();

	@Override
	GenIdentifier getNewGenIdentifier();

	@Override
	void track();

	@Override
	GeometryProperty getShapeField();

	@Override
	ShapeType getGeometryType();

	@Override
	IAxisAware.EGeometryStatus getIDStatus();

	@Override
	IAxisAware.EGeometryStatus getMStatus();

	@Override
	IAxisAware.EGeometryStatus getZStatus();

	@Override
	default DataColumn getColumn(String name) {
		// Returns the schema property, typed as a DataColumn, from the name lookup; an unknown
		// name gives whatever getColumn_2 returns, which is null in WfsFeatureType.
		return getColumn_2(name);
	}

	/**
	 * The schema property of the given name, as {@link #getColumn_2(String)}.
	 */
	default SchemaProperty findColumn(String name) {
		return getColumn_2(name);
	}

	/**
	 * The configuration of the WFS the feature type belongs to (its configured OGC service).
	 */
	default com.tormerel.core.config.project.Ogc_Service getServiceConfig() {
		// Follows the parser's map service connection to its service and from there to the OGC
		// service configuration.
		return getService().getMapServiceConn().getService().getOgcService();
	}
}
