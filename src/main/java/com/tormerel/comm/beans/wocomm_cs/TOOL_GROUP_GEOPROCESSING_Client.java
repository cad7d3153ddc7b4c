/*
 * Groups geoprocessing tools under a TOOL_GROUP_GEOPROCESSING element. The group has a ref_tool
 * attribute and any number of repeated TOOL_GEOPROCESSING children. Callers set the attribute and
 * fill the child list through its lazily created getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_GROUP_GEOPROCESSING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_group_geoprocessing_client", propOrder = {"tool_GEOPROCESSINGS"})
@XmlRootElement(name = "TOOL_GROUP_GEOPROCESSING")
public class TOOL_GROUP_GEOPROCESSING_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "ref_tool")
	protected String ref_Tool;
	// Each list entry becomes one TOOL_GEOPROCESSING child, written in list order. A null or empty
	// list produces no child elements. Duplicates are kept.
	@XmlElement(name = "TOOL_GEOPROCESSING")
	protected List<TOOL_GEOPROCESSING_Client> tool_GEOPROCESSINGS;

	public void setRef_Tool(String value) {
		this.ref_Tool = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOOL_GEOPROCESSING_Client> getTOOL_GEOPROCESSINGS() {
		// The list is reached only through this getter, so creating it here lets callers add to it
		// without a null check. JAXB fills the field directly when unmarshalling.
		if (tool_GEOPROCESSINGS == null) {
			tool_GEOPROCESSINGS = new ArrayList<>();
		}
		return this.tool_GEOPROCESSINGS;
	}
}
