package com.tormerel.core.util.http.servlet.querystring;

import com.tormerel.core.util.http.servlet.ParameterSet;

/**
 * Factory used to create a new QueryStringBuilder.
 * 
 */
public class QueryStringBuilders {

	private QueryStringBuilders() {
		// Prevent instantiation
	}

	/**
	 * Each call returns a fresh builder; builders hold an iterator and exclusions, so they are not
	 * meant to be shared.
	 */
	public final static ParameterSet create() {
		return new QueryStringBuilder();
	}
}
