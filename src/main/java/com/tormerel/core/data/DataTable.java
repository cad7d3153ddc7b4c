package com.tormerel.core.data;

import java.util.List;

public interface DataTable {

	String getName();

	String getNativeIdentifier();

	DataColumn getColumn(String identifier);

	List<? extends DataColumn> getColumns();

	DataColumn getPrimaryColumn();

	GenIdentifier getNewGenIdentifier();

	int size2();

	DataColumn getDisplayColumn();

	/* used: return getContainer().canBeVisualizedOnMap() */

	boolean canBeVisualizedOnMap();

	/* used: if (Logs.UTIL.isTraceEnabled() && label.isShapeFieldRequiredForVisualization()) { */

	boolean isShapeFieldRequiredForVisualization();

	/* used: return getContainer().isSpatialContainer(); */

	default boolean isSpatialContainer() {
		return false;
	}

	/* used: if (layer.isSupportsEsriPrecision() && precision.isUsingEsriPrecision()) { */

	default boolean isSupportsEsriPrecision() {
		return false;
	}
}
// gen2
