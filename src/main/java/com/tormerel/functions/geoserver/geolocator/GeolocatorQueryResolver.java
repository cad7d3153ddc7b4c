/*
 * Resolves a query name for geolocator results through the current session user. It looks first
 * among the user's queries and then among the user's stored queries. If neither holds the name, it
 * throws an exception coded GEOLOCATOR_SERVICE_NOT_AVAILABLE, so an unknown name is reported as an
 * unavailable geolocator.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

import java.util.Optional;

public class GeolocatorQueryResolver extends ResultsQuery
{
	public GeolocatorQueryResolver(GET_RESULTS_Client queryServiceClient)
	{
		super(queryServiceClient);
	}

	@Override
	protected UserQuery findUserQuery(String name)
	{
		// getCurrentOrThrow makes a current session user a precondition for every lookup.
		Optional<UserQuery> query = SessionUsers.getCurrentOrThrow().findQuery(name);
		if (query.isPresent())
			return query.get();

		Optional<UserStoredQuery> storedQuery = SessionUsers.getCurrentOrThrow().findStoredQuery(name);
		// A stored query is unwrapped to its UserQuery, so callers get the same type whichever
		// source matched.
		if (storedQuery.isPresent())
			return storedQuery.get().getUserQuery();

		// The wrapped exception has no cause (null), only the message with the name and the error
		// code.
		throw ThrowableUtil.wrapWithCode(String.format("Cannot resolve geolocator query %s. Please check the configured geolocators if they are available.", name),
				null, LOG_ERROR_CODE.GEOLOCATOR_SERVICE_NOT_AVAILABLE);
	}
}
