/*
 * Holds a folder's id and title from a user content answer. Either may be null when the portal
 * leaves it out.
 */
package com.tormerel.weboffice.portalapi;

/**
 * A folder of a portal user's content.
 */
public class PortalFolder {

	private final String folderId;
	private final String title;

	public PortalFolder(String folderId, String title) {
		this.folderId = folderId;
		this.title = title;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getTitle() {
		return title;
	}
}
