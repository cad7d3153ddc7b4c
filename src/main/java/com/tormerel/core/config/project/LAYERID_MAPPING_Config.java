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
 * This is the root LAYERID_MAPPING. The mapping fields come from Layer_Or_Table_Mapping_Type, and
 * this class adds the id and type flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LAYERID_MAPPING")
public class LAYERID_MAPPING_Config extends Layer_Or_Table_Mapping_Type implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the id_Layerid_Mapping property.
	 * @return possible object is {@link Object }
	 */
	public Object getId_Layerid_Mapping() {
		// The id is untyped (Object) and may be null despite being required.
		return id_Layerid_Mapping;
	}

	/**
	 * Sets the value of the id_Layerid_Mapping property.
	 * Object to set id_Layerid_Mapping property
	 *            allowed object is {@link Object }
	 **/
	public void setId_Layerid_Mapping(Object id_Layerid_Mapping) {
		this.id_Layerid_Mapping = id_Layerid_Mapping;
	}

	/**
	 * Gets the value of the is_Feature property.
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isIs_Feature() {
		// Unlike the LABEL_STYLE getters, these flag getters return the raw Boolean. An absent
		// attribute gives null, so unboxing in a condition throws NullPointerException.
		return is_Feature;
	}

	/**
	 * Sets the value of the is_Feature property.
	 * Object to set is_Feature property
	 *            allowed object is {@link Boolean }
	 **/
	public void setIs_Feature(Boolean is_Feature) {
		this.is_Feature = is_Feature;
	}

	/**
	 * Gets the value of the is_Group property.
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isIs_Group() {
		return is_Group;
	}

	/**
	 * Sets the value of the is_Group property.
	 * Object to set is_Group property
	 *            allowed object is {@link Boolean }
	 **/
	public void setIs_Group(Boolean is_Group) {
		this.is_Group = is_Group;
	}

	/**
	 * Gets the value of the is_Annotation property.
	 * @return possible object is {@link Boolean }
	 */
	public Boolean isIs_Annotation() {
		return is_Annotation;
	}

	/**
	 * Sets the value of the is_Annotation property.
	 * Object to set is_Annotation property
	 *            allowed object is {@link Boolean }
	 **/
	public void setIs_Annotation(Boolean is_Annotation) {
		this.is_Annotation = is_Annotation;
	}

	/**
	 * Gets the value of the rowID property.
	 * @return possible object is {@link Long }
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * Object to set rowID property
	 *            allowed object is {@link Long }
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	/**
	 * The id value is converted through AnySimpleTypeAdapter, so its Java type depends on that
	 * adapter.
	 */
	@XmlAttribute(name = "id_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Layerid_Mapping;
	/**
	 * The three is_ flags are independent optional attributes. Nothing here stops more than one of
	 * them from being true.
	 */
	@XmlAttribute(name = "is_feature")
	protected Boolean is_Feature;
	@XmlAttribute(name = "is_group")
	protected Boolean is_Group;
	@XmlAttribute(name = "is_annotation")
	protected Boolean is_Annotation;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
