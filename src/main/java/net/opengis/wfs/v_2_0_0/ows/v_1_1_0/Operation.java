/*
 * Binds one ows Operation: a name attribute, a list of DCP children and any other child elements
 * as DOM nodes, with propOrder writing the DCPs before the other children.
 */
package net.opengis.wfs.v_2_0_0.ows.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * An operation of the server with its DCP endpoints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"dcps", "otherElements"})
@XmlRootElement(name = "Operation")
public class Operation implements WFSConfigElement {

	@XmlElement(name = "DCP")
	protected List<DCP> dcps;

	@XmlAttribute(name = "name")
	protected String name;

	@XmlAnyElement
	protected List<Element> otherElements;

	// Returns the live list, created on the first call; an operation with no DCP yields an empty
	// list, so iterating it needs no null check.
	public List<DCP> getDCPS() {
		if (dcps == null) {
			dcps = new ArrayList<DCP>();
		}
		return this.dcps;
	}

	// Null if the name attribute is missing.
	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
