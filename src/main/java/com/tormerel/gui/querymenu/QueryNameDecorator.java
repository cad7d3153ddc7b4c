/*
 * Copies stored-query settings onto a query name: suggestions follow concatenation, values are
 * offered only when the query has no geolocator ancestor, and the search icon is copied; a null
 * name is returned unchanged.
 */
package com.tormerel.gui.querymenu;

import com.tormerel.comm.beans.wocomm_cs.QUERY_NAME_Client;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;

public final class QueryNameDecorator {

	private QueryNameDecorator() {
		// private constructor for utility class
	}

	public static QUERY_NAME_Client decorate(QUERY_NAME_Client name, StoredQueryModel query) {
		if (name == null) {
			return null;
		}
		name.setProvide_Suggestions(query.isConcatenated());
		name.setProvide_Values(StoredQueryAncestors.getGeolocator(query) == null);
		name.setSearch_Icon(query.getSearchIcon());

		return name;
	}
}
