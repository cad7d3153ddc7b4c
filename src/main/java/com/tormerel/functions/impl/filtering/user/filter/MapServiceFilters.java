package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.functions.geoserver.ServiceFilter;

/**
 * Builds the service filters of the tables of map services.
 */
public final class MapServiceFilters {

	private MapServiceFilters() {
	}

	/**
	 * The filter of the map service a configured map-service table is read from (a new one per call).
	 */
	public static ServiceFilter<TABLE_ARCGIS_MAPSERVICE_Config> create(final TABLE_ARCGIS_MAPSERVICE_Config config) {
		return new TableServiceFilter(config);
	}

	/**
	 * The service filter of one map-service table: it holds the table's configuration (with its layer id
	 * mapping, i.e. the service and layer the table is read from).
	 */
	private static final class TableServiceFilter implements ServiceFilter<TABLE_ARCGIS_MAPSERVICE_Config> {

		private final TABLE_ARCGIS_MAPSERVICE_Config config;

		TableServiceFilter(final TABLE_ARCGIS_MAPSERVICE_Config config) {
			this.config = config;
		}

		@Override
		public String toString() {
			return "service filter of map service table (" + config.getRef_Layerid_Mapping() + ")";
		}
	}
}
