/*
 * Maps one COPY_FROM_M_LAYER entry with two required attributes, ref_layerid_mapping and
 * labelfield, plus an optional RowID. Unlike COPY_FROM_LAYER it extends ProjectConfigParameter
 * rather than Layer_Id_Mapping, so its layer reference is a single attribute held in this class.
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
@XmlRootElement(name = "COPY_FROM_M_LAYER")
public class COPY_FROM_M_LAYER_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * The required flag only marks the attribute in the mapping; the getter returns whatever was
	 * bound, null included, and the Object type leaves conversion to AnySimpleTypeAdapter.
	 */
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
	
	@XmlAttribute(name = "labelfield", required = true)
	protected String labelfield;

	/**
	 * Static and final, so the value is shared by every instance and no setter can change it.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Ruft den Wert der ref_Layerid_Mapping-Eigenschaft ab.
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
	 * Legt den Wert der ref_Layerid_Mapping-Eigenschaft fest.
	 */
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

	/**
	 * Ruft den Wert der labelfield-Eigenschaft ab.
	 */
	public String getLabelfield() {
		return labelfield;
	}

	/**
	 * Legt den Wert der labelfield-Eigenschaft fest.
	 */
	public void setLabelfield(String value) {
		this.labelfield = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
