/*
 * Holds the FeatureType entries of the server's capabilities, in document order.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The feature types of the server.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureTypeListType", propOrder = {"featureTypes"})
public class FeatureTypeListType implements WFSConfigElement {

	// Each repeated FeatureType element becomes one entry; the list stays null until first read.
	@XmlElement(name = "FeatureType")
	protected List<FeatureTypeType> featureTypes;

	// Creates the list on first call, so callers never get null.
	public List<FeatureTypeType> getFeatureTypes() {
		if (featureTypes == null) {
			featureTypes = new ArrayList<FeatureTypeType>();
		}
		return this.featureTypes;
	}
}
