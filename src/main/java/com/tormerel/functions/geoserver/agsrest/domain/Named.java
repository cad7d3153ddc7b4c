/*
 * Lets a domain expose its name, as CodedValueDomain does.
 */
package com.tormerel.functions.geoserver.agsrest.domain;

public interface Named {

	String getName();

}
