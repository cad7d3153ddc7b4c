package com.tormerel.functions.geoserver.wfs.xml;

import javax.xml.transform.TransformerException;

/**
 * Builds the XML body of a WFS transaction.
 */
public interface WfsPayload {

	/**Writes the insert, update and delete entries into the document ***/
	void execute();
	/**
	 * Valid after execute has written the entries.
	 */
	String getXmlString() throws TransformerException;
}
