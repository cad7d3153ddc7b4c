/**
 * JAXB beans of the WMS 1.3.0 capabilities document (namespace http://www.opengis.net/wms), the parts the map service reads.
 */
@XmlSchema(namespace = "http://www.opengis.net/wms", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "wms", namespaceURI = "http://www.opengis.net/wms"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wms.v_1_3_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
