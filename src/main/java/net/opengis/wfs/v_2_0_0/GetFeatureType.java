/*
 * Holds a GetFeature request as a JAXB bean: a list of wrapped query elements that marshal as
 * wfs:Query children, and an optional count attribute. Callers add queries to the live list the
 * getter returns, and JAXB fills the same fields directly when unmarshalling.
 */
package net.opengis.wfs.v_2_0_0;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * A GetFeature request (element GetFeature).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetFeatureType", propOrder = {"abstractQueryExpressions"})
public class GetFeatureType extends BaseRequestType {

	// Only elements named Query in the WFS 2.0 namespace bind here, and each entry must be a
	// JAXBElement, so a QueryType bean is wrapped with ObjectFactory.createQuery first.
	@XmlElementRefs({
		@XmlElementRef(name = "Query", namespace = "http://www.opengis.net/wfs/2.0", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> abstractQueryExpressions;

	@XmlAttribute(name = "count")
	protected BigInteger count;

	// Creates the list on first call and returns the field itself, so additions go straight into
	// the request.
	public List<JAXBElement<?>> getAbstractQueryExpressions() {
		if (abstractQueryExpressions == null) {
			abstractQueryExpressions = new ArrayList<JAXBElement<?>>();
		}
		return this.abstractQueryExpressions;
	}

	public BigInteger getCount() {
		return count;
	}

	public void setCount(BigInteger value) {
		this.count = value;
	}
}
