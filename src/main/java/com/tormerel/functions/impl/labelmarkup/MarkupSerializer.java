/*
 * Builder step that passes the client's pre-serialized operational layers through: each string
 * from the request's markup client is wrapped in a serialized-layer bean and appended to the
 * target list in the original order.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Serialized;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.List;

public class MarkupSerializer implements Builder<WebMapRequest, List<Type_Operational_Layer>> {

	@Override
	public boolean process(WebMapRequest source, List<Type_Operational_Layer> target, BuilderContext context) {
		// A null source or target is the only failure: it is logged and returns false.
		if (source == null || target == null) {
			ThrowableUtil.logError(
					Logs.GEOSERVER,
					"Failed to build serialized Markups. Source and target must be set (not null).",
					null);
			return false;
		}

		boolean ret = true;

		MARKUP_Client client = source.getClient();

		// A missing client or an empty layer list counts as success, with nothing added.
		if (client == null) {
			return ret;
		}

		List<String> serializedLayers = client.getOPERATIONAL_LAYERS();
		if (serializedLayers == null || serializedLayers.isEmpty()) {
			return ret;
		}

		// Appends to the target without clearing it, and the strings are neither parsed nor
		// checked.
		for (String serializedLayer : serializedLayers) {
			Type_Operational_Layer_Serialized layer = new Type_Operational_Layer_Serialized();
			layer.setSerializedValue(serializedLayer);
			target.add(layer);
		}
		
		return ret;
	}
}
