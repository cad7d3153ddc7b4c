/*
 * Binds the fes PropertyIsLike comparison. JAXB fills the expression list from child elements in
 * document order and the three wildcard settings from attributes, while callers add expressions
 * through the live list returned by getExpressions.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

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
 * PropertyIsLike: a value reference, a pattern literal and the wildcard characters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyIsLikeType", propOrder = {"expressions"})
public class PropertyIsLikeType extends ComparisonOpsType {

	// One list holds both ValueReference and Literal children in the order they were read, and
	// each entry's getName() tells which kind it is.
	@XmlElementRefs({
		@XmlElementRef(name = "ValueReference", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> expressions;

	@XmlAttribute(name = "wildCard")
	protected String wildCard;

	@XmlAttribute(name = "singleChar")
	protected String singleChar;

	@XmlAttribute(name = "escapeChar")
	protected String escapeChar;

	// Creates the list on the first call and returns the same live instance afterwards, so it
	// never returns null and adding to it changes what is marshalled.
	public List<JAXBElement<?>> getExpressions() {
		if (expressions == null) {
			expressions = new ArrayList<JAXBElement<?>>();
		}
		return this.expressions;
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
