/*
 * Wraps a list of CustomLayerParameter entries, each written as a CustomLayerParameter child
 * element in list order.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customlayerparameters", propOrder = {"customlayerparameters"})
public class CustomLayerParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CustomLayerParameter")
	protected List<CustomLayerParameter> customlayerparameters;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CustomLayerParameter> getCustomLayerParameters() {
		// The field stays null after unmarshalling XML with no such children, and JAXB writes
		// nothing for a null list, so callers fetch the list here instead of checking for null.
		if (customlayerparameters == null) {
			customlayerparameters = new ArrayList<>();
		}
		return this.customlayerparameters;
	}
}
