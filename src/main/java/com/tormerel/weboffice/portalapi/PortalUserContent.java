package com.tormerel.weboffice.portalapi;

import java.util.Collections;
import java.util.List;

/**
 * The content of a portal user (or of one of the user's folders): the items and the folders.
 */
public class PortalUserContent {

	private final String username;
	private final List<PortalItem> items;
	private final List<PortalFolder> folders;

	public PortalUserContent(String username, List<PortalItem> items, List<PortalFolder> folders) {
		this.username = username;
		this.items = Collections.unmodifiableList(items);
		this.folders = Collections.unmodifiableList(folders);
	}

	public String getUsername() {
		return username;
	}

	public List<PortalItem> getItems() {
		return items;
	}

	public List<PortalFolder> getFolders() {
		return folders;
	}
}
