package com.tormerel.functions.data;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multi layer record whose values are overridden by another row, e.g. the full-text search hit
 * the record was found by (with its name and score).
 */
public class OverridingMultiItem extends MultiRecordItem {
	private static final long serialVersionUID = -3186517393372064412L;

	private final transient ValueSource overrideRecord;

	/** The row of the record's feature, once read from its layer (see {@link #readFeatures(Collection)}). */
	private transient ValueSource feature;

	public OverridingMultiItem(final AbstractRecordset<AbstractQueryResult, ?> recordset, final String viewId,
			final String displayValue, final ValueSource record, final ValueSource overrideRecord) {
		super(recordset, viewId, displayValue, record);
		this.overrideRecord = overrideRecord;
	}

	/**
	 * @return the row that overrides the values of the record
	 */
	public ValueSource getOverrideRecord() {
		return overrideRecord;
	}

	/**
	 * The value of the overriding row where it has one, else the one of the record's feature once it was
	 * read, else the record's.
	 */
	@Override
	public Object evaluate(final DataColumn column) {
		final Object value = overrideRecord == null || column == null ? null : overrideRecord.evaluate(column);
		if (value != null) {
			return value;
		}
		return feature != null && column != null ? feature.evaluate(column) : super.evaluate(column);
	}

	/**
	 * Reads the features of the records that are their overriding row (search hits, which hold no
	 * feature values) from the layers of their recordsets, one query by feature ids a recordset; the
	 * other records are left as they are.
	 */
	public static void readFeatures(final Collection<?> records) {
		final Map<AbstractRecordset<AbstractQueryResult, ?>, Map<String, OverridingMultiItem>> byRecordset = new LinkedHashMap<>();
		for (final Object record : records) {
			if (record instanceof OverridingMultiItem && ((OverridingMultiItem) record).getRecord() == ((OverridingMultiItem) record).overrideRecord) {
				final OverridingMultiItem item = (OverridingMultiItem) record;
				byRecordset.computeIfAbsent(item.getRecordSet(), r -> new HashMap<>()).put(item.getIdentifier(), item);
			}
		}
		for (final Map.Entry<AbstractRecordset<AbstractQueryResult, ?>, Map<String, OverridingMultiItem>> entry : byRecordset.entrySet()) {
			final AbstractRecordset<AbstractQueryResult, ?> recordset = entry.getKey();
			final List<String> ids = new ArrayList<>(entry.getValue().keySet());
			final ConfiguredQuery query = new ConfiguredQuery(recordset.getDefinition().getLayer(), recordset.getConfig(), null, ids, false);
			for (final RowIterator rows : ((SpatialQueryService<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor<?>) recordset.getService()))
					.addLayers(LayerQuery.of(query)).values()) {
				final DataColumn id = rows.getDataSet().getPrimaryColumn();
				rows.forEachRow(row -> {
					final OverridingMultiItem item = entry.getValue().get(String.valueOf(row.evaluate(id)));
					if (item != null) {
						item.feature = row;
					}
				});
			}
		}
	}
}
