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
 * <p>
 * Field mapping
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TOPOLOGY_ASSIGNMENT_FIELD")
public class TOPOLOGY_ASSIGNMENT_FIELD_Config extends ProjectConfigParameter implements Serializable {
	
	/**
	 * This is the shared serialVersionUID. It must stay unchanged for serialized field mappings to
	 * load.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * This is a plain String with no default. The getter returns null when the attribute is
	 * absent.
	 */
	@XmlAttribute(name = "sourcefield")
	protected String sourcefield;
	
	/**
	 * This is an untyped reference resolved through the adapter. It may hold a name or an ID, and
	 * it is null when absent.
	 */
	@XmlAttribute(name = "ref_inputfield")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Inputfield;

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	
	/**
	 * This is a nullable row ID with no default applied.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * The source field attribute name as defined in the layer
	 * 
	 */
	public String getSourcefield() {
		return sourcefield;
	}

	/**
	 * The source field attribute name as defined in the layer
	 * 
	 */
	public void setSourcefield(String sourcefield) {
		this.sourcefield = sourcefield;
	}

	/**
	 * The attribute name or ID
	 * 
	 */
	public Object getRef_Inputfield() {
		return ref_Inputfield;
	}

	/**
	 * The attribute name or ID
	 * 
	 */
	public void setRef_Inputfield(Object ref_Inputfield) {
		this.ref_Inputfield = ref_Inputfield;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
