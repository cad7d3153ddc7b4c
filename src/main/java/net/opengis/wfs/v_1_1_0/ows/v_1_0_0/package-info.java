/**
 * JAXB beans of the OWS 1.0.0 common elements of WFS 1.1.0 (namespace http://www.opengis.net/ows).
 */
@XmlSchema(namespace = "http://www.opengis.net/ows", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "ows", namespaceURI = "http://www.opengis.net/ows"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wfs.v_1_1_0.ows.v_1_0_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
