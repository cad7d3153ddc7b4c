/*
 * Names one comparison operator a server advertises, stored as the name attribute of a
 * ComparisonOperator element.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A comparison operator by name (e.g. PropertyIsEqualTo).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonOperatorType", propOrder = {})
public class ComparisonOperatorType implements WFSConfigElement {

	// A plain string, not checked against the operator names the fes factory declares.
	@XmlAttribute(name = "name")
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
