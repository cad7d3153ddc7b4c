package com.tormerel.functions.impl.toc.project;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.Transparency;

/**
 * The portal item a project TOC node stands for: its id, name and portal url, its transparency
 * and its layer configuration.
 */
public interface PortalItemInfo {

	String getItemId();

	String getItemName();

	String getItemPortalUrl();

	Transparency getTransparency();

	LayerConfig getItem();
}
