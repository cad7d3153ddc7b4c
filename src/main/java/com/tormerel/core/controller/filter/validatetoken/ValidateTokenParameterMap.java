package com.tormerel.core.controller.filter.validatetoken;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Which fields of the token details answer (JSON) go to which request parameters, as configured
 * in the filter parameter parameters-token-details: "field=parameter" pairs separated by "," or
 * ";" (a field alone keeps its name as the parameter name).
 */
public final class ValidateTokenParameterMap {

	private static final ValidateTokenParameterMap EMPTY = new ValidateTokenParameterMap(Collections.emptyMap());

	private final Map<String, String> mapping;

	private ValidateTokenParameterMap(Map<String, String> mapping) {
		this.mapping = Collections.unmodifiableMap(mapping);
	}

	public static ValidateTokenParameterMap empty() {
		return EMPTY;
	}

	public static ValidateTokenParameterMap create(String configuration) {
		final Map<String, String> mapping = new LinkedHashMap<>();
		for (String pair : configuration.split("[,;]")) {
			final String trimmed = pair.trim();
			if (trimmed.isEmpty()) {
				continue;
			}
			final int separator = trimmed.indexOf('=');
			if (separator < 0) {
				mapping.put(trimmed, trimmed);
			} else {
				mapping.put(trimmed.substring(0, separator).trim(), trimmed.substring(separator + 1).trim());
			}
		}
		return new ValidateTokenParameterMap(mapping);
	}

	public boolean isEmpty() {
		return mapping.isEmpty();
	}

	/** The JSON field names. */
	public Set<String> keySet() {
		return mapping.keySet();
	}

	/** The request parameter name of the JSON field. */
	public String getParameterNameReq(String field) {
		return mapping.get(field);
	}
}
