/*
 * Wraps a JAXB-bound list of AGS_REST_NETWORKSERVICE child elements together with a row id
 * attribute. The getter returns the field's own list, replacing it with an empty one if it is
 * null, so callers add services to it directly.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"ags_REST_NETWORKSERVICES"
		})
		
@XmlRootElement(name = "AGS_REST_NETWORKSERVICES")
public class AGS_REST_NETWORKSERVICES_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	// The list starts empty, and nothing in this class ensures that it holds at least one entry.
	@XmlElement(name = "AGS_REST_NETWORKSERVICE", required = true)
	protected List<AGS_REST_NETWORKSERVICE_Config> ags_REST_NETWORKSERVICES = new FixedList<AGS_REST_NETWORKSERVICE_Config>();
	public List<AGS_REST_NETWORKSERVICE_Config> getAGS_REST_NETWORKSERVICES() {
		if(null==this.ags_REST_NETWORKSERVICES){
			ags_REST_NETWORKSERVICES = new FixedList<AGS_REST_NETWORKSERVICE_Config>();
	    }
		return this.ags_REST_NETWORKSERVICES;
	}
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	public Long getRowID() {
		return this.rowID;
	}
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
