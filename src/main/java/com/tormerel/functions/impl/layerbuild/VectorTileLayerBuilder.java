/*
 * Builds one vector-tile operational layer for a vector-tile map service and appends it to the
 * target list. The enricher fills the shared settings, including the URL, and the URL is then
 * turned into a style URL and cleared.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_VectorTile;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.vectortile.MapService;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.List;

public class VectorTileLayerBuilder implements Builder<MapService, List<Type_Operational_Layer>> {

	private OperationalLayerBuilder enricher;

	public VectorTileLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(MapService source, List<Type_Operational_Layer> target, BuilderContext context) {
		if (source == null || target == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}
		if (source.getLayerTree() == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result = true;
		Type_Operational_Layer_VectorTile vectorTileLayer = new Type_Operational_Layer_VectorTile();
		vectorTileLayer.setLayerType("VectorTileLayer");
		if (enricher != null) {
			result &= enricher.applyLayerSettings(source, vectorTileLayer);
		}
		// Must run after the enricher, since it reads the URL the enricher set; a service URL
		// ending in VectorTileServer gets "/resources/styles/root.json" appended. Without an
		// enricher the prefix is the text "null".
		vectorTileLayer.setStyleUrl(vectorTileLayer.getUrl() + "/resources/styles/root.json");
		// The URL is cleared once it has been copied, so the layer is referenced only through its
		// style URL.
		vectorTileLayer.setUrl(null);
		target.add(vectorTileLayer);

		return result;
	}
}
