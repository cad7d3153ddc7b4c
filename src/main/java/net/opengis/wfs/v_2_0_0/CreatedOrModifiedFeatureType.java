/*
 * Holds one created or modified feature as the list of ResourceId elements that identify it.
 */
package net.opengis.wfs.v_2_0_0;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import net.opengis.wfs.v_2_0_0.fes.v_2_0.ResourceIdType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A created or modified feature with its resource ids.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreatedOrModifiedFeatureType", propOrder = {"resourceIds"})
public class CreatedOrModifiedFeatureType implements WFSConfigElement {

	// ResourceId comes from the fes 2.0 namespace, not the wfs one, so the namespace is named
	// explicitly here.
	@XmlElement(name = "ResourceId", namespace = "http://www.opengis.net/fes/2.0")
	protected List<ResourceIdType> resourceIds;

	// Creates the list on first call, so callers never get null.
	public List<ResourceIdType> getResourceIds() {
		if (resourceIds == null) {
			resourceIds = new ArrayList<ResourceIdType>();
		}
		return this.resourceIds;
	}
}
