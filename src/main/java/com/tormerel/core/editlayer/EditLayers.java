package com.tormerel.core.editlayer;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;

/** Edit layers.
 * 
 */
public interface EditLayers extends ResourceAgent<EditLayerSource, EditLayers>
{

	// content defined in resolved super interface


	/** Same as {@link #getResources()}: every edit layer of the current user. */
	default java.util.List<EditLayerSource> getEditableLayers() {
		return getResources();
	}

	/** Same as {@link #getResources()}: every edit layer. */
	default java.util.List<EditLayerSource> getLayers() {
		return getResources();
	}

	/** Same as {@link #getResources()}. */
	default java.util.List<EditLayerSource> getEditLayers() {
		return getResources();
	}

	/** Same as {@link #getResources()}: the edit layers of the WFS feature types. */
	default java.util.List<EditLayerSource> getWfsLayers() {
		return getResources();
	}

	/** Same as {@link #getResources()}. */
	default java.util.List<EditLayerSource> getSources() {
		return getResources();
	}
}
