/*
 * Reads the id, title and thumbnail of a portal search item into a PortalItemInfo; it returns
 * empty for a null item or when any of the three keys is missing.
 */
package com.tormerel.functions.controller.portalsearch2;

import com.esri.arcgis.server.json.JSONException;
import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.core.util.ErrorUtil;

import java.util.Optional;

public class PortalItemParser {

	private PortalItemParser() {}

	public static Optional<PortalItemInfo> parse(JSONObject item) {
		if (null == item)
			return Optional.empty();

		try {
			return Optional.of(new PortalItemInfo(
					item.getString("id"),
					item.getString("title"),
					item.getString("thumbnail")));
		} catch (JSONException e) {
			ErrorUtil.handleThrowable(e);
			return Optional.empty();
		}
	}
}
