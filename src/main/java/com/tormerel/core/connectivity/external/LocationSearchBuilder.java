package com.tormerel.core.connectivity.external;

import com.tormerel.core.controller.PARAM;

import java.util.Optional;

/**
 * Builds the location search of an external call: the query string of the query, layer and key
 * parameters it carries (each with its postfix, e.g. "query1=...&keyname1=...&keyvalue1=..."),
 * which the client runs after start.
 */
class LocationSearchBuilder
{
	private CallParameters callParameters;


	LocationSearchBuilder withParams(CallParameters params)
	{
		this.callParameters = params;
		return this;
	}


	/**
	 * Returns empty when there is no call or it carries none of the search parameters.
	 */
	Optional<String> build()
	{
		if (callParameters == null)
		{
			return Optional.empty();
		}
		final StringBuilder builder = new StringBuilder();
		QueryStringWriter.appendAll(callParameters, PARAM.query, builder);
		QueryStringWriter.appendAll(callParameters, PARAM.layerid, builder);
		QueryStringWriter.appendAll(callParameters, PARAM.keyname, builder);
		QueryStringWriter.appendAll(callParameters, PARAM.keyvalue, builder);
		QueryStringWriter.appendAll(callParameters, PARAM.query_filtered, builder);
		return builder.length() > 0 ? Optional.of(builder.toString()) : Optional.empty();
	}
}
