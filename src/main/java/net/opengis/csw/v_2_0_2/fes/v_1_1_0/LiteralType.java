/*
 * A JAXB bean for an OGC Literal with mixed content.
 */
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * A literal value (mixed content).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LiteralType", propOrder = {"content"})
public class LiteralType {

	// Text pieces are kept as Strings, in document order. Child elements become beans when the
	// JAXB context knows them, and DOM Elements otherwise.
	@XmlMixed
	@XmlAnyElement(lax = true)
	protected List<Object> content;

	// Creates the list on first use; adding a String writes plain text.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return this.content;
	}
}
