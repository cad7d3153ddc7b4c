/*
 * Binds the SpatialOperators container, whose repeated SpatialOperator children JAXB adds to one
 * list in document order.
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
 * A list of spatial operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpatialOperatorsType", propOrder = {"spatialOperators"})
public class SpatialOperatorsType implements WFSConfigElement {

	@XmlElement(name = "SpatialOperator")
	protected List<SpatialOperatorType> spatialOperators;

	// Creates the list lazily and returns the same live instance, so an element with no operators
	// yields an empty list rather than null, and callers may add entries directly.
	public List<SpatialOperatorType> getSpatialOperators() {
		if (spatialOperators == null) {
			spatialOperators = new ArrayList<SpatialOperatorType>();
		}
		return this.spatialOperators;
	}
}
