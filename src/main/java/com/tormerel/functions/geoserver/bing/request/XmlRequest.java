/*
 * Base for keyed Bing requests answered in XML. The constructor asks for XML output and sets the
 * culture parameter from the application's language, and execute returns the result as a
 * LocationResponse.
 */
package com.tormerel.functions.geoserver.bing.request;

import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.util.i18n.LocaleSettings;
import com.tormerel.functions.geoserver.bing.BingCulture;

import org.apache.commons.lang3.StringUtils;

/**
 * abstract base class for all requests that responce with an XML
 */
public abstract class XmlRequest extends KeyedRequest {

	private static final String outputParam = "output";
	private static final String localeParam = "c";

	XmlRequest(String url, String key) {
		super(url, AUrlResponse.RESPONSE_TYPE.BING_REST, key);
		addParameter(XmlRequest.outputParam, "xml");
		String language = ApplicationServices.get().getInstance(LocaleSettings.class).getLanguage();
		addParameter(XmlRequest.localeParam, BingCulture.forLanguage(language).getCode());
	}

	/**
	 * executes the request and returns a {@link LocationResponse}
	 */
	public LocationResponse getBingResponse() {
		// Calls the base execute, so this method and execute do not loop; the cast fails on any
		// other response type.
		return (LocationResponse) super.execute();
	}

	@Override
	public void addParameter(String key, String value) {
		// Blank values are never sent; this override also handles the call from the KeyedRequest
		// constructor, so a blank key is dropped too.
		if (StringUtils.isBlank(value))
			return;
		super.addParameter(key, value);
	}

	@Override
	public AUrlResponse execute() {
		return getBingResponse();
	}

}
