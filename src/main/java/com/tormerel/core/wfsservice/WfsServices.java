package com.tormerel.core.wfsservice;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

/** Zugriff auf alle WFS Services.
 * 
 */
public interface WfsServices extends ResourceAgent<FeatureTypeSource, WfsServices>
{

	// content defined in resolved super interface

}
