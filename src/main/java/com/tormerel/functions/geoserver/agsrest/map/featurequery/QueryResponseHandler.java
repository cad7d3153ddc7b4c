/*
 * Turns a map service's feature-query response into a LayerMap of result tables, each tied to the
 * layer description whose data-source identifier matches the response layer's id. Callers set
 * layer entries, the spatial reference to stamp on returned geometries and the query points before
 * build(). build() returns LayerMap.EMPTY unless some layer has features; otherwise it visits the
 * response layers in entry order and converts each matching layer into a ResultTable, merging only
 * non-empty tables. For spatially processed layers whose table has the between fake column, each
 * row gets the M value at the center of the query points' envelope.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

import com.google.common.collect.Ordering;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.feat.Type_Query_Feature_Layer;
import com.tormerel.comm.beans.feat.Type_Response_Query_Service;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.data.field.fake.FakeFields;
import com.tormerel.functions.geoserver.agsrest.map.identify.MapTipDateFormatter;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.query.FeatureQueries;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointColl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class QueryResponseHandler {

	private final Type_Response_Query_Service response;
	/**
	 * When null, no response layer finds a matching entry, so build() yields a map with no
	 * results.
	 */
	private List<QueryDescription> layerEntries;
	private Type_Spatial_Reference spatialReference;
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	/**
	 * Read only in applyMValues, so it must be set whenever a spatial layer carries the between
	 * column.
	 */
	private IPointColl points;

	public QueryResponseHandler(Type_Response_Query_Service response) {
		this.response = response;
	}

	public QueryResponseHandler setLayerEntries(List<QueryDescription> layerEntries) {
		this.layerEntries = layerEntries;
		return this;
	}

	public QueryResponseHandler setSpatialReference(Type_Spatial_Reference reference) {
		this.spatialReference = reference;
		return this;
	}

	public QueryResponseHandler setPoints(IPointColl points) {
		this.points = points;
		return this;
	}

	/**
	 * Package-private; these formats are only read by exportFeatures.
	 */
	QueryResponseHandler setDateFormats(SimpleDateFormat dateTimeFormat, SimpleDateFormat dateFormat, SimpleDateFormat timeFormat) {
		this.dateTimeFormat = dateTimeFormat;
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		return this;
	}

	public LayerMap build() {
		if (!hasFeatures()) {
			return LayerMap.EMPTY;
		} else {
			// A fresh map from LayerMap.empty() is filled here, since results are added to it.
			final LayerMap result = LayerMap.empty();

			getQueryLayers().forEach(layer -> result.addAll(processLayer(layer)));

			return result;
		}
	}

	private List<Type_Query_Feature_Layer> getQueryLayers() {
		// Copied so that the removal and sort below leave the response's own list unchanged.
		final List<Type_Query_Feature_Layer> m = new ArrayList<>(this.response.getLayers());
		if (this.layerEntries == null) {
			return m;
		}
		// Sorts the response layers into the order of the layer entries. Layers whose id is not
		// among the entries are left out, as processLayer skips them. Ordering.explicit throws
		// if the entry ids contain duplicates.
		final List<Integer> ids = this.layerEntries.stream().map(q -> Integer.parseInt(q.getDataSource().getIdentifier())).collect(Collectors.toList());
		m.removeIf(layer -> !ids.contains(layer.getId()));
		Collections.sort(m, Ordering.explicit(ids).onResultOf(Type_Query_Feature_Layer::getId));
		return m;
	}

	private boolean hasFeatures() {
		// True when at least one layer has a feature wrapper whose list is non-empty.
		return response != null && response.getLayers() != null
				&& response.getLayers().stream().anyMatch(layer -> layer.getFeatures() != null && !layer.getFeatures().getFeatures().isEmpty());
	}

	private LayerMap processLayer(Type_Query_Feature_Layer layer) {
		if (layer.getFeatures() == null || layer.getFeatures().getFeatures().isEmpty()) {
			return LayerMap.EMPTY;
		} else {
			Optional<QueryDescription> queryDescription = findLayerEntry(layer.getId());

			if (queryDescription.isPresent()) {
				// Steps run in order: the column set is prepared, geometries get their reference,
				// then features become a table.
				queryDescription.get().getColumnSet().prepare();

				// Mutates the response's features in place; geometries get null if no reference
				// was set.
				assignSpatialReference(layer.getFeatures().getFeatures());

				final ResultTable resultTable = FeatureQueries.queryFeatures(
						queryDescription.get().getDataSource(),
						queryDescription.get().getQueryResult(),
						queryDescription.get().getColumnSet(),
						layer.getFeatures().getFeatures(),
						GeometryMode.GENERALIZABLE_GEOMETRY
						);

				// A layer whose table has no rows contributes nothing to the merged map.
				if (resultTable.getRowCount() == 0) {
					return LayerMap.EMPTY;
				} else {
					applyMValues(queryDescription.get(), resultTable);

					return LayerMap.of(queryDescription.get(), resultTable);
				}
			} else {
				return LayerMap.EMPTY;
			}
		}
	}

	/**
	 * Skipped unless processing is SPATIAL and the table has the between column; the same
	 * query-envelope center is measured against each row's own geometry.
	 */
	private void applyMValues(final QueryDescription queryDescription, final ResultTable resultTable) {
		if (queryDescription.getProcessing() != M_Processing.SPATIAL) {
			return;
		}

		if (resultTable.getTableDefinition().getColumn(FakeFields.BETWEEN_FIELD.getName()) != null) {
			resultTable.forEachTypedRow(row -> {
				final double mValue = row.getGeometry()
						.getPointColl()
						.getMValueAtCoord(points.getEnvelope().getCenter(), RequestContext.getInstance());

				row.setValue(FakeFields.BETWEEN_FIELD, Double.valueOf(mValue));
			});
		}
	}

	/**
	 * With duplicate identifiers the first entry in list order wins.
	 */
	private Optional<QueryDescription> findLayerEntry(final int id) {
		if (this.layerEntries == null) {
			return Optional.empty();
		} else {
			return this.layerEntries.stream()
					.filter(queryDescription -> matchesLayer(queryDescription, id))
					.findFirst();
		}
	}

	private static boolean matchesLayer(final QueryDescription queryDescription, final int id) {
		// Compared as strings: an identifier "007" passes the numeric filter in getQueryLayers as
		// id 7 but never matches here, so that layer is skipped.
		return queryDescription.getDataSource().getIdentifier().equals(String.valueOf(id));
	}

	private void assignSpatialReference(final List<Feature> features) {
		for (Feature feature : features) {
			if (feature.getGeometry() != null) {
				feature.getGeometry().setSpatialReference(spatialReference);
			}
		}
	}

	/**
	 * A new formatter is made per call; the formats stay null unless setDateFormats was called.
	 */
	void exportFeatures(final QueryDescription queryDescription, final List<Feature> features) {
		final MapTipDateFormatter dateFormatter = new MapTipDateFormatter(dateTimeFormat, dateFormat, timeFormat);

		dateFormatter.formatDates(queryDescription, features);
	}

}
