/*
 * Stand-in for GeoTools' GeoAPI 2 type org.opengis.referencing.NoSuchAuthorityCodeException (not
 * served). Part of the plain GeoTools stand-in in stubs/.
 */
package org.opengis.referencing;

/**
 * Thrown when a code is not known to the authority it names.
 */
public class NoSuchAuthorityCodeException extends FactoryException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param authority the authority asked, for example "EPSG"
	 * @param code      the code it does not know
	 */
	public NoSuchAuthorityCodeException(String message, String authority, String code) {
		super(message + " (" + authority + ": " + code + ")");
	}
}
