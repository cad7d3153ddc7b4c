/*
 * Holds the operands of a two-operand comparison. The fes factory wraps this one bean type under
 * six element names, PropertyIsEqualTo through PropertyIsGreaterThanOrEqualTo, so the wrapper
 * alone decides the operator.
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
 * A binary comparison operator: two expressions and the matchCase flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryComparisonOpType", propOrder = {"expressions"})
public class BinaryComparisonOpType extends ComparisonOpsType {

	// Operands are ValueReference or Literal wrappers, written in list order, so add the
	// ValueReference first if it should come before the Literal.
	@XmlElementRefs({
		@XmlElementRef(name = "ValueReference", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Literal", namespace = "http://www.opengis.net/fes/2.0", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> expressions;

	// Boolean rather than boolean, so null leaves the matchCase attribute out.
	@XmlAttribute(name = "matchCase")
	protected Boolean matchCase;

	public List<JAXBElement<?>> getExpressions() {
		if (expressions == null) {
			expressions = new ArrayList<JAXBElement<?>>();
		}
		return this.expressions;
	}

	public void setMatchCase(Boolean value) {
		this.matchCase = value;
	}
}
