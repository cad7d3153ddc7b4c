package com.tormerel.functions.geoserver.agsrest.map.init.loaders;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

import java.util.Map;

/**
 * Loads the legends of the layers of a map service, keyed by layer id; a failure gives no
 * legends and is logged.
 */
public class LegendLoader extends ServiceLegendLoader {

	public LegendLoader(MapServiceRest target) {
		super(target);
	}

	public Map<Integer, Type_Layer_Legend> load() {
		return loadLegends();
	}
}
