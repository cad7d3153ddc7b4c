/*
 * Contract for a map layer nested under a parent: it lists its own child layers, builds a TOC
 * subgroup view for a document, and keys itself by its identifier.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.List;

public interface ChildLayer<T extends ServiceMarker>
extends MapLayer<T> {

	public List<? extends ChildLayer<T>> getChildLayers();

	public TocSubGroup<T> createView(MapDocument<T> pDocument);

	@Override
	public MapService<T> getMapServiceConfig();

	public Type_Layer_Info_Syn getLayerInfo();

	/**
	 * By default the key is the identifier, so layers with one identifier share a key.
	 */
	public default String getLayerKey() {
		return getIdentifier();
	}

}
