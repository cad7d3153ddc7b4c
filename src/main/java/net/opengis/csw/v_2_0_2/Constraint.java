/*
 * A JAXB bean for a CSW query constraint, bound by field. It holds one OGC Filter child element
 * and a version attribute, and each is left out of the XML while it is null.
 */
package net.opengis.csw.v_2_0_2;

import net.opengis.csw.v_2_0_2.fes.v_1_1_0.Filter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The constraint of a query: an OGC filter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryConstraintType", propOrder = {"filter"})
public class Constraint {

	// This element is in the OGC namespace, not in the CSW namespace used by this package's own
	// elements.
	@XmlElement(name = "Filter", namespace = "http://www.opengis.net/ogc")
	protected Filter filter;

	@XmlAttribute(name = "version")
	protected String version;

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter value) {
		this.filter = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
