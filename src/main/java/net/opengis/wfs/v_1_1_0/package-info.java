/**
 * JAXB beans of WFS 1.1.0 (namespace http://www.opengis.net/wfs): the capabilities document, the GetFeature, DescribeFeatureType and Transaction requests and the transaction response.
 */
@XmlSchema(namespace = "http://www.opengis.net/wfs", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "wfs", namespaceURI = "http://www.opengis.net/wfs"),
		@XmlNs(prefix = "ows", namespaceURI = "http://www.opengis.net/ows"),
		@XmlNs(prefix = "ogc", namespaceURI = "http://www.opengis.net/ogc"),
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wfs.v_1_1_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
