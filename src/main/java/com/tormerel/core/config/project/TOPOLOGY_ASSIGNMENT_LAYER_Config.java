package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Layer
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "topology_ASSIGNMENT_FIELDS", "topology_ASSIGNMENT_ANGLE_TO_FIELD" })
@XmlRootElement(name = "TOPOLOGY_ASSIGNMENT_LAYER")
public class TOPOLOGY_ASSIGNMENT_LAYER_Config extends ProjectConfigParameter implements Serializable {
	
	// This is the common serialVersionUID for config classes. Keep it stable.
	private static final long serialVersionUID = 44441L;

	// Zero or more field mappings for this layer. The list is initialised eagerly, and the getter
	// recreates it if it is null.
	@XmlElement(name = "TOPOLOGY_ASSIGNMENT_FIELD")
	protected List<TOPOLOGY_ASSIGNMENT_FIELD_Config> topology_ASSIGNMENT_FIELDS = new FixedList<>();
	
	// This is an optional single child element. Its getter applies no default, so null means no
	// angle output is configured.
	@XmlElement(name = "TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD")
	protected TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config topology_ASSIGNMENT_ANGLE_TO_FIELD;
	
	// This may be absent. The getter then reports SINGLE___CONTAINING___FEATURE.
	@XmlAttribute(name = "topological_relation")
	protected Topological_Relation_List topological_Relation;
	
	// This is a nullable Boolean, so an absent attribute can default to true rather than false.
	@XmlAttribute(name = "is_assignment_required")
	protected Boolean is_Assignment_Required;
	
	// Required by the schema, but nothing in this class enforces that. The value can still be null
	// if it is missing from the input.
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	
	// This is a nullable row ID with no default.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the topology_ASSIGNMENT_FIELDS property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the Jaxb object. This is why there is not a
	 * <CODE>set</CODE> method for the topology_ASSIGNMENT_FIELDS property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTOPOLOGY_ASSIGNMENT_FIELDS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TOPOLOGY_ASSIGNMENT_FIELD_Config }
	 * 
	 * 
	 */
	public List<TOPOLOGY_ASSIGNMENT_FIELD_Config> getTOPOLOGY_ASSIGNMENT_FIELDS() {
		// This recreates the list if it was nulled, so the getter never returns null.
		if (topology_ASSIGNMENT_FIELDS == null) {
			topology_ASSIGNMENT_FIELDS = new FixedList<TOPOLOGY_ASSIGNMENT_FIELD_Config>();
		}
		return topology_ASSIGNMENT_FIELDS;
	}

	/**
	 * Angle to fields
	 * 
	 * @return
	 *     possible object is
	 *     {@link TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config }
	 *     
	 */
	public TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config getTOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD() {
		return topology_ASSIGNMENT_ANGLE_TO_FIELD;
	}

	/**
	 * Angle to fields
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config }
	 *     
	 */
	public void setTOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD(TOPOLOGY_ASSIGNMENT_ANGLE_TO_FIELD_Config value) {
		this.topology_ASSIGNMENT_ANGLE_TO_FIELD = value;
	}

	public Topological_Relation_List getTopological_Relation() {
		// An unset relation reads as SINGLE___CONTAINING___FEATURE. The field stays null, so the
		// attribute is omitted on output.
		if (topological_Relation == null) {
			return Topological_Relation_List.SINGLE___CONTAINING___FEATURE;
		} else {
			return topological_Relation;
		}
	}

	/**
	 * Defines the spatial relation for this layer
	 * 
	 */
	public void setTopological_Relation(Topological_Relation_List value) {
		this.topological_Relation = value;
	}

	public boolean isIs_Assignment_Required() {
		// An absent attribute means the assignment is required. Only an explicit false disables
		// it.
		if (is_Assignment_Required == null) {
			return true;
		} else {
			return is_Assignment_Required;
		}
	}

	/**
	 * Whether a spatial assignment is required
	 * 
	 */
	public void setIs_Assignment_Required(Boolean value) {
		this.is_Assignment_Required = value;
	}

	/**
	 * The layer name or ID
	 * 
	 */
	public Object getRef_Layerid_Mapping() {
		return ref_Layerid_Mapping;
	}

	/**
	 * The layer name or ID
	 * 
	 */
	public void setRef_Layerid_Mapping(Object value) {
		this.ref_Layerid_Mapping = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
