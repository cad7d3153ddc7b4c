package com.tormerel.functions.impl.querying;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import com.tormerel.core.data.query.condition.Condition;

import java.util.List;

/**
 * A request to a service for the features of several layers around a geometry, as the services read
 * it; every spatial query ({@link com.tormerel.functions.impl.querying.spatial.Query2}) is one.
 *
 * @param <Q> the kind of query description (one per layer)
 */
public interface QueryRequest<Q> extends com.tormerel.functions.impl.querying.properties.QueryProperties<Q> {

	@Override
	List<Q> getQueryDescriptions();

	IPointColl getSelectionGeometry();

	void setSelectionGeometry(IPointColl selectionGeometry);

	ILength getBufferDistance();

	Spatial_Rel_List getSpatialRel();

	Measurement_Type_List getMeasurementType();

	/**
	 * The condition of the request's query (the first one when it holds several); null when the request holds
	 * no query definition.
	 */
	default Condition getCondition() {
		final List<Q> descriptions = getQueryDescriptions();
		if (descriptions == null || descriptions.isEmpty() || !(descriptions.get(0) instanceof QueryDefinition)) {
			return null;
		}
		return ((QueryDefinition<?>) descriptions.get(0)).getCondition();
	}
}
