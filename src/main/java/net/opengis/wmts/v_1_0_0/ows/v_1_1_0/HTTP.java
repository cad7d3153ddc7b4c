/*
 * Binds ows:HTTP. Get and Post children go into one list in document order, each wrapped in a
 * JAXBElement whose element name tells the method.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The HTTP GET and POST endpoints of an operation, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"getOrPost"})
@XmlRootElement(name = "HTTP")
public class HTTP {

	// Get and Post share RequestMethodType, so only the element name tells them apart. That name
	// is resolved through the XmlElementDecl methods of the ObjectFactory in this package.
	@XmlElementRefs({
		@XmlElementRef(name = "Get", namespace = "http://www.opengis.net/ows/1.1", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Post", namespace = "http://www.opengis.net/ows/1.1", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<RequestMethodType>> getOrPost;

	// For each entry, getName().getLocalPart() gives Get or Post and getValue() gives the
	// endpoint.
	public List<JAXBElement<RequestMethodType>> getGetOrPost() {
		if (getOrPost == null) {
			getOrPost = new ArrayList<JAXBElement<RequestMethodType>>();
		}
		return this.getOrPost;
	}
}
