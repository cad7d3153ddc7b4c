/*
 * Binds the MOBILE_LAYER_LEVEL XML element through JAXB field access, holding one optional
 * single_hit_show_map flag, a RowID attribute and a fixed LIC constant.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MOBILE_LAYER_LEVEL")
public class MOBILE_LAYER_LEVEL_Config extends ProjectConfigParameter implements Serializable{

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "single_hit_show_map")
	protected Boolean single_Hit_Show_Map;
	@XmlAttribute(name="lic")
	public static final String LIC = "WebOffice mobile";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Returns false when the attribute is absent. The null check prevents a NullPointerException
	 * when the Boolean is unboxed to the primitive return type.
	 */
	public boolean isSingle_Hit_Show_Map() {
		if (single_Hit_Show_Map==null) {
			return false;
		}
		return single_Hit_Show_Map;
	}

	/**
	 * Passing null clears the flag back to its false default.
	 */
	public void setSingle_Hit_Show_Map(Boolean value) {
		this.single_Hit_Show_Map = value;
	}

	public Long getRowID() {
		return rowID;
	}
	
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
