package com.tormerel.core.controller.filter;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

/**
 * This Filter clears the LogContext (in order to be sure that no context is
 * left from previous requests) and, if the request has no encoding and a
 * default encoding is configured, sets the encoding to the configured one.
 * 
 */
public class RootFilter extends AFilter {

	public final static String DEFAULT_REQUEST_ENCODING = "default_request_encoding";

	private String defaultRequestEncoding;

	public void init(FilterConfig config) throws ServletException {
		defaultRequestEncoding = config.getInitParameter(DEFAULT_REQUEST_ENCODING);
		if (Objects.isVoid(defaultRequestEncoding))
			return;
		boolean isAvailable = false;
		CharsetType[] types = CharsetType.values();
		for (CharsetType charsetType : types) {
			if (charsetType.getCharsetName().equals(defaultRequestEncoding)) {
				isAvailable = true;
				break;
			}
		}
		if (!isAvailable)
			defaultRequestEncoding = null;

	}

	@Override
	public void doFilter(IHttpRequestWrapper wrapper, ResponseWrapper2 response, FilterChain chain)
			throws IOException, ServletException {

		long startTime = System.currentTimeMillis();
		try {
			LogContext.clear();
			startChrono(); // start loggin of the thread with the next message
			if (Objects.isVoid(wrapper.getServletRequest().getCharacterEncoding())
					&& !Objects.isVoid(defaultRequestEncoding)) {
				if (isChronoEnabled()) {
					logChrono("applying request encoding in RootFilter (" + defaultRequestEncoding + ")");
				}
				wrapper.getServletRequest().setCharacterEncoding(defaultRequestEncoding);
			}

			chain.doFilter(wrapper.getServletRequest(), response.getServletResponse());
		}

		finally {
			// set the used time in the log for the current subsession
			SubsessionManager.endRequest(wrapper, startTime);
			stopChrono();
		}
	}
}
