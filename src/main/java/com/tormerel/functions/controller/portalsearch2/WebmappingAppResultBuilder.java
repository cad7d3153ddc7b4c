/*
 * Converts a portal web mapping app item into a search result with a title, a thumbnail URL and an
 * app URL.
 */
package com.tormerel.functions.controller.portalsearch2;

import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.scom.Type_Webmappping_App_Search_Result;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.weboffice.portalapi.Portal;

import java.util.Optional;

public class WebmappingAppResultBuilder {
	private Portal portal;

	public WebmappingAppResultBuilder(Portal portal) {
		this.portal = portal;
	}

	/**
	 * The item needs id, title and thumbnail, read through PortalItemParser, plus a url key; if
	 * any of them is missing, the result is empty. A relative url is resolved against the portal
	 * URI, and an absolute one is kept as is.
	 */
	public Optional<Type_Webmappping_App_Search_Result> toResult(JSONObject item) {
		Optional<PortalItemInfo> mapAppFields = PortalItemParser.parse(item);
		if (!mapAppFields.isPresent()) return Optional.empty();

		Type_Webmappping_App_Search_Result result = new Type_Webmappping_App_Search_Result();
		result.setTitle(mapAppFields.get().getTitle());
		result.setThumbnail(
				new ThumbnailUrlBuilder(this.portal, mapAppFields.get().getId(), mapAppFields.get().getThumbnail()).build());

		try {
			result.setUrl(
					new UrlResolver(this.portal, item.getString("url")).resolve());
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}
		return Optional.of(result);
	}
}
