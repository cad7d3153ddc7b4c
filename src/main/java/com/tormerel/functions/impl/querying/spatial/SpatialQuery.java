package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * A query of several layers (one description of type Q each) around a geometry, as the feature
 * services count and fetch it. Every {@link Query2} is one.
 *
 * @param <Q> the kind of query description
 */
public interface SpatialQuery<Q> {

	List<Q> getQueryDescriptions();

	IPointColl getSelectionGeometry();

	void setSelectionGeometry(IPointColl selectionGeometry);

	Spatial_Rel_List getSpatialRel();

	void setSpatialRel(Spatial_Rel_List spatialRel);
}
