/**
 * JAXB beans of the OGC Filter Encoding 1.1.0 (namespace http://www.opengis.net/ogc) as used in CSW 2.0.2 constraints.
 */
@XmlSchema(namespace = "http://www.opengis.net/ogc", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "ogc", namespaceURI = "http://www.opengis.net/ogc")
	})
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
