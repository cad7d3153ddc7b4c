/*
 * Combined contract for a typed spatial query. It joins the feature-query-parameter, service,
 * layer and property interfaces and three QueryRequest interfaces from different packages under
 * one type parameter Q, the description type returned by getQueryDescriptions. It adds setter and
 * getter pairs for the selection geometry, buffer distance, spatial relation, measurement type,
 * point-envelope flag and output line symbol. applyGeometryFilter only delegates to
 * setSelectionGeometry, so overriding that setter changes it too.
 */
package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;

public interface Query2<Q> extends com.tormerel.functions.impl.querying.param.IFeatureQueryParam<Q>,
		com.tormerel.functions.impl.querying.QueryRequest<Q>, com.tormerel.functions.impl.querying.request.QueryRequest<Q>,
		com.tormerel.functions.impl.querying.rest.QueryRequest<Q>, SpatialQuery<Q>,
		com.tormerel.functions.impl.querying.builder.ServiceQuery<Q>, com.tormerel.functions.impl.querying.builder.LayerQuery,
		com.tormerel.functions.impl.querying.properties.QueryProperties<Q>
{
	void setSelectionGeometry(IPointColl selectionGeometry);

	void setBufferDistance(ILength bufferDistance);

	void setSpatialRel(Spatial_Rel_List spatialRel);

	void setMeasurementType(Measurement_Type_List measurementType);

	void setAddEnvelopeToPointGeoms(boolean aBoolean);

	List<Q> getQueryDescriptions();

	IPointColl getSelectionGeometry();

	ILength getBufferDistance();

	Spatial_Rel_List getSpatialRel();

	Measurement_Type_List getMeasurementType();

	boolean isAddEnvelopeToPointGeoms();
	
	void setOutputFormat(SimpleLineSymbol sl);
	
	SimpleLineSymbol getOutputFormat();

	/**
	 * Restricts the query to the features related to the geometry; same as {@link #setSelectionGeometry(IPointColl)}.
	 */
	default void applyGeometryFilter(IPointColl geometry)
	{
		setSelectionGeometry(geometry);
	}
}
