package com.tormerel.weboffice.portalapi;

import java.util.Collections;
import java.util.List;

/**
 * An item of a portal (web map, service, application, ...) as the REST API describes it.
 */
public class PortalItem {

	private final String itemId;
	private final EPortalItemType type;
	private final String title;
	private final String description;
	private final String snippet;
	private final List<String> tags;
	private final String folderId;
	private final String owner;
	private final String url;
	private final Envelope extent;

	public PortalItem(String itemId, EPortalItemType type, String title, String description, String snippet, List<String> tags,
			String folderId, String owner, String url, Envelope extent) {
		this.itemId = itemId;
		this.type = type;
		this.title = title;
		this.description = description;
		this.snippet = snippet;
		this.tags = tags == null ? Collections.emptyList() : Collections.unmodifiableList(tags);
		this.folderId = folderId;
		this.owner = owner;
		this.url = url;
		this.extent = extent;
	}

	public String getItemId() {
		return itemId;
	}

	public EPortalItemType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getSnippet() {
		return snippet;
	}

	public List<String> getTags() {
		return tags;
	}

	/** The id of the owner's folder that holds the item; null for the root folder. */
	public String getFolderId() {
		return folderId;
	}

	public String getOwner() {
		return owner;
	}

	public String getUrl() {
		return url;
	}

	/** The extent in WGS 84 (4326); null when the item has none. */
	public Envelope getExtent() {
		return extent;
	}
}
