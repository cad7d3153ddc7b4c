package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.geoserver.UrlParamBuilder;

public class BingUrlBuilder extends UrlParamBuilder
{

	 /**
	  * The base URL is added unchanged as the start of the URL.
	  */
	 public BingUrlBuilder(String baseUrl)
	 {
		getBaseBuilder().append(baseUrl);
	 }

	 /**
	  * Adds the query parameter, as {@link #addParam(String, String)}.
	  */
	 public void addParameter(String name, String value)
	 {
		addParam(name, value);
	 }
}
