/*
 * Separates record-list results from single-record results when an output schema picks its XSL.
 */
package com.tormerel.functions.geoserver.csw;

public enum CSWResponseType {

	GET_RECORDS, GET_RECORD_BY_ID;
}
