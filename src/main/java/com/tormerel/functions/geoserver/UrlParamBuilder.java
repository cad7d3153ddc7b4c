/*
 * Builds a URL from a base that subclasses write through getBaseBuilder, followed by fixed
 * parameters and then dynamic ones whose suppliers are called at build time. Parameter names are
 * map keys, so adding a name again replaces its value, and HashMap iteration means the parameters
 * within each group come out in no set order. Values are appended as given, without encoding.
 */
package com.tormerel.functions.geoserver;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public
abstract class UrlParamBuilder {

	private final StringBuilder baseUrl = new StringBuilder();
	private final Map<String,String> params = new HashMap<String,String>();
	private final Map<String,Supplier<String>> dynamicParams = new HashMap<String,Supplier<String>>();

	public void addParam(String pName, String pValue) {
		params.put(pName,pValue);
	}

	public void addDynamicParam(String pName, Supplier<String> pValueDelegator) {
		dynamicParams.put(pName,pValueDelegator);
	}

	public String build() {
		StringBuilder builder = new StringBuilder();
		appendParams(builder);
		appendDynamicParams(builder);
		// The base is inserted at the front only after the parameters are written, which is why
		// getSeparator looks at both builders.
		builder.insert(0,baseUrl.toString());
		return builder.toString();
	}

	protected StringBuilder getBaseBuilder() {
		return baseUrl;
	}

	protected void appendParams(StringBuilder pBuilder) {
		for(Map.Entry<String,String> pos : params.entrySet()) {
			appendParam(pBuilder, pos.getKey(), pos.getValue());
		}
	}

	protected void appendDynamicParams(StringBuilder pBuilder) {
		for(Map.Entry<String,Supplier<String>> pos : dynamicParams.entrySet()) {
			String value = pos.getValue().get();
			// A null or blank supplier result drops the parameter entirely.
			if (!StringUtils.isBlank(value)) {
				appendParam(pBuilder, pos.getKey(), value);
			}
		}
	}

	private String getSeparator(StringBuilder pCurrentBuilder) {
		// The first parameter gets ? unless the base already contains one, and every later
		// parameter gets &. For example, base x with a=1 and b=2 builds x?a=1&b=2, with the pair
		// order free.
		return (baseUrl.toString().contains("?") || pCurrentBuilder.toString().contains("?")) ? "&" : "?";
	}

	private void appendParam(StringBuilder pBuilder, String pParamName, String pParamValue) {
		pBuilder.append(getSeparator(pBuilder)).append(pParamName).append("=").append(pParamValue);
	}

}
