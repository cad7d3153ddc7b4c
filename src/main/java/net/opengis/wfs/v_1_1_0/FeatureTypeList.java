/*
 * Holds the capability section that lists feature types: an optional Operations child followed by
 * repeated FeatureType children. propOrder fixes that order for both reading and writing.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The feature types of the server and the operations they all support.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureTypeListType", propOrder = {"operations", "featureTypes"})
public class FeatureTypeList implements WFSConfigElement {

	@XmlElement(name = "Operations")
	protected OperationsType operations;

	@XmlElement(name = "FeatureType")
	protected List<FeatureTypeType> featureTypes;

	public OperationsType getOperations() {
		return operations;
	}

	public void setOperations(OperationsType value) {
		this.operations = value;
	}

	// Creates the list on first call and returns it live. Unmarshalling adds one entry per
	// FeatureType element, in document order.
	public List<FeatureTypeType> getFeatureTypes() {
		if (featureTypes == null) {
			featureTypes = new ArrayList<FeatureTypeType>();
		}
		return this.featureTypes;
	}
}
