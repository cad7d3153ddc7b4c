/*
 * Stand-in for ESRI's com.esri.arcgis.server.json.JSONException (not served): part of the small
 * replacement of ESRI's JSON classes that hands on to the served org.json:json.
 */
package com.esri.arcgis.server.json;

/**
 * A JSON text or value was not what was asked for.
 */
public class JSONException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
