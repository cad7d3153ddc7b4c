/*
 * Lists the features one transaction action created or modified, one Feature entry each, in
 * document order.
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
 * The features an action created or modified.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionResultsType", propOrder = {"features"})
public class ActionResultsType implements WFSConfigElement {

	// Each repeated Feature element becomes one entry; the list stays null until first read.
	@XmlElement(name = "Feature")
	protected List<CreatedOrModifiedFeatureType> features;

	// Creates the list lazily and never returns null.
	public List<CreatedOrModifiedFeatureType> getFeatures() {
		if (features == null) {
			features = new ArrayList<CreatedOrModifiedFeatureType>();
		}
		return this.features;
	}
}
