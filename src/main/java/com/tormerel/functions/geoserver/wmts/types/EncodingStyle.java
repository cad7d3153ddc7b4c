/*
 * Lists the two WMTS request encodings, each known by one or more alias strings, and maps a
 * capabilities value to the encoding that lists it.
 */
package com.tormerel.functions.geoserver.wmts.types;

import java.util.Arrays;
import java.util.Optional;

import net.opengis.wmts.v_1_0_0.ows.v_1_1_0.ValueType;

public enum EncodingStyle {
	RESOURCE_ORIENTED("RESTful", "REST"),
	KVP_ORIENTED("KVP");

	private final String[] aliases;

	private EncodingStyle(String... aliases) {
		this.aliases = aliases;
	}

	public String getPrimaryAlias() {
		// The first alias is the primary one, e.g. "RESTful" for RESOURCE_ORIENTED.
		return aliases[0];
	}

	public static Optional<EncodingStyle> fromValueType(ValueType value) {
		// A null value gives empty. Both "REST" and "RESTful" give RESOURCE_ORIENTED; matching is
		// exact, so "rest" gives empty.
		return value == null ? Optional.empty() : Arrays.asList(values()).stream().filter(elem -> Arrays.asList(elem.aliases).contains(value.getValue())).findAny();
	}

	/**
	 * The name of the request encoding, as {@link #getPrimaryAlias()}.
	 */
	public String getModeName() {
		return getPrimaryAlias();
	}
}
