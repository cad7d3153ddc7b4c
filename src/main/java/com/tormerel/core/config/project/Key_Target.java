package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access makes JAXB bind the annotated fields directly, so the getters and setters below
 * play no part in XML reading or writing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "key_target")
public class Key_Target extends ProjectConfigParameter implements Serializable {
	/**
	 * The same serialVersionUID is used by every config class shown here, so a class change that
	 * breaks the serialized form will not be caught by the ID.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the ref_Resultfield property.
	 * 
	 * @return
	 * 					possible object is {@link Object}
	 * 
	 */
	public Object getRef_Resultfield() {
		// No default is applied here, so the caller sees null if the attribute was never set.
		return ref_Resultfield;
	}

	/**
	 * Sets the value of the ref_Resultfield property.
	 * 
	 * Object to set ref_Resultfield property
	 * 
	 *            allowed object is {@link Object}
	 * 
	 **/
	public void setRef_Resultfield(Object ref_Resultfield) {
		this.ref_Resultfield = ref_Resultfield;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 * 					possible object is {@link Long}
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * Object to set rowID property
	 * 
	 *            allowed object is {@link Long}
	 * 
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	/**
	 * The field is typed Object and converted through AnySimpleTypeAdapter, so callers must not
	 * assume a particular Java type for the value.
	 */
	@XmlAttribute(name = "ref_resultfield", required = true)
	@XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Resultfield;
	/**
	 * RowID is optional and stays null when absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
