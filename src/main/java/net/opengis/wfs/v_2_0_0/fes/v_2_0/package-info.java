/**
 * JAXB beans of the OGC Filter Encoding 2.0 (namespace http://www.opengis.net/fes/2.0) as used by WFS 2.0.0: filters, their operators and the filter capabilities of the server.
 */
@XmlSchema(namespace = "http://www.opengis.net/fes/2.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "fes", namespaceURI = "http://www.opengis.net/fes/2.0"),
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml/3.2")
	})
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
