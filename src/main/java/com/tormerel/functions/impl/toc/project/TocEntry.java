package com.tormerel.functions.impl.toc.project;

/**
 * A project TOC node under the name that some map server classes use for {@link TocNode};
 * its node types ({@code TocEntry.NodeType}) are those of {@link TocNode.NodeType}.
 */
public abstract class TocEntry<C extends TocNode<?>> extends TocNode<C> {

	private static final long serialVersionUID = 1L;

	TocEntry(final String identifier) {
		super(identifier);
	}
}
