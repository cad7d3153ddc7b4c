/*
 * Finds features in one layer whose primary column equals any of the given id strings. It adds a
 * matching condition to the description, runs it through the feature query service, and wraps the
 * first grouped row iterator returned into a LayerMap.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.map.query.FeatureQueryService;
import com.tormerel.functions.impl.querying.spatial.ControllerQuery;
import com.tormerel.functions.impl.maptip.LayerMap;

import java.util.List;
import java.util.Map;

public enum UniqueValueIdentifier implements ValueIdentifier {

	INSTANCE;

	private UniqueValueIdentifier() {
	}

	@Override
	public LayerMap identify( FeatureQueryService service, List< String > ids, QueryDescription description ) {
		LayerField classifier = description.getDataSource().getPrimaryColumn();
		AbstractColumnCondition condition;
		// Two or more ids become one choice condition and a single id becomes an equality test.
		// ids must hold at least one entry, because ids.get(0) is read whenever the size is not
		// above one.
		if ( ids.size() > 1 ) {
			condition = new CompChoice( classifier, MatchOperator.CHOICE, false,
					ids.toArray( new String[ ids.size() ] ) );
		} else {
			condition = new CompOneParam( classifier, ComparisonOperator.EQUAL_TO, false, ids.get( 0 ) );
		}
		// The condition is attached to the description object passed in, not to a copy made here.
		description.addCondition( condition );

		// Only the first iterator in the result map is used, and an empty map yields
		// LayerMap.EMPTY.
		Map< ?, GroupedRowIterator > map = (Map) service.fetchByQuery( ControllerQuery.of( description ) );
		return map.values().isEmpty()
				? LayerMap.EMPTY
				: LayerMap.of( description, map.values().iterator().next() );
	}
}
