package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MEMBERPROJECT")
public class MEMBERPROJECT_Config extends BundleConfigParameter implements Serializable {
	private static final long serialVersionUID = 44442L;

	/**
	 * Typed as Object because Adapter1 performs the conversion. The attribute is required by the
	 * schema, yet the getter can still return null if it was never set.
	 */
	@XmlAttribute(name = "ref_project_info", required = true)
	@XmlJavaTypeAdapter(value = Adapter1.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Project_Info;

	/**
	 * Stays null until assigned and is copied across unchanged by marshalling.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_project_info property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Project_Info() {
		return ref_Project_Info;
	}

	/**
	 * Sets the value of the ref_project_info property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Project_Info(Object value) {
		this.ref_Project_Info = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
