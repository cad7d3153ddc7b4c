/*
 * Proxies an incoming request to its redirect target, trying one or more HTTP methods in turn and
 * streaming the first acceptable response back to the client. The methods come from an internal
 * attribute or the redirect_method parameter, split on the multiple-items separator, and default
 * to POST. When several methods are given, an expected response type is required and is matched
 * against the proxied response's MIME type name. processRequest returns null on every path,
 * because any output is written straight to the servlet response.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.urlcommunicator.ResponseContentReader;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class SopProxyController extends BaseRequestController {
	
	@Override
	public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) throws IOException {
		List<String> requestMethods = getRequestMethods(request);
		String expectedResponseType = getExpectedResponseType(request);
		// Without an expected type, several methods could not be told apart, so the request is
		// refused with a warning and nothing is written.
		if (requestMethods.size() > 1 && StringUtils.isBlank(expectedResponseType)) {
			Logs.CONTROLLER.warn("More then one request Method was sent to the Proxy but no expected response type was defined!");
			return null;
		}
		proxyRequest(request, response, requestMethods, expectedResponseType);
		return null;
	}

	private static void proxyRequest(IHttpRequestWrapper request, ResponseWrapper2 response, List<String> requestMethods, String expectedResponseType) throws IOException {
		// Methods are tried in the given order. Unparseable names, null responses and responses
		// whose MIME type name differs from a non-blank expected type are skipped. The first
		// response that passes is written and ends the loop. If none passes, the client gets no
		// body.
		for (String requestMethodName : requestMethods) {
			RequestMethod requestMethod = RequestMethod.fromName(requestMethodName);
			if (requestMethod == null) {
				if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
					Logs.CONTROLLER.warn("The requestMethod: " + requestMethodName + " could not be parsed! The call has an illegal value in the 'redirect_method' parameter.");
				}
				continue;
			}
			RedirectRequest redirectRequest = new MethodRedirectRequest(request.getServletRequest(), requestMethod);
			// The communicator is fetched from the injector on each attempt. The result is cast to
			// AnyResponse because RESPONSE_TYPE.ANY is requested.
			AnyResponse proxyResponse = (AnyResponse) InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute( redirectRequest, AUrlResponse.RESPONSE_TYPE.ANY);
			if (proxyResponse == null || (StringUtils.isNotBlank(expectedResponseType) && !expectedResponseType.equals(proxyResponse.getMimeType().name()))) {
				continue;
			}
			writeResponse(response, proxyResponse);
			return;
		}
	}

	/**
	 * Returns the value only when the parameter exists with a non-blank name; otherwise it returns
	 * null, which means any response type is accepted.
	 */
	private static String getExpectedResponseType(IHttpRequestWrapper request) {
		HttpParam param = request.getParameter( PARAM.expected_response_type);
		if (param != null && StringUtils.isNotBlank(param.getName())) {
			return param.getValue();
		} else {
			return null;
		}
	}

	/**
	 * A blank attribute falls back to the request parameter, and a blank parameter yields the
	 * single entry POST. A value holding two names separated by the separator pattern yields two
	 * entries, tried in that order.
	 */
	private static List<String> getRequestMethods(IHttpRequestWrapper request) {
		List<String> requestMethods = new ArrayList<String>();
		String attributeValue = request.getAttributeValue(EInternalRequestAttribute.redirect_method);
		if (StringUtils.isBlank(attributeValue)) {
			attributeValue = request.getParameterValue( PARAM.redirect_method);
		}
		if (StringUtils.isNotBlank(attributeValue)) {
			requestMethods.addAll(Arrays.asList(PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(attributeValue)));
		} else {
			requestMethods.add(RequestMethod.POST.name());
		}
		return requestMethods;
	}

	/**
	 * The content bytes pass through ResponseContentReader with their full length before being
	 * written. The try-with-resources also closes the client's servlet output stream.
	 */
	private static void writeResponse(ResponseWrapper2 response, AnyResponse proxyResponse) throws IOException {
		byte[] bytes = proxyResponse.getContent().getBytes();
		try (InputStream istream    = new ByteArrayInputStream(bytes);
			 ServletOutputStream clientOutStream = response.getServletResponse().getOutputStream()) {
			byte[] b = ResponseContentReader.readContent(istream, bytes.length).getBytes();
			clientOutStream.write(b);
		}
	}

}
