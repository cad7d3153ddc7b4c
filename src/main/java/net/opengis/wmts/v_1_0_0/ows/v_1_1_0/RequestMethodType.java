/*
 * Binds an ows:Get or ows:Post endpoint as the URL from its xlink:href attribute and the
 * constraints listed under it.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * An HTTP endpoint (xlink:href) with its constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestMethodType", propOrder = {"constraint", "otherElements"})
public class RequestMethodType {

	// Constraints in document order; in WMTS a GetEncoding constraint placed here tells KVP
	// endpoints from RESTful ones.
	@XmlElement(name = "Constraint")
	protected List<DomainType> constraint;

	// Endpoint URL; it binds only when the attribute is XLink-qualified, and it is null when
	// absent.
	@XmlAttribute(name = "href", namespace = "http://www.w3.org/1999/xlink")
	protected String href;

	@XmlAnyElement
	protected List<Element> otherElements;

	public List<DomainType> getConstraint() {
		if (constraint == null) {
			constraint = new ArrayList<DomainType>();
		}
		return this.constraint;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String value) {
		this.href = value;
	}
}
