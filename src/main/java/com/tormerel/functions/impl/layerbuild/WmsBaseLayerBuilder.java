/*
 * Appends one base operational layer for a map document whose only content is what the optional
 * enricher fills in. It returns false when the document, the target list or the document's layer
 * tree is missing, and otherwise returns the enricher's success.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.List;

public class WmsBaseLayerBuilder implements Builder<MapDocument<?>, List<Type_Operational_Layer>> {

	private OperationalLayerBuilder enricher;

	public WmsBaseLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(MapDocument<?> baseLayer, List<Type_Operational_Layer> result, BuilderContext context) {
		// The target list is named result here, and its success flag result_; a false return means
		// nothing was appended.
		if (baseLayer == null || result == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}
		if (baseLayer.getLayerTree() == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result_ = true;
		Type_Operational_Layer_Base target = new Type_Operational_Layer_Base();
		// Without an enricher the appended layer is a bare Type_Operational_Layer_Base, and build
		// returns true.
		if (enricher != null) {
			result_ &= enricher.applyLayerSettings(baseLayer, target);
		}

		// The layer is appended even when the enricher reports failure, so a false return does not
		// mean the list is unchanged.
		result.add(target);
		return result_;
	}
}
