/*
 * Maps a PROJECTGROUPS element to its PROJECTGROUP children, an optional ref_group attribute and a
 * RowID. JAXB fills the child list in place and its getter exposes it live. The ref_group value is
 * converted through Adapter1 and stored untyped.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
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
 * 
 * List of projects selection groups
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "projectgroups" })
@XmlRootElement(name = "PROJECTGROUPS")
public class PROJECTGROUPS_Config extends BundleConfigParameter implements Serializable {

	private static final long serialVersionUID = 44442l;

	// This element has no required flag, so a PROJECTGROUPS element without PROJECTGROUP children
	// leaves this list empty rather than null.
	@XmlElement(name = "PROJECTGROUP")
	protected List<PROJECTGROUP_Config> projectgroups = new FixedList<PROJECTGROUP_Config>();

	// Declared as Object, so the stored value is whatever Adapter1 produces, and callers need to
	// check its type before use.
	@XmlAttribute(name = "ref_group")
	@XmlJavaTypeAdapter(Adapter1.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Group;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the projectgroups property.
	 * 
	 */
	public java.util.List<PROJECTGROUP_Config> getPROJECTGROUPS() {
		if (projectgroups == null) {
			projectgroups = new FixedList<PROJECTGROUP_Config>();
		}
		return this.projectgroups;
	}

	public Object getRef_Group() {
		return ref_Group;
	}

	public void setRef_Group(Object ref_Group) {
		this.ref_Group = ref_Group;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
