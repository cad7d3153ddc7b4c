package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every getter except getRowID replaces a missing attribute with a default, so callers never see
 * null for those properties even though the fields stay null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EDITING")
public class EDITING_Config extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;

	/**
	 * The string defaults returned for absent attributes are upper-case names; callers receive
	 * these literal names when the XML omits the attribute.
	 */
	@XmlAttribute(name = "create_by")
	protected String create_By;
	@XmlAttribute(name = "change_by")
	protected String change_By;
	@XmlAttribute(name = "create_dat")
	protected String create_Dat;
	@XmlAttribute(name = "change_dat")
	protected String change_Dat;
	@XmlAttribute(name = "client_id")
	protected String client_Id;
	@XmlAttribute(name = "physical_delete")
	protected Boolean physical_Delete;
	@XmlAttribute(name = "delete")
	protected String delete;
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	@XmlAttribute(name = "min_valid_polygon_area")
	protected Double min_Valid_Polygon_Area;

	/**
	 * Gets the value of the create_By property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreate_By() {

		// A null field yields the fixed name CREATE_BY; setting the field to null restores that
		// default.
		if (create_By == null) {
			return "CREATE_BY";
		} else {
			return create_By;
		}

	}

	/**
	 * Sets the value of the create_By property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCreate_By(String value) {
		this.create_By = value;
	}

	/**
	 * Gets the value of the change_By property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChange_By() {

		if (change_By == null) {
			return "CHANGE_BY";
		} else {
			return change_By;
		}

	}

	/**
	 * Sets the value of the change_By property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChange_By(String value) {
		this.change_By = value;
	}

	/**
	 * Gets the value of the create_Dat property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreate_Dat() {

		if (create_Dat == null) {
			return "CREATE_DAT";
		} else {
			return create_Dat;
		}

	}

	/**
	 * Sets the value of the create_Dat property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCreate_Dat(String value) {
		this.create_Dat = value;
	}

	/**
	 * Gets the value of the change_Dat property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getChange_Dat() {

		if (change_Dat == null) {
			return "CHANGE_DAT";
		} else {
			return change_Dat;
		}

	}

	/**
	 * Sets the value of the change_Dat property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setChange_Dat(String value) {
		this.change_Dat = value;
	}

	/**
	 * Gets the value of the client_Id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClient_Id() {

		// getClient_Id never returns null, so isSetClient_Id is the only way to tell whether the
		// attribute was actually given.
		if (client_Id == null) {
			return "CLIENT_ID";
		} else {
			return client_Id;
		}

	}

	/**
	 * Sets the value of the client_Id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClient_Id(String value) {
		this.client_Id = value;
	}

	/**
	 * Checks whether the client_Id property has been set.
	 * 
	 * @return true if client_Id is not null
	 * 
	 */

	public boolean isSetClient_Id() {
		// This reports the raw field, not the defaulted value returned by getClient_Id.
		return (this.client_Id != null);
	}

	/**
	 * Gets the value of the physical_Delete property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isPhysical_Delete() {

		// An absent physical_delete attribute counts as true, so deletion is physical unless the
		// XML sets it to false explicitly.
		if (physical_Delete == null) {
			return true;
		} else {
			return physical_Delete;
		}

	}

	/**
	 * Sets the value of the physical_Delete property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setPhysical_Delete(Boolean value) {
		this.physical_Delete = value;
	}

	/**
	 * Gets the value of the delete property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDelete() {

		// A missing delete attribute yields DELETED, not null.
		if (delete == null) {
			return "DELETED";
		} else {
			return delete;
		}

	}

	/**
	 * Sets the value of the delete property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDelete(String value) {
		this.delete = value;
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

	/**
	 * The smallest area (in map units) that an edited polygon may have; 0 (every area is valid)
	 * when the attribute is absent.
	 */
	public double getMinValidPolygonArea() {
		return min_Valid_Polygon_Area == null ? 0d : min_Valid_Polygon_Area;
	}

}
