/*
 * Identifies features at a point by running a FeaturesQuery instead of an identify task. This
 * works only against feature services: any other service type is rejected before any query is
 * built.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.feature.FeatureService;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.FeaturesQuery;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public enum QueryIdentifier implements PointIdentifier {
	INSTANCE;

	private QueryIdentifier() {
	}

	@Override
	public LayerMap identify( PingableRestService service, MapFrame frame, IPointCollSinglepoint point, int tol,
			List< QueryDescription > descriptions ) {
		// The check guards the cast to FeatureService below. For any other service, the exception
		// that ThrowableUtil creates under the selection log is thrown.
		if ( !ServiceTypePredicates.isFeatureService().test( service ) ) {
			throw ThrowableUtil.create( Logs.SELECTION, "Identifying with Query is only allowed on Feature Services.",
					null );
		}
		// The task is created per call with the descriptions, point, frame and tolerance, and its
		// result is read only after execute has run.
		FeaturesQuery task = new FeaturesQuery( ( FeatureService ) service, descriptions, point, frame, tol );
		task.execute();
		return task.getResult();
	}
}
