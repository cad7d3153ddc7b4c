package com.tormerel.core.data;

/**
 * A table or layer whose identifier keys the values (e.g. query filters) kept per data source.
 */
public interface DataResource {

	/** The identifier of this data source; its text form is used as key. */
	Object getNewGenIdentifier();
}
