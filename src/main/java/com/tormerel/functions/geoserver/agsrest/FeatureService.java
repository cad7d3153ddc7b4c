/*
 * Keeps a feature service's layers, keyed by name string, and its tables, keyed by integer index,
 * in two insertion-ordered maps. Subclasses fill these through putLayer and putTable, and reset
 * empties them. Lookups by LayerId, name, config id or layer mapping search the layers first and
 * then the tables. Value, count, statistics and full-text queries are handed to query helper
 * classes along with this service. Metadata fields for the well-known text, record limit, extents
 * and length unit are left for subclasses to set, and a failed initialization marks the service
 * not alive and stores a wrapped error.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.DataQuery;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.result.QueryResult;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.columns.ColumnReference;
import com.tormerel.functions.geoserver.agsrest.endpoints.ServiceEndpoint;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId;
import com.tormerel.functions.geoserver.agsrest.map.data.query.StatisticsQuery;
import com.tormerel.functions.geoserver.agsrest.map.data.query.ValueQuery;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.featurelayer.FeatureTable;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.filtering.XmlFilter;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class FeatureService extends PingableRestService implements AgsRestDataStore<ServiceVariants.ServiceVariantF> {

	/**
	 * Keyed by the string form of a LayerId, so createResourceLayer finds a layer only when
	 * putLayer was given that same string.
	 */
	private final Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> layersByName = new LinkedHashMap<>();
	/**
	 * Keyed by layer index, which createLayerView reads from LayerId.getLayerIndex.
	 */
	private final Map<Integer, FeatureTable> tablesById = new LinkedHashMap<>();
	protected String wkt;
	protected int recordLimit;
	protected EnvelopeSyn fullExtent;
	protected EnvelopeSyn initialExtent;
	protected ILengthUnit lengthUnit;

	public FeatureService(RestConnection<?> service) {
		super(service);
	}

	@Override
	public void reset() {
		// Only the two maps are cleared, so the metadata fields keep their values until a subclass
		// sets them again.
		layersByName.clear();
		tablesById.clear();
	}

	@Override
	public PingableRestService getMetadata() {
		return this;
	}

	@Override
	public TableLayer createLayerView(LayerId p) {
		// Returns null when no table has this index, and the layers map is not searched.
		return tablesById.get(p.getLayerIndex());
	}

	@Override
	public AResourceLayer<ServiceVariants.ServiceVariantF> createResourceLayer(LayerId p) {
		return layersByName.get(p.toString());
	}

	@Override
	public ValueList queryValues(AbstractField jDataColumn, ResultDescription jDataQuery, QueryFilter xmlFilter) {
		// A new ValueQuery is built for each call, so no query state is kept between calls.
		ValueQuery<ServiceVariants.ServiceVariantF> stats= ValueQuery.forService(this);
		return stats.queryValues(jDataColumn, jDataQuery, xmlFilter); 
	}

	@Override
	public long countValues(AbstractField jDataColumn, ResultDescription jDataQuery, QueryFilter xmlFilter) {
		ValueQuery<ServiceVariants.ServiceVariantF> stats= ValueQuery.forService(this);
		return stats.countValues(jDataColumn, jDataQuery, xmlFilter); 
	}

	public void putTable(int id, FeatureTable table) {
		this.tablesById.put(id, table);
	}

	public void putLayer(String id, AResourceLayer<ServiceVariants.ServiceVariantF> layer) {
		this.layersByName.put(id, layer);
	}

	protected void initRelationships2() {
		// Relationships can refer to other layers and tables, so this should run after both maps
		// are filled. Only layers that are RestTableLayer instances take part, and every table
		// does.
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : layersByName.values()) {
			if ((Object) layer instanceof RestTableLayer) {
				((RestTableLayer) (Object) layer).initRelationships();
			}
		}
		for (FeatureTable table : tablesById.values()) {
			table.initRelationships();
		}
	}

	/**
	 * The error is wrapped with the host, stored and logged but not rethrown, so the caller goes
	 * on with the service marked not alive.
	 */
	protected void handleInitFailure(Exception e) {
		markFailed();
		UncheckedException error = ThrowableUtil
				.wrap(String.format("Failed to initialize service '%s'", getHost()), e);
		setError(error);
		error.log();
	}

	protected Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> getLayersByName() {
		return layersByName;
	}

	protected Iterator<MapLayer<ServiceVariants.ServiceVariantF>> getLayerIterator() {
		// The values are copied into a new list, so the iterator walks a snapshot and its remove
		// cannot change the map.
		List<MapLayer<ServiceVariants.ServiceVariantF>> list = new ArrayList<>();
		list.addAll(layersByName.values());
		return list.iterator();
	}

	protected MapLayer<ServiceVariants.ServiceVariantF> findLayerByConfigId(String configId) {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : layersByName.values()) {
			// The config keys are compared ignoring case, so "Parcels" matches a key of "PARCELS".
			// A layer wins over a table with the same key, and null is returned when nothing
			// matches.
			if (layer.getConfigID().getKey().toString().equalsIgnoreCase(configId)) {
				return layer;
			}
		}
		for (FeatureTable table : tablesById.values()) {
			if (table.getConfigID().getKey().toString().equalsIgnoreCase(configId)) {
				return table;
			}
		}
		return null;
	}

	protected MapLayer<ServiceVariants.ServiceVariantF> resolveLayerMapping(LayerMapping layerMapping) {
		// The mapping is validated before getMapping is used. Any exception thrown while reading
		// config ids in the loops below is caught and becomes the cause of the error.
		layerMapping.validate();
		Exception exception = null;

		String mapping = layerMapping.getMapping();
		try {
			for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : layersByName.values()) {
				if (mapping.equalsIgnoreCase(layer.getConfigID().getKey().toString())) {
					return layer;
				}
			}

			for (AResourceLayer<ServiceVariants.ServiceVariantF> table : tablesById.values()) {
				if (mapping.equalsIgnoreCase(table.getConfigID().getKey().toString())) {
					return table;
				}
			}
		} catch (Exception e) {
			exception = e;
		}

		// an unresolved mapping is tolerated when the token context allows it for this host
		if (TokenContextFactory.forUser().isLenient((HostReference) getHost())) {
			return null;
		} else {
			// The exception thrown is the one disable returns. It carries the caught exception, or
			// null when the loops simply found no match, and the LAYER_NOT_FOUND code.
			throw layerMapping
					.disable(
							"Failed to resolve the layer mapping '" + layerMapping.getMapping()
									+ "' on the map service '" + getIdentifier()
									+ "'. Please recheck your configuration and use the 'Layer mapping' functionality in the 'Extras' menu in WebOffice Author to assign the layer a new 'Layer mapping'.",
							exception, LOG_ERROR_CODE.LAYER_NOT_FOUND);
		}
	}

	public MapLayer<ServiceVariants.ServiceVariantF> getLayerByName(String name) {
		for (AResourceLayer<ServiceVariants.ServiceVariantF> layer : layersByName.values()) {
			// Unlike the config-id lookups, names must match exactly, including case, and layers
			// are searched before tables.
			if (layer.getName().equals(name)) {
				return layer;
			}
		}
		for (AResourceLayer<ServiceVariants.ServiceVariantF> table : tablesById.values()) {
			if (table.getName().equals(name)) {
				return table;
			}
		}
		return null;
	}

	public Optional<? extends TableLayer> findTable(Predicate<? super TableLayer> pred) {
		// Gives the first matching table in insertion order, or an empty Optional when none match.
		return tablesById.values().stream().filter(pred).findFirst();
	}

	@Override
	public long countFeatures(QueryContainer queryContainer, DataColumn dataColumn) {
		return StatisticsQuery.countFeatures(this, queryContainer, dataColumn);
	}

	@Override
	public QueryResult fullTextSearch(SelectedColumns cols, boolean ignoreIdField) {
		com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest row = new com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request.FullTextRequest(this, cols, ignoreIdField);
		row.execute();
		return row.getResult();
	}

	@Override
	public Map<Enum_Statistic_Function, Object> computeStatistics(QueryContainer queryContainer, DataColumn function) {
		return StatisticsQuery.computeStatistics(this, queryContainer, function);
	}

	@Override
	public Date queryDateValue(QueryContainer queryContainer, DataColumn dataColumn) {
		// Unlike the other statistics calls, this one does not pass this service to
		// StatisticsQuery.
		return StatisticsQuery.queryDateValue(queryContainer, dataColumn);
	}

	public String getWkt() {
		return wkt;
	}

	@Override
	public long getRecordLimit() {
		return recordLimit;
	}

	@Override
	public Optional<EnvelopeSyn> getFullExtent() {
		// Stays empty until a subclass assigns fullExtent.
		return Optional.ofNullable(fullExtent);
	}

	@Override
	public Optional<EnvelopeSyn> getInitialExtent() {
		return Optional.ofNullable(initialExtent);
	}

	@Override
	public ILengthUnit getLengthUnit() {
		return lengthUnit;
	}

	/**
	 * The connection of the service, which names its host.
	 */
	protected RestConnection<?> getHost() {
		return getSourceInfo();
	}

	/**
	 * Marks the service as not reachable.
	 */
	protected void markFailed() {
		markNotAlive();
	}

	/**
	 * Records the error of the last initialization, as {@link #setInitError(UncheckedException)}.
	 */
	protected void setError(UncheckedException error) {
		setInitError(error);
	}

	/**
	 * The extent of the service: the full extent, else the initial extent; empty if neither is
	 * known.
	 */
	public Optional<EnvelopeSyn> getExtentOptional() {
		// For example, with fullExtent null and initialExtent set, the initial extent is returned.
		return Optional.ofNullable(fullExtent != null ? fullExtent : initialExtent);
	}

	/**
	 * The number of features each query finds, as {@link #countFeatures}.
	 */
	public <Q extends com.tormerel.functions.impl.querying.Query2<?>> Map<Q, Integer> queryFeatureCount(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		// This calls the countFeatures overload that takes QueryProperties, not the one taking a
		// QueryContainer above.
		return countFeatures(queries);
	}

	/**
	 * The features each query finds, as {@link #getQueryResults}.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <Q> Map<Q, com.tormerel.core.data.iterator.RowIterator> queryFeatures(
			com.tormerel.functions.impl.querying.properties.QueryProperties<Q> queries) {
		return (Map<Q, com.tormerel.core.data.iterator.RowIterator>) getQueryResults((com.tormerel.functions.impl.querying.properties.QueryProperties) queries);
	}
}
