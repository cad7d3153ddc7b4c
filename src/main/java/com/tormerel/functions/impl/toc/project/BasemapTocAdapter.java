/*
 * Exposes a basemap node as a ProjectBasemapToc by forwarding each getter to the wrapped node;
 * children come back read-only and there are no initial nodes.
 */
package com.tormerel.functions.impl.toc.project;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import com.tormerel.functions.impl.toc.basemap.node.BasemapNode;

public class BasemapTocAdapter implements ProjectBasemapToc {

	private final BasemapNode basemapNode;

	/**
	 * Rejects null at construction, so no getter needs its own null check.
	 */
	public BasemapTocAdapter(final BasemapNode basemapNode) {
		if (basemapNode == null) {
			throw new NullPointerException("basemapConfig");
		}
		this.basemapNode = basemapNode;
	}

	@Override
	public String getIdentifier() {
		return basemapNode.getId();
	}

	@Override
	public String getExtCallId() {
		return this.basemapNode.getExtCallId();
	}
	@Override
	public String getName() {
		return this.basemapNode.getName();
	}

	@Override
	public String getThumbnailUrl() {
		return this.basemapNode.getThumbnailUrl();
	}

	@Override
	public int getChildCount() {
		// Counts the node's children directly rather than through getChildren(), so no wrapper is
		// made.
		return this.basemapNode.getChildren().size();
	}

	@Override
	public Collection<ProjectItem<?>> getChildren() {
		// Read-only view: callers cannot add or remove children through it.
		return Collections.unmodifiableCollection(this.basemapNode.getChildren());
	}

	/**
	 * A basemap node holds nothing but its project children, so it starts with no nodes of its
	 * own.
	 */
	@Override
	public Collection<com.tormerel.functions.impl.toc.user.UserTocNode<?>> getInitialNodes() {
		return Collections.emptyList();
	}

	@Override
	public String toString() {
		// Lists identity, name (under the key i18nName) and thumbnail, but not the children.
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("id", getIdentifier());
		builder.append("extCallId", getExtCallId());
		builder.append("i18nName", getName());
		builder.append("thumbnailUrl", getThumbnailUrl());
		return builder.toString();
	}
}
