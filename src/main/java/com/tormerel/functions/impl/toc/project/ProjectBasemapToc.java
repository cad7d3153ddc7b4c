package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.util.Identifiable;

import java.util.Collection;

/**
 * Read-only view of one basemap in the project TOC, including its child items.
 */
public interface ProjectBasemapToc extends Identifiable {

	String getExtCallId();

	String getName();

	String getThumbnailUrl();

	int getChildCount();

	Collection<ProjectItem<?>> getChildren();

	/**
	 * The user TOC nodes the basemap starts with, ahead of the nodes built from its project
	 * children.
	 */
	Collection<com.tormerel.functions.impl.toc.user.UserTocNode<?>> getInitialNodes();

	/**
	 * The (translated) name of the basemap; same as {@link #getName()}.
	 */
	default String getI18nName() {
		return getName();
	}
}
