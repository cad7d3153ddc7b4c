package com.tormerel.functions.impl.toc.basemap.node;

import com.tormerel.functions.impl.toc.project.ProjectItem;

import java.util.Collection;

/**
 * <p>
 * A common base for {@link BasemapNode}s holding their children.
 * </p>
 */
abstract class AbstractBasemapNode implements BasemapNode {

	/**
	 * The collection passed in is kept and returned as is, so callers share it with the node.
	 */
	private final Collection<ProjectItem<?>> children;

	AbstractBasemapNode(Collection<ProjectItem<?>> children) {
		this.children = children;
	}

	@Override
	public Collection<ProjectItem<?>> getChildren() {
		return children;
	}
}
