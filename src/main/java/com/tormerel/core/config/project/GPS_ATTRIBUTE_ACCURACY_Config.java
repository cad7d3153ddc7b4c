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

/**
 * Attribute-only anonymous type, so no propOrder is needed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GPS_ATTRIBUTE_ACCURACY")
public class GPS_ATTRIBUTE_ACCURACY_Config extends ProjectConfigParameter implements Serializable {

	/**
	 * Shared by every config class here; changing it breaks deserialization of earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Object via AnySimpleTypeAdapter, so the runtime type varies. required is not enforced on
	 * unmarshal without a schema, so this can be null.
	 */
	@XmlAttribute(name = "ref_inputfield", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Inputfield;
	/**
	 * Emitted as a constant lic attribute on marshalling; its value is fixed in code.
	 */
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_Inputfield property.
	 * 
	 * @return possible object is {@link Object }
	 *         
	 */
	public Object getRef_Inputfield() {
		return ref_Inputfield;
	}

	/**
	 * Sets the value of the ref_Inputfield property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 *            
	 */
	public void setRef_Inputfield(Object value) {
		this.ref_Inputfield = value;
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
