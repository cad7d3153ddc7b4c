package com.tormerel.core.data;

/**
 * A field that identifies the records of its table by name, e.g. the key column of an edit layer.
 */
public interface KeyField {

	String getName();
}
