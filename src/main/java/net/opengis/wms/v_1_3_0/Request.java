/*
 * Collects the operation children of Request into one list in document order, so a caller scans
 * getAny() and picks entries by type to find GetMap or GetFeatureInfo.
 */
package net.opengis.wms.v_1_3_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * The operations the server offers; GetMap and GetFeatureInfo are bound, other operations are kept as DOM elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"any"})
public class Request implements WMSConfigElement {

	// GetMap and GetFeatureInfo become beans through their root element names; other operations
	// become beans if the context knows them, otherwise DOM elements.
	@XmlElementRefs({
		@XmlElementRef(type = GetMap.class, required = false),
		@XmlElementRef(type = GetFeatureInfo.class, required = false)
	})
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	// Never returns null, since a missing list is replaced by an empty one on first call.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}
}
