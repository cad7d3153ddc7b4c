/*
 * Builds a portal item thumbnail URL. With item id abc and name t.png, it yields the portal URI
 * followed by /sharing/rest/content/items/abc/info/t.png. It returns an empty string when the name
 * is blank or is the text null in any letter case.
 */
package com.tormerel.functions.controller.portalsearch2;

import com.tormerel.weboffice.portalapi.Portal;

import org.apache.commons.lang3.StringUtils;

public class ThumbnailUrlBuilder {
	private static final String itemsPath = "/sharing/rest/content/items/";
	private Portal portal;
	private final String itemId;
	private final String thumbnailName;

	public ThumbnailUrlBuilder(Portal portal, String itemId, String thumbnailName) {
		this.portal = portal;
		this.itemId = itemId;
		this.thumbnailName = thumbnailName;
	}

	public String build() {
		if (isBlankOrNull(thumbnailName)) return "";

		return portal.getUri()
				+ itemsPath
				+ itemId
				+ "/info/" + thumbnailName;
	}

	@Override
	public String toString() {
		return build();
	}

	private static boolean isBlankOrNull(String str) {
		return StringUtils.isBlank(str) || "null".equalsIgnoreCase(str);
	}
}
