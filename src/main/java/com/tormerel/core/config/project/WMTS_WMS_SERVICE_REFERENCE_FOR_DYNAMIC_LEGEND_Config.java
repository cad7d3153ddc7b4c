/*
 * Maps a WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND element that carries only attributes: a
 * reference to a map service, a RowID and a constant lic value.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND")
public class WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	/**
	 * Declared as Object and passed through AnySimpleTypeAdapter, so the stored value's class
	 * depends on that adapter. The getter returns it unchecked, and returns null if the attribute
	 * was absent despite being marked required.
	 */
	@XmlAttribute(name = "ref_mapservice", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
	protected Object ref_Mapservice;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Object getRef_Mapservice() {
		return ref_Mapservice;
	}

	public void setRef_Mapservice(Object ref_Mapservice) {
		this.ref_Mapservice = ref_Mapservice;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
}
