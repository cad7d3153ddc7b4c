/*
 * Ties each kind of container that can hold a query to its config class, so a query's container
 * kind and the container itself can be found by ancestor lookup. Declaration order matters,
 * because forQuery returns the first type with a matching ancestor and QueryNodeComparator sorts
 * by ordinal.
 */
package com.tormerel.gui.querymenu;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.util.UncheckedException;

enum QueryContainerType {
	LAYER(LAYER_Config.class),
	TABLE(TABLE_Config.class),
	TABLE_ARCGIS_MAPSERVICE(TABLE_ARCGIS_MAPSERVICE_Config.class),
	TABLE_ARCGIS_FEATURESERVICE(TABLE_ARCGIS_FEATURESERVICE_Config.class),
	WFS(FEATURE_TYPE_Config.class),
	LOCATOR(GEOLOCATOR_Config.class),
	FTS(FULLTEXT_SEARCH_Config.class);

	private final Class<? extends ProjectConfigParameter> parameterClass;

	private QueryContainerType(Class<? extends ProjectConfigParameter> parameterClass) {
		this.parameterClass = parameterClass;
	}

	ProjectConfigParameter findAncestorParameter(QUERY_Config query) {
		return query.getAncestor(parameterClass);
	}

	Class<? extends ProjectConfigParameter> getParameterClass() {
		return parameterClass;
	}

	/**
	 * For example, a query whose ancestor is a LAYER_Config yields LAYER. If no type has an
	 * ancestor, an unchecked exception is thrown.
	 */
	static QueryContainerType forQuery(QUERY_Config query) {
		for (QueryContainerType type : values()) {
			if (type.findAncestorParameter(query) != null)
				return type;
		}
		throw UncheckedException.ns("Not supported query container type: " + query);
	}
}
