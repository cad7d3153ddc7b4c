/**
 * JAXB beans of the CSW 2.0.2 requests (namespace http://www.opengis.net/cat/csw/2.0.2) that the catalog search sends: GetRecords and GetRecordById.
 */
@XmlSchema(namespace = "http://www.opengis.net/cat/csw/2.0.2", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "csw", namespaceURI = "http://www.opengis.net/cat/csw/2.0.2"),
		@XmlNs(prefix = "ogc", namespaceURI = "http://www.opengis.net/ogc")
	})
package net.opengis.csw.v_2_0_2;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
