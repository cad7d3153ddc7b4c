package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;

/**
 * Query container backed by a queryable layer; its data source is that layer, so queries run
 * against the layer itself.
 */
public interface QueryContainer extends UserQuerySource {
	QueryableLayer<?> getResource();

	/** The name of the queried layer, as shown beside the hits */
	default String getLayerName() {
		return getResource().getName();
	}

	MapService<?> getDataSource2();

	ConfigParameter getConfig2();

	@Override
	QUERY_Config getQueryConfig();

	/**
	 * True when at least one query result config asks for the layer name; false when the query
	 * config or its result list is missing.
	 */
	default boolean isLayerNameShown() {
		boolean show = false;

		if (getQueryConfig() != null && getQueryConfig().getQUERYRESULTS()!= null) {
			for (QUERYRESULT_Config qc : getQueryConfig().getQUERYRESULTS().getQUERYRESULTS()) {
				if (qc.isFts_Show_Layername()) {
					show = true;
					break;
				}
			}
		}

		return show;
	}

	@Override
	default DataTable getDataSource() {
		return getResource();
	}

	/**
	 * The name of the queried resource (the layer of the service).
	 */
	default String getResourceName() {
		return getResource().getName();
	}

	/**
	 * @return the configuration of the container as a plain configuration parameter
	 */
	ConfigParameter getConfigParameter();
}
