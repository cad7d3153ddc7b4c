/*
 * Turns a JSON array of portal search results into a Type_Response_Portal_Search. Each result's
 * type label selects a builder for web mapping apps, web maps or map services. Each builder adds
 * at most one entry to the matching list, and items it cannot parse are dropped. The portal is
 * only used to build thumbnail and app URLs.
 */
package com.tormerel.functions.controller.portalsearch2;

import com.esri.arcgis.server.json.JSONArray;
import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.scom.Type_Mapservice_Search_Result;
import com.tormerel.comm.beans.scom.Type_Response_Portal_Search;
import com.tormerel.comm.beans.scom.Type_Webmap_Search_Result;
import com.tormerel.comm.beans.scom.Type_Webmappping_App_Search_Result;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.controller.portalsearch.ContentSearchUtil;
import com.tormerel.functions.controller.portalsearch.PortalItemType;
import com.tormerel.util.StringUtil;
import com.tormerel.weboffice.portalapi.Portal;

import java.util.Optional;

public class PortalSearchResponseBuilder {
	private Portal portal;

	public PortalSearchResponseBuilder(Portal portal) {
		this.portal = portal;
	}

	public Type_Response_Portal_Search build(JSONArray results) {
		Type_Response_Portal_Search response = new Type_Response_Portal_Search();
		// The server and response ids are fresh UIDs on each build, so two builds of the same
		// results differ in these ids.
		response.setSyn_Id_Server(StringUtil.createUID());
		response.setSyn_Id_Response(StringUtil.createUID());
		for (int i = 0; i < results.length(); i++) {
			addResult(results.getJSONObject(i), response);
		}
		return response;
	}

	private void addResult(JSONObject result, Type_Response_Portal_Search response) {
		// Labels that fromLabel does not know are skipped. A missing type key throws out of build,
		// since it is read without a catch.
		PortalItemType itemType = PortalItemType.fromLabel(result.getString("type"));
		if (itemType == null) return;

		dispatchResult(result, response, itemType);
	}

	private void dispatchResult(JSONObject result, Type_Response_Portal_Search response, PortalItemType itemType) {
		switch (itemType) {
			case WEBMAPPING_APP:
				addWebmappingApp(result, response);
				return;
			case WEBMAP:
				addWebmap(result, response);
				return;
			case MAPSERVICE:
				addMapservice(result, response);
				return;
			default:
				// A type that fromLabel knows but that is not one of the three handled here aborts
				// the whole build, not just this item.
				throw new IllegalArgumentException(String.format("Not supported AGOL search type %s", itemType));
		}
	}

	private void addWebmappingApp(JSONObject item, Type_Response_Portal_Search response) {
		Optional<Type_Webmappping_App_Search_Result> result = new WebmappingAppResultBuilder(portal).toResult(item);
		if (result.isPresent()) {
			response.getWebmapping_App_Search_Results().add(result.get());
		}
	}

	private void addWebmap(JSONObject item, Type_Response_Portal_Search response) {
		Optional<Type_Webmap_Search_Result> mapResult = toWebmapResult(item);
		if (mapResult.isPresent()) {
			response.getWebmap_Search_Results().add(mapResult.get());
		}
	}

	private void addMapservice(JSONObject service,
	                           Type_Response_Portal_Search response) {
		Optional<Type_Mapservice_Search_Result> result = toMapserviceResult(service);
		if (result.isPresent()) {
			response.getWebservice_Search_Results().add(result.get());
		}
	}

	private Optional<Type_Webmap_Search_Result> toWebmapResult(JSONObject item) {
		Optional<PortalItemInfo> webmap = PortalItemParser.parse(item);
		if (!webmap.isPresent()) return Optional.empty();

		Type_Webmap_Search_Result result = new Type_Webmap_Search_Result();
		result.setTitle(webmap.get().getTitle());
		result.setThumbnail(new ThumbnailUrlBuilder(this.portal, webmap.get().getId(), webmap.get().getThumbnail()).build());
		// The container URL is built even when the content search URL is blank; hasWoAgolContainer
		// tells the client whether to use it.
		result.setHasWoAgolContainer(!ContentSearchUtil.isContentSearchUrlBlank());
		// The item id is appended without encoding: with content search URL S and id abc this
		// gives S&service_url=abc&service_type=WEBMAP.
		result.setUrlWoAgolContainer(ContentSearchUtil.getContentSearchUrl()
				+ "&service_url=" + webmap.get().getId() + "&service_type=WEBMAP");
		return Optional.of(result);
	}

	private Optional<Type_Mapservice_Search_Result> toMapserviceResult(JSONObject service) {
		// Parses the same three fields as PortalItemParser, and also needs url below; if any of
		// the four is missing, the item is dropped.
		String id = null;
		String title = null;
		String thumbnail = null;
		try {
			id = service.getString("id");
			title = service.getString("title");
			thumbnail = service.getString("thumbnail");
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}

		Type_Mapservice_Search_Result result = new Type_Mapservice_Search_Result();
		result.setTitle(title);
		result.setThumbnail(new ThumbnailUrlBuilder(this.portal, id, thumbnail).build());
		result.setHasWoAgolContainer(!ContentSearchUtil.isContentSearchUrlBlank());

		try {
			// Map services point the container at the item's own url with type AGSREST, whereas
			// web maps pass the id.
			result.setUrlWoAgolContainer(ContentSearchUtil.getContentSearchUrl()
					+ "&service_url=" + service.getString("url") + "&service_type=AGSREST");
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}
		return Optional.of(result);
	}
}
