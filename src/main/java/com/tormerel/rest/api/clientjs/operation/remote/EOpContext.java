/*
 * Maps context codes to constants, ignoring case. get returns the first constant whose code
 * matches, or null when none does, which includes a null code.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/** 
 * Represents the various cases to determine context at runtime.
 */
public enum EOpContext {
	
    MAP("map"),
    MAP_OVERLAY("mapoverlay"),
	MAP_MAGNIFY("mapmagnify");
    	
	private final String code;
	
	EOpContext(String code) {
		this.code = code;
	}
	
	public static EOpContext get(String code) {
					
    	return Stream.of(EOpContext.values()).
    			filter(dir -> StringUtils.equalsIgnoreCase(dir.code, code)).
    			findFirst().orElseGet(() -> null);		
	}
}
