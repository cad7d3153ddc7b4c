package com.tormerel.functions.impl.querying.builder;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

/**
 * The spatial parameters of a query sent to the map services: the selection geometry, its buffer
 * and the spatial relation. Every {@link com.tormerel.functions.impl.querying.spatial.Query2} is one.
 */
public interface ServiceQuery<Q> extends com.tormerel.functions.impl.querying.properties.QueryProperties<Q> {

	void setSelectionGeometry(IPointColl selectionGeometry);

	void setBufferDistance(ILength bufferDistance);

	void setSpatialRel(Spatial_Rel_List spatialRel);

	void setMeasurementType(Measurement_Type_List measurementType);

	void setOutputFormat(SimpleLineSymbol symbol);

	/**
	 * Sets the line symbol the selection is drawn with; same as {@link #setOutputFormat(SimpleLineSymbol)}.
	 */
	default void setSpatialOperator(SimpleLineSymbol symbol) {
		setOutputFormat(symbol);
	}
}
