/*
 * Holds a value of any type together with a name; both are set once by the constructor and only
 * read afterwards.
 */
package com.tormerel.functions.geoserver.wfs.feature;

class TypedValue {

	private final Object value;
	private final String name;

	TypedValue(Object value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * @return the value
	 */
	Object getValue() {
		return value;
	}

	/**
	 * @return the name
	 */
	String getName() {
		return name;
	}
}
