package com.tormerel.core.util.http.servlet;

import java.util.Iterator;

public interface ParameterSet {

	ParameterSet withName(String encodedParameterName);

	ParameterSet addAll(Iterator<HttpParam> contextParams);

	ParameterSet add(HttpParam... contextParams);

	String toQueryString();
}
