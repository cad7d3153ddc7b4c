/*
 * Builds readable diagnostic text about a wrapped HTTP request for logging. describeSession joins
 * the web session description from the injected registry, the resolved sub-session description and
 * the request description with headers. The other public methods are thin entry points onto
 * describeSession or describeRequest. A null request yields an empty string from each of them.
 * Parameter values whose registered description asks for masking are replaced, and header values
 * pass through a password masker.
 */
package com.tormerel.core.util.http.servlet;

import static com.tormerel.core.util.file.FileUtil.NEW_LINE;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.ParameterRegistry;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.sessionmanagement.subsession.SessionDescriber;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class RequestDiagnostics
{
	private final IHttpRequestWrapper request;

	public RequestDiagnostics(final IHttpRequestWrapper request)
	{
		this.request = request;
	}

	/**
	 * @return a detailed description about the http session and the subsession associated with the given
	 * request.
	 */
	public String describeSession()
	{
		if (this.request == null)
		{
			return "";
		}

		// Declared before the try so that, if a step of the chain below throws, the catch can put
		// the text already appended into its error message.
		final StringBuilder sb = new StringBuilder();
		try
		{
			final String httpSessionDescription =
				InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).toString(this.request.getServletRequest());

			return sb.append("=== Web (HTTP, servlet) Session ===").append(NEW_LINE)
				.append(httpSessionDescription)
				.append(NEW_LINE).append("=== Acme (AppSuite) Session ===")
				.append(NEW_LINE)
				.append(new SessionDescriber(
					HttpRequestUtil.resolveWebSubSession(this.request)).describe())
				.append(NEW_LINE).append("=== Request ===")
				.append(NEW_LINE).append(describeWithHeaders()).toString();
		} catch (final Exception e)
		{
			// The failure is logged and its text returned rather than rethrown, so callers still
			// get a string when the session lookup fails.
			final UncheckedException exception = ThrowableUtil
				.wrap("Failed to get information about the request and the session" + sb.toString(), e);
			exception.log();
			return exception.toString();
		}
	}
	
	/**
	 * Contains information about the request: url and parameters, and the headers, but not session information.
	 * @return description of web request
	 */
	public String describeWithHeaders()
	{
		return describeRequest(true);
	}

	/**
	 * Contains information about the request: the url, parameters and
	 * non-standard character encoding, but no session information
	 * @return description of web req
	 */
	public String describeWithoutHeaders()
	{
		return describeRequest(false);
	}

	private String describeRequest(boolean showHeaders)
	{
		if (this.request == null)
		{
			return "";
		}
		final HttpServletRequest req = this.request.getServletRequest();
		StringBuilder sb = new StringBuilder();
		// getRequestURL excludes the query string; parameters are listed separately below.
		sb.append("URL = ").append(req.getRequestURL());
		
		@SuppressWarnings("unchecked")
		Enumeration<String> paramNames = req.getParameterNames();
		// Without a name enumeration, both the parameter section and the first encoding line are
		// omitted.
		if (paramNames != null)
		{
			LogBuffer buffer = new LogBuffer("POST/GET Parameters");

			while (paramNames.hasMoreElements())
			{
				String paramName = paramNames.nextElement();
				String[] paramValues = req.getParameterValues(paramName);
				// Parameters with no registered description (null) are logged with their real
				// values.
				final IParameterDescription<?> descr = ParameterRegistry.find(paramName, true);
				if (descr != null && descr.shouldBeMasked())
				{
					// All values collapse into one "***" entry, so the number of values is hidden
					// too.
					paramValues = new String[] { "***" };
				}
				buffer.append(paramName, paramValues);
			}

			sb.append(NEW_LINE).append(buffer.toString());

			String charEnc = req.getCharacterEncoding();
			// Only a non-UTF-8 encoding is noted here; null, meaning the request specified none,
			// is skipped.
			if (charEnc != null && !CharsetType.UTF_8.getCharsetName().equals(charEnc))
			{
				sb.append(NEW_LINE).append("character encoding = " + req.getCharacterEncoding());
			}
		}
		if (showHeaders)
		{
			@SuppressWarnings("unchecked")
			Enumeration<String> headerNames = req.getHeaderNames();
			if (headerNames != null)
			{
				while (headerNames.hasMoreElements())
				{
					final String hName = headerNames.nextElement();
					sb.append(NEW_LINE).append(hName)
						.append(" = ").append(PasswordMasker.maskPassword(req.getHeader(hName)));
				}
			}
			// With headers, any non-void encoding is listed, UTF-8 included, so a non-UTF-8
			// encoding appears both here and above.
			String charEnc = req.getCharacterEncoding();
			if (!Objects.isVoid(charEnc))
			{
				sb.append(NEW_LINE).append("encoding = ").append(charEnc);
			}
		}
		return sb.toString();
	}

	/** Same as {@link #describeSession()}. */
	public String describe()
	{
		return describeSession();
	}
}
