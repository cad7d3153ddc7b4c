/*
 * Turns query results into geometry features for the client: each query gets a feature group keyed
 * by its user query id, and each row that can supply a feature geometry adds one feature named by
 * its primary column value. The returned renderer only stores the filled bean on the response
 * object it is later given.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.QUERY_GEOMETRIES_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_Geometry_Feature;
import com.tormerel.comm.beans.wocomm_cs.Query_Geometry_Features;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Map;
import java.util.Optional;

public class GeometryResponder implements SubactionResultHandler<Query2<AbstractQueryResult>> {

	@Override
	public Subaction_List getSubaction() {
		return null;
	}

	@Override
	public Renderer buildResult(Map<Query2<AbstractQueryResult>, RowIterator> results) {
		QUERY_GEOMETRIES_Client qg = new QUERY_GEOMETRIES_Client();
		// A group is added for every query, even when none of its rows has geometry, so the client
		// can receive empty groups.
		results.forEach((query, rs) -> {
			DataColumn dc = rs.getDataSet().getPrimaryColumn();
			Query_Geometry_Features group = newFeatureGroup(query.getAuthorizedUser().getUserQuery().getId());
			qg.getQUERY_GEOMETRY_FEATURES().add(group);
			// Rows that are not a FeatureGeometryProvider, or whose geometry is null, add no
			// feature.
			rs.forEachRow((row) -> {
				getGeometry(row)
					.map(coll -> toFeature(row.evaluate(dc).toString(), coll))
					.ifPresent(group.getQUERY_GEOMETRY_FEATURES()::add);
			});
		});

		return r -> r.setQUERY_GEOMETRIES(qg);
	}

	private static Query_Geometry_Features newFeatureGroup(String id) {
		Query_Geometry_Features f = new Query_Geometry_Features();
		f.setQuery_Id(id);
		return f;
	}

	private static Optional<IPointColl> getGeometry(ValueSource vs) {
		if (vs instanceof FeatureGeometryProvider) {
			return Optional.ofNullable(((FeatureGeometryProvider) vs).getFeatureGeometry());
		}

		return Optional.empty();
	}

	private static Query_Geometry_Feature toFeature(String featureID, IPointColl coll) {
		Query_Geometry_Feature f = new Query_Geometry_Feature();
		f.setFeatureid(featureID);
		// The geometry uses default coordinate string parameters; the label point is written as
		// XY; both use full coordinate format.
		f.setGeometry(coll.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		f.setType(coll.getPointCollType().getCommType());
		f.setLabelpoint(coll.getLabelpoint().toCoordString(ECoordRefSystem.XY, CoordFormat.full()));
		return f;
	}
}
