/*
 * Implements the point-identify contract by passing every argument to a new AllLayersIdentifyTask,
 * running it and returning its result. The single enum constant serves as a shared, stateless
 * instance.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.identify.AllLayersIdentifyTask;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public enum SimplePointIdentifier implements PointIdentifier {
	INSTANCE;

	private SimplePointIdentifier() {
	}

	@Override
	public LayerMap identify( PingableRestService service, MapFrame frame, IPointCollSinglepoint point, int tol,
			List< QueryDescription > descriptions ) {
		// Each call builds its own task, and getResult is read only after execute has completed.
		AllLayersIdentifyTask task = new AllLayersIdentifyTask( service, frame, point, tol, descriptions );
		task.execute();
		return task.getResult();
	}
}
