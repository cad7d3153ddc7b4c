/*
 * Binds the GetFeatureInfo element into one list that keeps Format and DCPType children in the
 * order they appear.
 */
package net.opengis.wms.v_1_1_1;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * The GetFeatureInfo operation: its Format and DCPType children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"formatOrDCPType"})
public class GetFeatureInfo implements WMSConfigElement {

	// Format children become String entries and DCPType children become DCPType beans, so a Format
	// followed by a DCPType gives a String then a DCPType, and readers must test each entry with
	// instanceof.
	@XmlElements({
		@XmlElement(name = "Format", type = String.class),
		@XmlElement(name = "DCPType", type = DCPType.class)
	})
	protected List<Object> formatOrDCPType;

	public List<Object> getFormatOrDCPType() {
		if (formatOrDCPType == null) {
			formatOrDCPType = new ArrayList<Object>();
		}
		return this.formatOrDCPType;
	}
}
