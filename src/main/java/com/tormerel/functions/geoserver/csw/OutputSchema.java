/*
 * Supplies the namespace, record type name and response stylesheet for a CSW output format.
 */
package com.tormerel.functions.geoserver.csw;

import java.io.File;

public interface OutputSchema {
	String getNamespace();

	String getTypeName();

	File getXsl(CSWResponseType cswResponseType);
}
