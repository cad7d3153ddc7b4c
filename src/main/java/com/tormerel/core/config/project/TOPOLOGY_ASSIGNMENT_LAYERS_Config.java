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
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the TOPOLOGY_ASSIGNMENT_LAYERS element, which wraps the per-layer assignment entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "topology_ASSIGNMENT_LAYERS" })
@XmlRootElement(name = "TOPOLOGY_ASSIGNMENT_LAYERS")
public class TOPOLOGY_ASSIGNMENT_LAYERS_Config extends ProjectConfigParameter implements Serializable {
	
	// This is the package-wide serialVersionUID. Altering it breaks previously serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// Declared as required in the schema, and initialised eagerly so that a fresh instance has an
	// empty list rather than null.
	@XmlElement(name = "TOPOLOGY_ASSIGNMENT_LAYER", required = true)
	protected List<TOPOLOGY_ASSIGNMENT_LAYER_Config> topology_ASSIGNMENT_LAYERS = new FixedList<>();

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Advanced";
	
	// This is a nullable row ID. No default is applied.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the topology_ASSIGNMENT_LAYERS property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the Jaxb object. This is why there is not a
	 * <CODE>set</CODE> method for the topology_ASSIGNMENT_LAYERS property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTOPOLOGY_ASSIGNMENT_LAYERS().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TOPOLOGY_ASSIGNMENT_LAYER_Config }
	 * 
	 * 
	 */
	public List<TOPOLOGY_ASSIGNMENT_LAYER_Config> getTOPOLOGY_ASSIGNMENT_LAYERS() {
		// Guards against the field having been nulled, for example through serialization or
		// reflection. The getter therefore never returns null, and callers can add to the result
		// directly.
		if (topology_ASSIGNMENT_LAYERS == null) {
			topology_ASSIGNMENT_LAYERS = new FixedList<TOPOLOGY_ASSIGNMENT_LAYER_Config>();
		}
		return topology_ASSIGNMENT_LAYERS;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
