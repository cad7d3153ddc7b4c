/*
 * Binds ows:OperationsMetadata as the list of the server's operations; any other child at this
 * level is kept only as a DOM element.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * The operations of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"operation", "otherElements"})
@XmlRootElement(name = "OperationsMetadata")
public class OperationsMetadata {

	@XmlElement(name = "Operation")
	protected List<Operation> operation;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Lazily created. Finding an operation means scanning for a matching getName(), because
	// nothing is indexed and duplicates are kept.
	public List<Operation> getOperation() {
		if (operation == null) {
			operation = new ArrayList<Operation>();
		}
		return this.operation;
	}
}
