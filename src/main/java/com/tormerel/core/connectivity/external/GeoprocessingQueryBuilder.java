/*
 * Builds the geoprocessing part of a query string from a call's parameters: for an id, the tool
 * entry together with that id's parameter names and values. withExternalCall must be called first,
 * and without parameters the result is empty. The walk over ids is delegated to
 * QueryStringWriter.appendUnique, which is handed buildParamEntry as its callback, a fresh index
 * list and the shared buffer.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Level;

class GeoprocessingQueryBuilder
{
	private CallParameters externalCall;


	GeoprocessingQueryBuilder withExternalCall(CallParameters externalCall)
	{
		this.externalCall = externalCall;
		return this;
	}


	public Optional<String> getGeoprocessingQuery()
	{
		if (externalCall == null)
		{
			return Optional.empty();
		}

		return buildGeoprocessingQuery();
	}


	private Optional<String> buildGeoprocessingQuery()
	{
		StringBuilder sb = new StringBuilder();

		List<String> index = new ArrayList<>();

		appendGeoprocessingParam(ExtendedParameter.GEOPROCESSING_TOOL, index, sb);

		// An empty buffer means no tool entry was written, so no fragment is returned.
		if (sb.length() > 0)
		{
			return Optional.of(sb.toString());
		}
		else
		{
			return Optional.empty();
		}
	}


	private void appendGeoprocessingParam(IParameterDescription<?> desc, List<String> index,
			StringBuilder buffer)
	{
		QueryStringWriter.appendUnique(externalCall, desc, this::buildParamEntry, index, buffer);
	}


	private String buildParamEntry(IParameterDescription<?> desc, String id)
	{
		List<NvParameter> uniqueEntry = externalCall.getMatchingParameters(desc, id);
		// An id is written only when it has exactly one tool value; e.g. id 2 with tool "buffer",
		// name "dist" and value "10" gives <tool>2=buffer&<name>2=dist&<value>2=10, each prefix
		// being the description's text.
		if (uniqueEntry.size() == 1)
		{
			StringBuilder result = new StringBuilder();
			result.append(desc).append(id).append("=").append(uniqueEntry.get(0).getValue());

			List<NvParameter> paramNames = externalCall.getMatchingParameters(
					ExtendedParameter.GEOPROCESSING_PARAM_NAME, id);
			// Names and values are appended in list order, all names before all values; their
			// counts are not checked against each other.
			for (NvParameter nvParam : paramNames)
			{
				result.append("&").append(ExtendedParameter.GEOPROCESSING_PARAM_NAME).append(id)
						.append("=").append(nvParam.getValue());
			}

			List<NvParameter> paramValues = externalCall.getMatchingParameters(
					ExtendedParameter.GEOPROCESSING_PARAM_VALUE, id);
			for (NvParameter nvParam : paramValues)
			{
				result.append("&").append(ExtendedParameter.GEOPROCESSING_PARAM_VALUE).append(id)
						.append("=").append(nvParam.getValue());
			}

			return result.toString();
		}

		if (Logs.CONTROLLER.isEnabledFor(Level.WARN))
		{
			Logs.CONTROLLER.warn("a " + desc.toString() + " parameter (" + desc.toString() + id
					+ ") is specified multiple times in the request, ignoring all respective params");
		}

		// Zero or several tool values for the id end here with null instead of an entry.
		return null;
	}

}
