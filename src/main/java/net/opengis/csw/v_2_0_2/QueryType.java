/*
 * A JAXB bean for the content of a CSW Query element and the value that ObjectFactory.createQuery
 * wraps. It writes its type names as one attribute and its ElementSetName and then Constraint as
 * child elements, in that order.
 */
package net.opengis.csw.v_2_0_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A query (element Query): the type names, the element set and the constraint.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryType", propOrder = {"elementSetName", "constraint"})
public class QueryType {

	@XmlElement(name = "ElementSetName")
	protected ElementSetName elementSetName;

	@XmlElement(name = "Constraint")
	protected Constraint constraint;

	// All the names go into one space-separated typeNames attribute value.
	@XmlAttribute(name = "typeNames")
	@XmlList
	protected List<QName> typeNames;

	public void setElementSetName(ElementSetName value) {
		this.elementSetName = value;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	public void setConstraint(Constraint value) {
		this.constraint = value;
	}

	// Creates the list on first use and returns the live list; because there is no setter, add
	// names to it directly.
	public List<QName> getTypeNames() {
		if (typeNames == null) {
			typeNames = new ArrayList<QName>();
		}
		return this.typeNames;
	}
}
