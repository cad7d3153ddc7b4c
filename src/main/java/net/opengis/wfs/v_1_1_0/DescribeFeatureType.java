/*
 * Asks for the schema of feature types. It sends the inherited service and version attributes plus
 * one TypeName child per QName in the list, each written as prefix:localPart.
 */
package net.opengis.wfs.v_1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A DescribeFeatureType request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescribeFeatureTypeType", propOrder = {"typeNames"})
@XmlRootElement(name = "DescribeFeatureType")
public class DescribeFeatureType extends BaseRequestType {

	@XmlElement(name = "TypeName")
	protected List<QName> typeNames;

	// Created lazily and returned live. With an empty or untouched list, no TypeName element is
	// written.
	public List<QName> getTypeNames() {
		if (typeNames == null) {
			typeNames = new ArrayList<QName>();
		}
		return this.typeNames;
	}
}
