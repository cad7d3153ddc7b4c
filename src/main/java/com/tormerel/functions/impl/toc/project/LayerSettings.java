/*
 * Getters for a layer's name, base URL, short info, transparency and layer configuration.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.Transparency;

public interface LayerSettings {
	String getName();
	String getBaseUrl();
	String getShortInfo();
	Transparency getTransparency();
	LayerConfig getLayerConfig();
}
