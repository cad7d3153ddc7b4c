package com.tormerel.core.data;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.QueryFilter;

/**
 * A table of data: its name, its columns (with key and display column) and how it can be shown.
 * The rows are read with queries (see the query and iterator packages).
 */
public interface DataTable extends DisplayableColumnSet {

	/** The name as shown to the user. */
	String getName();

	/** The name of the table in its source (database table, layer name, ...). */
	String getNativeIdentifier();

	/** True if the records have geometries that can be drawn on the map. */
	default boolean canBeVisualizedOnMap() {
		return isSpatialContainer();
	}

	/** True if a record can only be drawn when its shape field is read along. */
	default boolean isShapeFieldRequiredForVisualization() {
		return false;
	}

	/** True if the table holds geometries. */
	default boolean isSpatialContainer() {
		return false;
	}

	/** True if the source takes ArcGIS precision settings for geometries. */
	default boolean isSupportsEsriPrecision() {
		return false;
	}

	/** The identifier of the table: by default its name in its source ({@link #getNativeIdentifier()}). */
	default String getIdentifier() {
		return getNativeIdentifier();
	}

	/**
	 * The values a filter on the given column may choose from. By default the column's value list
	 * (as for other filter value sources); tables that can query their rows override this.
	 */
	default ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription, Filter2 filter) {
		return getPossibleValues(column, resultDescription, (QueryFilter) filter);
	}

	/**
	 * The values the given column may take under any query filter. By default the column's value
	 * list; tables that read their values under such a filter (feature types, geocoders) override this.
	 */
	default ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription, QueryFilter filter) {
		return ValueList.of(column);
	}
}
