package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

/**
 * Wraps the DOM of a GetCapabilities response and keeps the identifier of the service that sent
 * the request, which exception reports name.
 */
public class CapabilitiesResponse extends DomResponse
{

	private static final String VERSION_ATTR = "version";
	private static final String LOCATOR_ATTR = "locator";
	private static final String CODE_ATTR = "code";

	/**
	 * Compared case-insensitively with the root element name. Any match marks the whole response
	 * as an exception report and not as capabilities.
	 */
	private static final String[] EXCEPTION_ROOT_NAMES = {
		"ServiceExceptionReport",
		"ServiceException",
		"ExceptionReport"
	};

	private final String serviceIdentifier;

	/**
	 * constructs from a base response and store additional data
	 *
	 * @param baseResponse the DOM data of the GetCapabilities response
	 * @param serviceIdentifier the identifier of the service
	 */
	public CapabilitiesResponse(DomResponse baseResponse, String serviceIdentifier)
	{
		super(baseResponse);

		this.serviceIdentifier = serviceIdentifier;
	}

	/**
	 * @return the value of the root element's attribute with the given name
	 */
	private String getAttribute(final String name)
	{
		return getRootAttribute(name);
	}

	/**
	 * @return the parsed version of the response
	 */
	public VersionNumberMisc getVersion()
	{
		// Stays null when the version attribute is missing or blank. Callers read null as "the
		// service reported no version".
		VersionNumberMisc responseVersion = null;
		String versionAttr = this.getAttribute(VERSION_ATTR);
		if (StringUtils.isNotBlank(versionAttr))
			responseVersion = VersionNumberMisc.parse(versionAttr);
		return responseVersion;
	}


	/**
	 * @return the identifier the service used to file the GetCapabilities request
	 */
	public String getServiceIdentifier()
	{
		return serviceIdentifier;
	}

	/**
	 * @return true if the response is a service exception report
	 */
	public boolean isServiceException()
	{
		boolean isServiceException = false;

		String rootName = getRootName();
		for (String root : EXCEPTION_ROOT_NAMES)
			if (root.equalsIgnoreCase(rootName))
			{
				isServiceException = true;
				break;
			}

		return isServiceException;
	}

	/**
	 * @return an exception holding the server exception details or null if no service exception occured
	 */
	public OgcServerException getServiceException()
	{
		// The report is built only for exception roots, so normal capabilities never pay for
		// string formatting here.
		if (!isServiceException())
			return null;
		else
			return new OgcServerException(buildExceptionReport().toString());
	}

	private StringBuilder buildExceptionReport()
	{
		StringBuilder exceptionReport = new StringBuilder(String.format("The following exceptions are reported from the OGC Service '%s' :: (root: %s)%n", serviceIdentifier,
				getRootName()));

		// If the root has no child elements, the raw content is appended instead, so the report
		// still carries the server's answer.
		List<Element> exceptionElems = childElements(getRootElement());
		if (CollectionUtils.isEmpty(exceptionElems))
		{
			exceptionReport.append(String.format("%s%n", this.getContent()));
		}
		for (Element exception : exceptionElems)
		{
			String codeVal = getAttributeValue(exception, CODE_ATTR);
			String locatorVal = getAttributeValue(exception, LOCATOR_ATTR);
			// A missing or blank code or locator is shown as n/a, not as an empty value.
			exceptionReport.append(String.format("%s: %s%n", CODE_ATTR, StringUtils.isBlank(codeVal) ? "n/a" : codeVal));
			exceptionReport.append(String.format("%s: %s%n", LOCATOR_ATTR, StringUtils.isBlank(locatorVal) ? "n/a" : locatorVal));

			String descVal = getElementText(exception);
			// Blank text on the exception element itself falls back to the text of its first
			// child. Later children are ignored.
			if (StringUtils.isBlank(descVal))
			{
				// the description may be nested in the first child element
				List<Element> subExceptionElems = childElements(exception);
				if (CollectionUtils.isNotEmpty(subExceptionElems))
					descVal = getElementText(subExceptionElems.get(0));
			}
			exceptionReport.append(String.format("description: %s", StringUtils.isBlank(descVal) ? "n/a" : descVal));
		}
		Request2 settings = this.getSettings();
		RequestMethod method = settings.getRequestMethod();
		// log request for debugging
		exceptionReport.append(String.format("%n%n%s Request :: %s", method, PasswordMasker.maskPassword(settings.getUrlWorker().getUrl())));
		try
		{
			// Only POST requests have a body to append. It is decoded as UTF-8.
			if (method == RequestMethod.POST)
				exceptionReport.append(new String(settings.getPostBody().getBytes(), CharsetType.UTF_8.getCharsetName()));
		}
		catch (Exception e)
		{
			// A failure while appending the body is only logged, so the report built so far is
			// still returned.
			ThrowableUtil.wrapWithCode("Can not log the request content", e, LOG_ERROR_CODE.FAILOVER).log();
		}

		return exceptionReport;
	}

}
