package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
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
 * List of MEMBERPROJECT_Config elements
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "memberprojects", "groupname" })
@XmlRootElement(name = "PROJECTGROUP")
public class PROJECTGROUP_Config extends BundleConfigParameter implements Serializable {

	// JAXB maps this class by field. propOrder fixes the marshalled order: all MEMBERPROJECT
	// elements come first, then groupname.
	private static final long serialVersionUID = 44442l;

	@XmlElement(name = "MEMBERPROJECT")
	protected List<MEMBERPROJECT_Config> memberprojects = new FixedList<MEMBERPROJECT_Config>();

	// The schema requires this element, but if it is absent, unmarshalling leaves the field null
	// and getGroupname returns null.
	@XmlElement(required = true)
	protected Groupname_Config groupname;

	// The required group_id is a plain String. id_group, below, carries a separate value that goes
	// through Adapter1.
	@XmlAttribute(name = "group_id", required = true)
	protected String group_Id;

	// Adapter1 converts this value, so its runtime type is decided by the adapter, not by this
	// declaration.
	@XmlAttribute(name = "id_group", required = true)
	@XmlJavaTypeAdapter(Adapter1.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Group;

	@XmlAttribute(name = "ref_project_info")
	@XmlJavaTypeAdapter(Adapter1.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Project_Info;

	@XmlAttribute(name = "font_color")
	protected String font_Color;

	// font_size is unbounded as a BigInteger. Converting it to an int elsewhere can overflow if
	// the value is large.
	@XmlAttribute(name = "font_size")
	protected BigInteger font_Size;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the memberprojects property.
	 */
	public List<MEMBERPROJECT_Config> getMEMBERPROJECTS() {
		// Guards against a null assigned after construction. Callers change the returned live list
		// directly.
		if (memberprojects == null) {
			memberprojects = new FixedList<MEMBERPROJECT_Config>();
		}
		return this.memberprojects;
	}

	/**
	 * Gets the value of the groupname property.
	 * 
	 */
	public Groupname_Config getGroupname() {
		return groupname;
	}

	/**
	 * Sets the value of the groupname property.
	 * 
	 */
	public void setGroupname(Groupname_Config groupname) {
		this.groupname = groupname;
	}

	/**
	 * Gets the value of the groupId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroup_Id() {
		return group_Id;
	}

	/**
	 * Sets the value of the groupId property.
	 * 
	 * @param group_Id
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGroup_Id(String group_Id) {
		this.group_Id = group_Id;
	}

	/**
	 * Gets the value of the idGroup property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getId_Group() {
		return id_Group;
	}

	/**
	 * Sets the value of the idGroup property.
	 * 
	 * @param id_Group
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setId_Group(Object id_Group) {
		this.id_Group = id_Group;
	}

	/**
	 * Gets the value of the refProjectInfo property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Project_Info() {
		return ref_Project_Info;
	}

	/**
	 * Sets the value of the refProjectInfo property.
	 * 
	 * @param ref_Project_Info
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Project_Info(Object ref_Project_Info) {
		this.ref_Project_Info = ref_Project_Info;
	}

	/**
	 * Gets the value of the fontColor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFont_Color() {
		// An absent attribute reads as "255,255,255", a comma-separated triple kept as text. The
		// format of an explicit value is not checked.
		if (font_Color == null) {
			return "255,255,255";
		}
		return font_Color;
	}

	/**
	 * Sets the value of the fontColor property.
	 * 
	 * @param font_Color
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFont_Color(String font_Color) {
		this.font_Color = font_Color;
	}

	/**
	 * Gets the value of the fontSize property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getFont_Size() {
		// Creates a new BigInteger of 24 on every call when the attribute is absent, so callers
		// never get null.
		if (font_Size == null) {
			return new BigInteger("24");
		}
		return font_Size;
	}

	/**
	 * Sets the value of the fontSize property.
	 * 
	 * @param font_Size
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setFont_Size(BigInteger font_Size) {
		this.font_Size = font_Size;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
