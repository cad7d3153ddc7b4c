/*
 * Binds one AGS_PORTAL_ITEM element, a ProjectConfigParameter listed inside
 * AGS_PORTAL_ITEM_COLLECTION. It holds an optional nested alias element, four attributes marked
 * required and an optional RowID. Every getter returns its field as stored, with no defaults, so a
 * value missing from the input comes back as null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_portal_item", propOrder = {"ags_Portal_Item_Alias"})
@XmlRootElement(name = "AGS_PORTAL_ITEM")
public class AGS_PORTAL_ITEM_Config extends ProjectConfigParameter implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	// The element name is lower case, unlike the upper-case element names elsewhere in these
	// types, so the input must match this spelling exactly.
	@XmlElement(name = "ags_portal_item_alias")
	protected Ags_Portal_Item_Alias_Config ags_Portal_Item_Alias;
	
	@XmlAttribute(name ="id_portal_item", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Portal_Item;
	
	// required=true only describes the schema. JAXB does not reject input that is missing these
	// attributes unless a schema is set for validation, so these getters can still return null.
	@XmlAttribute(name ="arcgis_url", required = true)
	protected String arcgis_Url;
	
	@XmlAttribute(name ="arcgis_id", required = true)
	protected String arcgis_Id;
	
	@XmlAttribute(name ="arcgis_name", required = true)
	protected String arcgis_Name;
	
	@XmlAttribute(name ="lic")
	public static final String LIC = "WebOffice Basic";
	
	@XmlAttribute(name ="RowID")
	protected Long rowID;

	public Ags_Portal_Item_Alias_Config getAgs_Portal_Item_Alias() {
		return ags_Portal_Item_Alias;
	}

	public void setAgs_Portal_Item_Alias(Ags_Portal_Item_Alias_Config value) {
		this.ags_Portal_Item_Alias = value;
	}

	public Object getId_Portal_Item() {
		return id_Portal_Item;
	}

	public void setId_Portal_Item(Object value) {
		this.id_Portal_Item = value;
	}

	public String getArcgis_Url() {
		return arcgis_Url;
	}

	public void setArcgis_Url(String value) {
		this.arcgis_Url = value;
	}

	public String getArcgis_Id() {
		return arcgis_Id;
	}

	public void setArcgis_Id(String value) {
		this.arcgis_Id = value;
	}

	public String getArcgis_Name() {
		return arcgis_Name;
	}

	public void setArcgis_Name(String value) {
		this.arcgis_Name = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
	
	
}
