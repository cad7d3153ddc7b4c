package com.tormerel.core.wfsservice;
import com.tormerel.functions.data.table.view.TableView;

import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;

/** Zugriff auf alle WFS Services.
 * 
 */
public interface WfsServices extends ResourceAgent<FeatureTypeSource, WfsServices>
{

	// content defined in resolved super interface

	default boolean getService() {
		throw new UnsupportedOperationException("getService");
	}

	default Iterable<? extends TableView<?>> getServices() {
		throw new UnsupportedOperationException("getServices");
	}

	default WfsServices filter2(Object value) {
		throw new UnsupportedOperationException("filter2");
	}
}
