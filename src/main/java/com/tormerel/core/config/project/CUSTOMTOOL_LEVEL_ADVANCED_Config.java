package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Adds a layer mapping and external-application lookup fields to Customtool_Simple_Level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_advanced_level")
@XmlRootElement(name = "CUSTOMTOOL_LEVEL_ADVANCED")
public class CUSTOMTOOL_LEVEL_ADVANCED_Config extends Customtool_Simple_Level implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Required, untyped reference bound through the adapter.
	 */
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;
    	
	/**
	 * Optional; null when absent, with no default applied.
	 */
	@XmlAttribute(name = "custom_layerid")
	protected String custom_Layerid;
    	
	/**
	 * Required, but it is not enforced when unmarshalling.
	 */
	@XmlAttribute(name = "externappsearchfield", required = true)
	protected String externappsearchfield;
    	
	@XmlAttribute(name = "externappkey")
	protected String externappkey;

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
	 * Ruft den Wert der custom_Layerid-Eigenschaft ab.
	 */
	public String getCustom_Layerid() {
		return custom_Layerid;
	}

	/**
	 * Legt den Wert der custom_Layerid-Eigenschaft fest.
	 */
	public void setCustom_Layerid(String value) {
		this.custom_Layerid = value;
	}

	/**
	 * Ruft den Wert der externappsearchfield-Eigenschaft ab.
	 */
	public String getExternappsearchfield() {
		return externappsearchfield;
	}

	/**
	 * Legt den Wert der externappsearchfield-Eigenschaft fest.
	 */
	public void setExternappsearchfield(String value) {
		this.externappsearchfield = value;
	}

	/**
	 * Ruft den Wert der externappkey-Eigenschaft ab.
	 */
	public String getExternappkey() {
		return externappkey;
	}

	/**
	 * Legt den Wert der externappkey-Eigenschaft fest.
	 */
	public void setExternappkey(String value) {
		this.externappkey = value;
	}
}
