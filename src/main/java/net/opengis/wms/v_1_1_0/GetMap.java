/*
 * Binds the GetMap element: each Format child goes into a string list and each DCPType child into
 * a bean list, and marshalling writes all formats before all DCP types, as propOrder sets.
 */
package net.opengis.wms.v_1_1_0;

import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The GetMap operation: output formats and the DCP endpoints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"format", "dcpType"})
public class GetMap implements WMSConfigElement {

	@XmlElement(name = "Format")
	protected List<String> format;

	@XmlElement(name = "DCPType")
	protected List<DCPType> dcpType;

	// Creates the list lazily, so an element with no Format children yields an empty list, never
	// null; edits to the returned list change the bean.
	public List<String> getFormat() {
		if (format == null) {
			format = new ArrayList<String>();
		}
		return this.format;
	}

	public List<DCPType> getDCPType() {
		if (dcpType == null) {
			dcpType = new ArrayList<DCPType>();
		}
		return this.dcpType;
	}
}
