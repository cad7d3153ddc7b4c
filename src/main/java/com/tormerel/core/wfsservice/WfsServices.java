package com.tormerel.core.wfsservice;
import java.util.List;
import com.tormerel.functions.data.table.view.TableView;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

/** Zugriff auf alle WFS Services.
 * 
 */
public interface WfsServices extends ResourceAgent<FeatureTypeSource, WfsServices>
{

	// content defined in resolved super interface

	/** Same as {@link #getResources()}. */
	default List<FeatureTypeSource> getService() {
		return getResources();
	}

	/** Same as {@link #getResources()}. */
	default List<FeatureTypeSource> getServices() {
		return getResources();
	}
}
