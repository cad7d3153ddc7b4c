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
 * Anonymous type (name = ""), so the element is declared inline under its root name rather than as
 * a reusable named schema type. FIELD access binds the annotated fields directly, so renaming a
 * field changes nothing in the XML as long as the annotation name stays.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GEONIS_NETTRACE_LAYER_START")
public class GEONIS_NETTRACE_LAYER_START_Config extends ProjectConfigParameter implements Serializable {

	/**
	 * Shared by every config class here; changing it makes previously serialized instances of this
	 * class fail to deserialize.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Held as Object through AnySimpleTypeAdapter, so the attribute text is not forced into one
	 * Java type. Callers must check the runtime type before casting. required only shapes the
	 * generated schema; unmarshalling without schema validation still leaves this null when the
	 * attribute is absent.
	 */
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;

	@XmlAttribute(name = "name", required = true)
	protected String name;
	/**
	 * Optional wrapper type: null means the RowID attribute was absent, which is distinct from 0.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_Layerid_Mapping property.
	 * 
	 * @return possible object is {@link Object }
	 *         
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
	 * Sets the value of the ref_Layerid_Mapping property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 *            
	 */
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 *         
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 *            
	 */
	public void setName(String value) {
		this.name = value;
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
