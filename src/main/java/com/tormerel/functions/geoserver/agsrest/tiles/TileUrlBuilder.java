/*
 * Builds two forms of a service's tile URL: a plain base,
 * "<serviceUrl>/rest/services/<name>/<execution type>/tile", and a template in the base builder.
 * In the template, the subdomain text is replaced by ${subdomain}, and level, row and column
 * placeholders are appended.
 */
package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.functions.geoserver.ScaledService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.UrlParamBuilder;

/**
 * Get Url Class
 */
public class TileUrlBuilder extends UrlParamBuilder {

	private final StringBuilder url = new StringBuilder();

	public TileUrlBuilder(String serviceUrl, String subdomain, ScaledService service) {
		// The plain URL uses serviceUrl before the subdomain substitution.
		url.append(serviceUrl);
		if (subdomain == null) {
			// NOSUBDOMAIN_VALUE
		}
		else {
			// Every occurrence is replaced. For example, "abcb" with the subdomain "b" becomes
			// "a${subdomain}c${subdomain}".
			serviceUrl = serviceUrl.replace(subdomain, "${subdomain}");
		}

		this.getBaseBuilder().append(serviceUrl);
		appendBase(url, service);
		appendBase(this.getBaseBuilder(), service);
		getSeparator(this.getBaseBuilder());
	}

	public String getUrl() {
		return url.toString();
	}

	private static void appendBase(StringBuilder url, ScaledService service) {
		url.append("/rest/services/");
		url.append(ServiceUtils.getServiceName(service));
		url.append("/").append(service.getExecutionType().value());
		url.append("/tile");
	}

	/**
	 * Placeholders run in the order level, row, column, the same order Tile.buildUrl uses.
	 */
	private static void getSeparator(StringBuilder param) {
		param.append("/");
		param.append("${level_decimal_plain}");
		param.append("/");
		param.append("${row_decimal_plain}");
		param.append("/");
		param.append("${col_decimal_plain}");
	}
}
