/*
 * Reads the request's query field as a JSON object: value gives the search text and searchSource
 * gives an index into the configured content search sources. Blank queries yield empty text and no
 * source. When the JSON cannot be parsed, the error is reported through ErrorUtil, the raw query
 * string is used as the search text, and no source is chosen.
 */
package com.tormerel.functions.controller.portalsearch;

import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.scom.Type_Request_Syncommon;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.appli.landingpage.ContentSearchSource;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

class SearchQueryParser {

	static String queryValue(Type_Request_Syncommon request) {
		try {
			if (StringUtils.isBlank(request.getQuery())) {
				return "";
			} else {
				return new JSONObject(request.getQuery()).getString("value");
			}
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return request.getQuery();
		}
	}

	static Optional<ContentSearchSource> searchSource(Type_Request_Syncommon request) {
		try {
			if (StringUtils.isBlank(request.getQuery())) {
				return Optional.empty();
			} else {
				// The searchSource value is a numeric string, for example "1" picks the second
				// configured source.
				return sourceByIndex(new JSONObject(request.getQuery()).getString("searchSource"));
			}
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}
	}

	private static Optional<ContentSearchSource> sourceByIndex(String value) {
		if (StringUtils.isBlank(value)
		        || ApplicationServices.getInstance().getLandingPage().getPage() == null
		        || ApplicationServices.getInstance().getLandingPage().getPage().getContentSearch() == null) {
			return Optional.empty();
		}
		int index = 0;
		try {
			// Text such as "first" makes Integer.valueOf throw, which is logged and treated as no
			// source.
			index = Integer.valueOf(value);
		} catch (NumberFormatException e) {
			Logs.CONTROLLER.warn("FAILED :: content search source should be a number!");
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}
		// Negative and too-large indexes both end as no source, so PortalSources then searches all
		// configured portals; only the too-large case is logged.
		if ((index < 0)) {
			return Optional.empty();
		} else if (index >= ApplicationServices.getInstance().getLandingPage().getPage().getContentSearch().getSources().size()) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn(String.format("FAILED :: content search source num %d does not exist (in the application configuration)!", index));
			}
			return Optional.empty();
		} else {
			return Optional.of(ApplicationServices.getInstance().getLandingPage().getPage().getContentSearch().getSources().get(index));
		}
	}
}
