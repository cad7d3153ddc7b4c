package com.tormerel.functions.impl.toc.project;

import java.util.List;

/**
 * Base of the project TOC entries that hold {@link MapServiceNode mapservice nodes}.
 *
 */
public abstract class ProjectItem<C extends TocNode<?>> extends TocNode<C> {

	private static final long serialVersionUID = 3274796205480992565L;

	ProjectItem(final String id) {
		super(id);
	}

	/**
	 * Returns the list of {@link MapServiceNode mapservice nodes}.
	 *
	 * @return the list of {@link MapServiceNode mapservice nodes}
	 */
	public abstract List<MapServiceNode> getMapServiceNodes();

	/**
	 * Name and title both append the identifier to the inherited value, so entries with the same
	 * base name stay apart by identifier.
	 */
	@Override
	public String getName2() {
		return String.format("%s%s", super.getName2(), getIdentifier());
	}

	@Override
	public String getTitle() {
		return String.format("%s%s", super.getTitle(), getIdentifier());
	}

	/**
	 * Same as {@link #getMapServiceNodes()}.
	 */
	public List<MapServiceNode> getServiceNodes() {
		return getMapServiceNodes();
	}
}
