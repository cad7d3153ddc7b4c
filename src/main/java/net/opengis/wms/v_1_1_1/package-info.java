/**
 * JAXB beans of the WMS 1.1.1 capabilities document (WMT_MS_Capabilities, no namespace), the parts the map service reads.
 */
@XmlSchema(elementFormDefault = XmlNsForm.UNQUALIFIED, xmlns = {
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wms.v_1_1_1;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
