/*
 * The JAXB root element ElementSetName. Its text is an ElementSetType value, and its typeNames
 * attribute holds a list of qualified names.
 */
package net.opengis.csw.v_2_0_2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.namespace.QName;

/**
 * The element set (brief, summary, full) of the returned records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "ElementSetName")
public class ElementSetName {

	// Written as the element text using the enum's XmlEnumValue, so FULL is written as "full".
	@XmlValue
	protected ElementSetType value;

	// XmlList writes all the names into one space-separated attribute value.
	@XmlAttribute(name = "typeNames")
	@XmlList
	protected List<QName> typeNames;

	public ElementSetType getValue() {
		return value;
	}

	public void setValue(ElementSetType value) {
		this.value = value;
	}

	// Creates the list on first use and returns the live list; because there is no setter, callers
	// add names to it directly.
	public List<QName> getTypeNames() {
		if (typeNames == null) {
			typeNames = new ArrayList<QName>();
		}
		return this.typeNames;
	}
}
