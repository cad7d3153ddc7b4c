package com.tormerel.functions.controller.portalsearch2;

/**
 * The fields of a portal item found by a search that the search result shows: id, title and
 * thumbnail.
 */
public final class PortalItemInfo {

	private final String id;
	private final String title;
	private final String thumbnail;

	public PortalItemInfo(final String id, final String title, final String thumbnail) {
		this.id = id;
		this.title = title;
		this.thumbnail = thumbnail;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return the name of the thumbnail image of the item, or null
	 */
	public String getThumbnail() {
		return thumbnail;
	}
}
