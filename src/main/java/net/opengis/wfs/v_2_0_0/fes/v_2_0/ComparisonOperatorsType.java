/*
 * Lists the comparison operators from the filter capabilities, one ComparisonOperatorType per
 * ComparisonOperator child, in document order.
 */
package net.opengis.wfs.v_2_0_0.fes.v_2_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of comparison operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonOperatorsType", propOrder = {"comparisonOperators"})
public class ComparisonOperatorsType implements WFSConfigElement {

	@XmlElement(name = "ComparisonOperator")
	protected List<ComparisonOperatorType> comparisonOperators;

	// Created empty on first call, so callers can iterate without a null check. The returned list
	// is the field itself.
	public List<ComparisonOperatorType> getComparisonOperators() {
		if (comparisonOperators == null) {
			comparisonOperators = new ArrayList<ComparisonOperatorType>();
		}
		return this.comparisonOperators;
	}
}
