/*
 * Maps an AFFECTED_LAYERS XML element, which holds a sequence of AFFECTED_LAYER children, through
 * JAXB field access. The children fill the affected_LAYERS list, which getAFFECTED_LAYERS exposes
 * with no setter. The RowID attribute has a plain getter and setter.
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
@XmlType(name = "", propOrder = {"affected_LAYERS"})
@XmlRootElement(name = "AFFECTED_LAYERS")
public class AFFECTED_LAYERS_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "AFFECTED_LAYER", required = true)
	protected List<AFFECTED_LAYER_Config> affected_LAYERS = new FixedList<AFFECTED_LAYER_Config>();
	
	@XmlAttribute(name ="lic")
	public static final String LIC = "WebOffice Advanced";
	
	@XmlAttribute(name ="RowID")
	protected Long rowID;
	
	
	public List<AFFECTED_LAYER_Config> getAFFECTED_LAYERS(){
		// Rebuilds the list if the field was set to null, so callers can always add entries to the
		// returned list directly.
		if(this.affected_LAYERS == null){
			this.affected_LAYERS = new FixedList<AFFECTED_LAYER_Config>();
		}
		return this.affected_LAYERS;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
