/*
 * Represents one Feature entry of InsertResults as a list of FeatureIdType values, read from
 * FeatureId elements in the OGC namespace rather than this package's WFS namespace. getFeatureIds
 * creates the list lazily and returns the live field, so the list is empty, not null, when no ids
 * were read.
 */
package net.opengis.wfs.v_1_1_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_1_1_0.ogc_simple.FeatureIdType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An inserted feature with its new feature ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsertedFeatureType", propOrder = {"featureIds"})
public class InsertedFeatureType implements WFSConfigElement {

	@XmlElement(name = "FeatureId", namespace = "http://www.opengis.net/ogc")
	protected List<FeatureIdType> featureIds;

	public List<FeatureIdType> getFeatureIds() {
		if (featureIds == null) {
			featureIds = new ArrayList<FeatureIdType>();
		}
		return this.featureIds;
	}
}
