/*
 * Copies the opacity held by a service's legend holder onto a basemap layer bean, with one
 * overload for map documents and one for vector tile map services; both always return true.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Basemap_Layer;
import com.tormerel.functions.geoserver.MapDocument;

public final class LayerOpacity {

	private LayerOpacity() {
	}

	public static boolean applyOpacity(MapDocument<?> service, Type_Basemap_Layer layer) {
		layer.setOpacity(service.getLegendHolder().getOpacity());
		return true;
	}

	/**
	 * Same as {@link #applyOpacity(MapDocument, Type_Basemap_Layer)} for a vector tile map service.
	 */
	public static boolean applyOpacity(com.tormerel.functions.geoserver.agsrest.vectortile.MapService<?> service, Type_Basemap_Layer layer) {
		layer.setOpacity(service.getLegendHolder().getOpacity());
		return true;
	}
}
