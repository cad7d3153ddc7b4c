/**
 * JAXB beans of the OWS 1.1.0 common elements that a WMTS 1.0.0 capabilities document uses (namespace http://www.opengis.net/ows/1.1).
 */
@XmlSchema(namespace = "http://www.opengis.net/ows/1.1", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "ows", namespaceURI = "http://www.opengis.net/ows/1.1"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
