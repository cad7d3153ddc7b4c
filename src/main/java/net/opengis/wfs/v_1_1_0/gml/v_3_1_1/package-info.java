/**
 * JAXB beans of the GML 3.1.1 geometries (namespace http://www.opengis.net/gml) that WFS 1.1.0 filters and transactions carry.
 */
@XmlSchema(namespace = "http://www.opengis.net/gml", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml")
	})
package net.opengis.wfs.v_1_1_0.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
