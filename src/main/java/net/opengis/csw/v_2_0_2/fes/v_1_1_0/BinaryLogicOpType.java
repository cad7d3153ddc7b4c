/*
 * A JAXB bean for the children of an OGC And or Or element. Its children are further logical or
 * comparison operators, each kept as a JAXBElement so that its element name survives. Putting
 * another And or Or into the list builds a tree, for example an Or over two PropertyIsLike
 * elements.
 */
package net.opengis.csw.v_2_0_2.fes.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * And or Or over the operators in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BinaryLogicOpType", propOrder = {"comparisonOpsAndSpatialOpsAndLogicOps"})
public class BinaryLogicOpType {

	// Only these four element names are accepted, and each entry is written under the name that
	// its JAXBElement carries.
	@XmlElementRefs({
		@XmlElementRef(name = "And", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "Or", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsEqualTo", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false),
		@XmlElementRef(name = "PropertyIsLike", namespace = "http://www.opengis.net/ogc", type = JAXBElement.class, required = false)
	})
	protected List<JAXBElement<?>> comparisonOpsAndSpatialOpsAndLogicOps;

	// Creates the list on first use; its order is the order in which the child elements are
	// written.
	public List<JAXBElement<?>> getComparisonOpsAndSpatialOpsAndLogicOps() {
		if (comparisonOpsAndSpatialOpsAndLogicOps == null) {
			comparisonOpsAndSpatialOpsAndLogicOps = new ArrayList<JAXBElement<?>>();
		}
		return this.comparisonOpsAndSpatialOpsAndLogicOps;
	}
}
