package com.tormerel.functions.impl.querying.request;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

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
	 * @return the line symbol the selection is drawn with
	 */
	com.tormerel.functions.impl.symbol.SimpleLineSymbol getOutputFormat();

	/**
	 * @return true if point geometries are returned with an envelope
	 */
	boolean isAddEnvelopeToPointGeoms();
}
