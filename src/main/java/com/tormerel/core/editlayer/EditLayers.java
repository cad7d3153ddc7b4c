package com.tormerel.core.editlayer;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;

/** Edit layers.
 * 
 */
public interface EditLayers extends ResourceAgent<EditLayerSource, EditLayers>
{

	// content defined in resolved super interface

}
