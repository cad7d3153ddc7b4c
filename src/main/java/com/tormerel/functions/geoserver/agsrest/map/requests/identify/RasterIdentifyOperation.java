/*
 * An IdentifyTask for one point of a layer within a map frame; it adds nothing to the superclass
 * and only adapts the layer's type.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests.identify;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.identify.IdentifyTask;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

/**
 * Identifies the pixel values of a raster layer at a point (see {@link IdentifyTask}).
 */
public class RasterIdentifyOperation extends IdentifyTask {

	@SuppressWarnings("unchecked")
	public RasterIdentifyOperation(PingableRestService service, MapLayer<?> layer, IPointCollSinglepoint point, MapFrame view) {
		// The wildcard layer is cast to MapLayer<ServiceVariant>; generics are erased, so this
		// cast checks nothing at run time.
		super(service, (MapLayer<ServiceVariant>) (MapLayer<?>) layer, point, view);
	}
}
