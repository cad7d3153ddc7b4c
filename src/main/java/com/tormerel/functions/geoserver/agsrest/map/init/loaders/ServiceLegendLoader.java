/*
 * Fetches legend entries keyed by layer id for the held map service through LegendLoader, copying
 * them into a new map. A failed fetch is logged as a warning and yields an empty map, so the
 * result is never null.
 */
package com.tormerel.functions.geoserver.agsrest.map.init.loaders;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

import java.util.HashMap;
import java.util.Map;

public class ServiceLegendLoader extends Holder<MapServiceRest> {

	public ServiceLegendLoader(MapServiceRest target) {
		super(target);
	}

	public Map<Integer,Type_Layer_Legend> loadLegends() {
		Map<Integer, Type_Layer_Legend> result = new HashMap<Integer, Type_Layer_Legend>();
		try {
			result.putAll(com.tormerel.functions.geoserver.agsrest.map.requests.LegendLoader
				.create(this.getTarget()).getLegendsById());
		} catch (Exception exc) {
			ThrowableUtil.logWarn(Logs.GEOSERVER,
				String.format("Failed to load legend for service: '%s'",
					this.getTarget().getService()), exc);
		}
		return result;
	}
}
