/*
 * Wraps the InsertResults part of a transaction response as a list of InsertedFeatureType entries,
 * one per Feature child, in document order. getFeatures never returns null: it creates an empty
 * list on first call and hands back the field itself.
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
 * The features a transaction inserted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsertResultsType", propOrder = {"features"})
public class InsertResultsType implements WFSConfigElement {

	@XmlElement(name = "Feature")
	protected List<InsertedFeatureType> features;

	public List<InsertedFeatureType> getFeatures() {
		if (features == null) {
			features = new ArrayList<InsertedFeatureType>();
		}
		return this.features;
	}
}
