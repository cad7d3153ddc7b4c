package com.tormerel.core.wfsservice;
import java.util.List;
import com.tormerel.functions.data.table.view.TableView;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.resource.ResourceFilter;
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

	/** Same as {@link #filter(ResourceFilter)}: the services the filter accepts. */
	default WfsServices findService(ResourceFilter<FeatureTypeSource> filter) {
		return filter(filter);
	}

	/** Same as {@link #filter(ResourceFilter)}: the services the filter accepts. */
	default WfsServices getWfsServices(ResourceFilter<FeatureTypeSource> filter) {
		return filter(filter);
	}

	/** Same as {@link #getResources()}: the feature types of all WFS services. */
	default List<FeatureTypeSource> getFeatureTypes() {
		return getResources();
	}
}
