package com.tormerel.functions.impl.fts;

/**
 * Which query containers of a project take part in a full-text search.
 */
public enum ContainerScope {
	/** every container of the project */
	ANY
}
