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

	/* used: if (services.getService() != null) { */

	default boolean getService() {
		throw new UnsupportedOperationException("getService");
	}

	/* used: List<TableView> tables = new ActionFilterBuilder().setAction(action).setItems(wfsServices.getServices()).build(); */

	default Iterable<? extends TableView<?>> getServices() {
		throw new UnsupportedOperationException("getServices");
	}

	/* used: WfsServices result = types.filter2(WfsServiceFilters.forToken(token, logger)); */

	default WfsServices filter2(Object value) {
		throw new UnsupportedOperationException("filter2");
	}
}
