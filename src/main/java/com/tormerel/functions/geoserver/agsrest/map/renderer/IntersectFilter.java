/*
 * Filters legend layers for a polygon selection by running a count query against the map service
 * for features that intersect the polygon. The given layer list passes whole or not at all.
 */
package com.tormerel.functions.geoserver.agsrest.map.renderer;

import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.CountQuery;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.impl.PolygonSelectionQuery;

import java.util.List;

public class IntersectFilter extends RendererFilter<Type_Renderer> {

	public IntersectFilter(Type_Renderer r) {
		super(r);
	}


	@Override
	public <L extends LayerInfo> List<L> filter(PolygonSelectionQuery polygon, List<L> visibleLayers) {
		MapServiceRest dataClient = (MapServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) polygon.getMapService());
		Object c = dataClient.loadExtendedInfo(CapabilityType.QUERY);

		if (c != null) {
			CountQuery query = new CountQuery(dataClient, polygon, polygon.getPolygon(), Spatial_Rel_List.INTERSECTS, false);
			query.execute();
			// One intersecting feature keeps every given layer. With no match the result is null
			// rather than an empty list, so callers must handle null.
			return query.getMatchCount() > 0 ? visibleLayers : null;
		} else
			return visibleLayers; // assume is visible if no restpoint query possible
	}


}
