/*
 * Resolves a dataframe name and a layer Syn_Id against the held map reference, answering with the
 * matched layer's id as text or with its child layers. Both public lookups go through findLayer,
 * which first picks the dataframe by name and then searches its layer tree. A miss at either step
 * gives null.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool;

import com.tormerel.comm.beans.ssc.Type_Dataframe_Reference;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.functions.geoserver.export.LayerInfoSource;

import java.util.List;

public class LayerLookup implements LayerInfoSource, OutputAssembly {
	
	
	private final Type_Map_Reference mapReference;

	public LayerLookup(final Type_Map_Reference mapReference) {
		super();
		this.mapReference = mapReference;
	}


	public Type_Map_Reference getMapReference() {
		return mapReference;
	}


	@Override
	public String lookupLayerName(final String dataframe, final String layerGid) {
		final Type_Layer_Info_Syn layerInfo = findLayer(dataframe, layerGid);
		// String.valueOf turns the id into text, so an id of 7 gives "7"; null means no dataframe
		// or layer matched.
		return layerInfo != null ? String.valueOf(layerInfo.getId()) : null;
	}

	@Override
	public List<Type_Layer_Info_Syn> listLayerInfos(final String dataframe, final String layerGid) {
		final Type_Layer_Info_Syn layerInfo = findLayer(dataframe, layerGid);
		// Returns the matched layer's own child list rather than the layer itself.
		return layerInfo != null ? layerInfo.getLayers() : null;
	}

	private Type_Layer_Info_Syn findLayer(final String dataframe, final String layerGid) {
		final Type_Dataframe_Reference dataframeLayers = findDataframe(dataframe);
		if (dataframeLayers != null) {
			final Type_Layer_Info_Syn layerInfo = findLayerBySynId(layerGid, dataframeLayers.getLayers());
			if (layerInfo != null) {
				return layerInfo;
			}
		}
		return null;
	}

	private Type_Dataframe_Reference findDataframe(final String dataframe) {
		for (int i = 0; i < mapReference.getDataframe_References().size(); i++ ) {
			final Type_Dataframe_Reference dataframeLayers = mapReference.getDataframe_References().get(i);
			// The name match is case-sensitive, unlike the Syn_Id match, and the first dataframe
			// with that name wins.
			if (dataframeLayers.getName().equals(dataframe)) {
				return dataframeLayers;
			}
		}
		return null;
	}
	
	private Type_Layer_Info_Syn findLayerBySynId(final String layerGid, final List<Type_Layer_Info_Syn> layerInfos) {
		// Depth-first and pre-order: each layer is tested before its sub-layers, and an earlier
		// sibling's whole subtree is searched before the next sibling, so the first hit in that
		// order is returned.
		for (Type_Layer_Info_Syn layerInfo : layerInfos) {
			if (layerInfo.getSyn_Id() != null && layerInfo.getSyn_Id().equalsIgnoreCase(layerGid)) {
				return layerInfo;
			}

			// Search in sub-layers
			final Type_Layer_Info_Syn subLayerInfo = findLayerBySynId(layerGid, layerInfo.getLayers());
			if (subLayerInfo != null) {
				return subLayerInfo;
			}
		}
		return null;
	}

}
