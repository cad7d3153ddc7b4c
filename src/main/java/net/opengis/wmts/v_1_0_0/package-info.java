/**
 * JAXB beans of the WMTS 1.0.0 capabilities document (namespace http://www.opengis.net/wmts/1.0), the parts the tile service reads.
 */
@XmlSchema(namespace = "http://www.opengis.net/wmts/1.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "wmts", namespaceURI = "http://www.opengis.net/wmts/1.0"),
		@XmlNs(prefix = "ows", namespaceURI = "http://www.opengis.net/ows/1.1"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wmts.v_1_0_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
