/*
 * Picks a suggestion provider. A stored query whose definition source is a geolocator query gets a
 * geolocator-based provider, and everything else gets a field-based one.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

/**
 * Factory to create a {@link SuggestionProvider} for a given {@link UserStoredQuery}
 *
 */
public class QueryStrategyFactory {
	private QueryStrategyFactory() {
	}

	static SuggestionProvider create(UserStoredQuery userQuery, FilterableField queryField) {
		// A null userQuery skips the source check and falls back to the field provider.
		if (userQuery != null) {
			UserQuerySource source = userQuery.getQueryDefinition().getSource();
			if (source instanceof GeolocatorTypeQuery) {
				return new GeolocatorSuggestionProvider((GeolocatorTypeQuery) source);
			}
		}
		return new FieldSuggestionProvider(queryField);
	}
}
