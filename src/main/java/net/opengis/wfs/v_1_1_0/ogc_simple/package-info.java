/**
 * JAXB beans of the OGC Filter Encoding 1.1.0 (namespace http://www.opengis.net/ogc) as used by WFS 1.1.0: a filter holds one operator (Generic_Op) or object ids; the filter capabilities of the server.
 */
@XmlSchema(namespace = "http://www.opengis.net/ogc", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "ogc", namespaceURI = "http://www.opengis.net/ogc"),
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml")
	})
package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
