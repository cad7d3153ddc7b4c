package com.tormerel.core.data;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.impl.markup.MarkupFeature;
import com.tormerel.geom.pointcoll.IPointColl;
import java.util.List;

public interface PointCollectionProvider {

	default List<MarkupFeature> getColumns() {
		throw new UnsupportedOperationException("getColumns");
	}

	IPointColl getPoints();

	default RestOperationType getOperationType() {
		throw new UnsupportedOperationException("getOperationType");
	}
}
