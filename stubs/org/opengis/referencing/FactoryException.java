/*
 * Stand-in for GeoTools' GeoAPI 2 type org.opengis.referencing.FactoryException (not served in
 * this line; the served GeoAPI 3.x moved it). Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.referencing;

/**
 * Thrown when a factory can not create a referencing object.
 */
public class FactoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public FactoryException(String message) {
		super(message);
	}
}
