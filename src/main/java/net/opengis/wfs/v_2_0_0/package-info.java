/**
 * JAXB beans of WFS 2.0.0 (namespace http://www.opengis.net/wfs/2.0): the capabilities document, the GetFeature, DescribeFeatureType and Transaction requests and the transaction response.
 */
@XmlSchema(namespace = "http://www.opengis.net/wfs/2.0", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {
		@XmlNs(prefix = "wfs", namespaceURI = "http://www.opengis.net/wfs/2.0"),
		@XmlNs(prefix = "fes", namespaceURI = "http://www.opengis.net/fes/2.0"),
		@XmlNs(prefix = "ows", namespaceURI = "http://www.opengis.net/ows/1.1"),
		@XmlNs(prefix = "gml", namespaceURI = "http://www.opengis.net/gml/3.2"),
		@XmlNs(prefix = "xlink", namespaceURI = "http://www.w3.org/1999/xlink")
	})
package net.opengis.wfs.v_2_0_0;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
