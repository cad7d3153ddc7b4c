/*
 * Turns the service_url, service_type and layer_visibility call parameters into a query fragment
 * for adding a service dynamically. withExternalCall stores the parameters, then getServiceQuery
 * returns the fragment, or empty when no parameters were set or neither service parameter is
 * present.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Optional;

class DynamicServiceQueryBuilder

{
	private CallParameters callParameters;


	DynamicServiceQueryBuilder withExternalCall(CallParameters externalCall)
	{
		this.callParameters = externalCall;
		return this;
	}


	Optional<String> getServiceQuery()
	{
		if (callParameters == null)
		{
			return Optional.empty();
		}

		return buildServiceQuery();
	}


	private Optional<String> buildServiceQuery()
	{
		String serviceUrl = callParameters.getValue(PARAM.service_url, String.class);
		String serviceType = callParameters.getValue(PARAM.service_type, String.class);

		// Both absent means no dynamic service was requested. Exactly one present is a caller
		// error, so it throws instead of building half a fragment.
		if (serviceUrl == null && serviceType == null)
		{
			return Optional.empty();
		}
		else if (serviceUrl == null || serviceType == null)
		{
			throw ThrowableUtil
					.wrap("all params for adding a service dynamically need to be set! available params were service_url: "
							+ serviceUrl
							+ ", service_type: "
							+ serviceType, null);
		}

		StringBuilder builder = new StringBuilder();
		// Only the URL value is escaped; the service type is appended as given.
		appendParam(PARAM.service_url, encodeQueryValue(serviceUrl), builder);
		builder.append("&");
		appendParam(PARAM.service_type, serviceType, builder);
		builder.append("&");
		appendParam(PARAM.layers_invisible, String.valueOf(isLayersInvisible()), builder);
		return Optional.of(builder.toString());
	}


	protected static void appendParam(IParameterDescription<PARAM> param, String add,
			StringBuilder url)
	{
		url.append(param.toString()).append("=").append(add).toString();
	}


	/**
	 * Escapes only what would split the value in the query ('%', '&', '='), so ordinary service
	 * URLs are written unchanged.
	 */
	private static String encodeQueryValue(String value)
	{
		// '%' is replaced first so the '%' added by the later replacements is not escaped again;
		// e.g. "a=b&c" becomes "a%3Db%26c".
		return value.replace("%", "%25").replace("&", "%26").replace("=", "%3D");
	}


	private boolean isLayersInvisible()
	{
		String layerVisibility = callParameters.getValue(PARAM.layer_visibility, String.class);
		// Only the exact value "on" makes layers visible: "on" gives false, while "off", "ON" or
		// an absent value gives true.
		return layerVisibility == null || !"on".equals(layerVisibility);
	}

}
