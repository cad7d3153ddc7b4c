/**
 * JAXB beans of the GML 3.2 geometries (namespace http://www.opengis.net/gml/3.2) that WFS 2.0.0 filters and transactions carry.
 */
@XmlSchema(namespace = "http://www.opengis.net/gml/3.2", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml/3.2")
	})
package net.opengis.gml.v_3_2_2;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
