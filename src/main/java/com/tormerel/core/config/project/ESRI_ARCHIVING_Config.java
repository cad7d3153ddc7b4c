package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the ESRI_ARCHIVING element; its boolean getter fills in a default where the attribute is
 * missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ESRI_ARCHIVING")
public class ESRI_ARCHIVING_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	/**
	 * Kept as a Boolean so an absent attribute can be told apart from an explicit false.
	 */
	@XmlAttribute(name = "is_archived")
	protected Boolean is_Archived;
	/**
	 * Stored exactly as read; no parsing or checking of the text happens here.
	 */
	@XmlAttribute(name = "name_of_the_gdb_to_date")
	protected String name_Of_The_Gdb_To_Date;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the is_Archived property.
	 * 
	 * @return the value, or {@code true} if not set
	 * 
	 */
	public boolean isIs_Archived() {
		// A missing is_archived attribute counts as archived, so an element with no attributes
		// reports true.
		if (is_Archived == null) {
			return true;
		} else {
			return is_Archived;
		}
	}

	/**
	 * Sets the value of the is_Archived property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setIs_Archived(Boolean value) {
		this.is_Archived = value;
	}

	/**
	 * Gets the value of the name_Of_The_Gdb_To_Date property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName_Of_The_Gdb_To_Date() {
		return name_Of_The_Gdb_To_Date;
	}

	/**
	 * Sets the value of the name_Of_The_Gdb_To_Date property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName_Of_The_Gdb_To_Date(String value) {
		this.name_Of_The_Gdb_To_Date = value;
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
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
