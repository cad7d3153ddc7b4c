/*
 * Output cursor of a DefaultJoin over joined records for a left and a right column set. It also
 * holds the grouped rows copied in from the source iterator and the spatial layer behind either
 * side. The layer comes from the left side when its QueryResult table is a SpatialLayer, otherwise
 * from the right, and may be null.
 */
package com.tormerel.functions.data.join2;

import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.querying.result.QueryResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class JoinContainer extends JoinCursor<JoinedResultSet> implements GroupedRowIterator<JoinedResultSet> {

	private final SpatialLayer<?> layer;
	/**
	 * Starts empty. setRows replaces it only with a non-empty list.
	 */
	private List<Feature2> rows = new ArrayList<>();

	public JoinContainer(DisplayableColumnSet left, DisplayableColumnSet right) {
		super(left, right);
		SpatialLayer<?> attemptLayer = findLayer(left);
		if(attemptLayer != null) {
			layer = attemptLayer;
		} else {
			layer = findLayer(right);
		}
	}

	public void setRows(List<Feature2> values) {
		if (CollectionUtils.isNotEmpty(values)) {
			rows = values;
		}
	}

	@Override
	public List<Feature2> getColumns() {
		return rows;
	}

	private static SpatialLayer<?> findLayer(ColumnSet fields) {
		if(fields instanceof QueryResult) {
			DataTable table = ((QueryResult) fields).getTable();
			if(table instanceof SpatialLayer) {
				return (SpatialLayer<?>)table;
			}
		}
		return null;
	}

	/**
	 * Always wraps the pair in a new record, even if queryData is already joined.
	 */
	void addJoinRecord(ValueReader queryData, ValueSource joinData) {
		addJoin(new JoinedResultSet(queryData, joinData));
	}

	public SpatialLayer<?> getLayer() {
		return layer;
	}
}
