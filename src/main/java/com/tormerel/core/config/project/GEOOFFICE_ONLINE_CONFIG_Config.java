package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type with only attributes, so no propOrder is needed. Every field is optional, and any
 * of them may be null after unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GEOOFFICE_ONLINE_CONFIG")
public class GEOOFFICE_ONLINE_CONFIG_Config extends ProjectConfigParameter implements Serializable {

	/**
	 * Shared by every config class here; changing it makes previously serialized instances of this
	 * class fail to deserialize.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Optional; null when ref_kgnr_field is missing, so readers must handle the absent case.
	 */
	@XmlAttribute(name = "ref_kgnr_field")
	protected String ref_Kgnr_Field;
	@XmlAttribute(name = "ref_gnr_field")
	protected String ref_Gnr_Field;
	/**
	 * Null means the RowID attribute was absent; do not unbox it without a check.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_Kgnr_Field property.
	 * 
	 * @return possible object is {@link String }
	 *         
	 */
	public String getRef_Kgnr_Field() {
		return ref_Kgnr_Field;
	}

	/**
	 * Sets the value of the ref_Kgnr_Field property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 *            
	 */
	public void setRef_Kgnr_Field(String value) {
		this.ref_Kgnr_Field = value;
	}

	/**
	 * Gets the value of the ref_Gnr_Field property.
	 * 
	 * @return possible object is {@link String }
	 *         
	 */
	public String getRef_Gnr_Field() {
		return ref_Gnr_Field;
	}

	/**
	 * Sets the value of the ref_Gnr_Field property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 *            
	 */
	public void setRef_Gnr_Field(String value) {
		this.ref_Gnr_Field = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 *         
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 *            
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
