/*
 * Read-only access to request parameters for JSPs. Each method wraps the servlet request with
 * HttpRequestWrapper.fromRequest and delegates to the wrapper. When no wrapper can be obtained,
 * the value getters return null, isUnsafeParameter returns false, and the iterators come back
 * empty, so a JSP needs no null check before using them.
 */
package com.tormerel.core.controller.jsp;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ParamType;

import java.util.Collections;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class JspUtilParam
{
	private JspUtilParam() {}

	public static <T extends Enum<T> & IParameterDescription<T>> String getParameterValue(HttpServletRequest request, T parameter)
	{
		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
		if(wrapper == null)
			return null;

		return wrapper.getParameterValue(parameter);
	}

	/**
	 * Safe method used in JSPs. Returns the value of the parameter as the <tt>String</tt> if valid. Otherwise <code>null</code> is returned.
	 * @param request
	 * @param parameter the description of the parameter
	 * @return parameter value as <tt>String</tt>
	 */
	public static <T extends Enum<T> & IParameterDescription<T>>
	String getSafeParameterValue(HttpServletRequest request, T parameter)
	{
		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
		if(wrapper == null)
			return null;

		// The value is checked as ParamType.STRING, and a value that fails this check comes back
		// as null rather than throwing.
		return wrapper.getSafeParameterValueOrNull(parameter, ParamType.STRING);
	}

	public static boolean isUnsafeParameter(HttpServletRequest request, String parameterName)
	{
		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
		if(wrapper == null)
			return false;

		// The scan stops at the first unsafe parameter whose name matches, ignoring case. For
		// example, a check for "project" matches an unsafe parameter named "Project".
		Iterator<HttpParam> parameters = wrapper.getUnsafeParameters();
		while(parameters.hasNext())
		{
			String name = parameters.next().getName();
			if(name.equalsIgnoreCase(parameterName))
				return true;
		}

		return false;
	}

	public static Iterator<HttpParam> getSafeParameters(HttpServletRequest request)
	{
		// A null request returns before fromRequest is called. The empty iterator comes from an
		// empty map's values, so it yields nothing.
		if(request == null)
			return Collections.<String, HttpParam>emptyMap().values().iterator();

		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
		if(wrapper == null)
			return Collections.<String, HttpParam>emptyMap().values().iterator();

		return wrapper.getSafeParameters();
	}

	public static Iterator<HttpParam> getSafeParametersForJavaScript(HttpServletRequest request)
	{
		if(request == null)
			return Collections.<String, HttpParam>emptyMap().values().iterator();

		IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(request);
		if(wrapper == null)
			return Collections.<String, HttpParam>emptyMap().values().iterator();

		return wrapper.getSafeParametersForJavaScript();
	}
}
