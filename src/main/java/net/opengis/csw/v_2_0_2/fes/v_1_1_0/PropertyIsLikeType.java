/*
 * Holds the parts of a PropertyIsLike test for JAXB to write: the PropertyName and Literal
 * children, in the order propOrder fixes, and the three character attributes. Fields are bound
 * directly, so each annotated field is marshalled whether or not it has an accessor.
 */
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyIsLike: a property name, a pattern literal and the wildcard characters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyIsLikeType", propOrder = {"propertyName", "literal"})
public class PropertyIsLikeType {

	@XmlElement(name = "PropertyName")
	protected PropertyNameType propertyName;

	@XmlElement(name = "Literal")
	protected LiteralType literal;

	// Attributes left null are not written. With wildCard set to "*", a literal "abc*" matches any
	// value starting with abc.
	@XmlAttribute(name = "wildCard")
	protected String wildCard;

	@XmlAttribute(name = "singleChar")
	protected String singleChar;

	@XmlAttribute(name = "escapeChar")
	protected String escapeChar;

	public PropertyNameType getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(PropertyNameType value) {
		this.propertyName = value;
	}

	public void setLiteral(LiteralType value) {
		this.literal = value;
	}

	public void setWildCard(String value) {
		this.wildCard = value;
	}

	public void setSingleChar(String value) {
		this.singleChar = value;
	}

	public String getEscapeChar() {
		return escapeChar;
	}

	public void setEscapeChar(String value) {
		this.escapeChar = value;
	}
}
