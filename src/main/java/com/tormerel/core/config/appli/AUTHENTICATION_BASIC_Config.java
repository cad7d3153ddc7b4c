package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Attributes only, with no child elements. Unset flags read as false through the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AUTHENTICATION_BASIC")
public class AUTHENTICATION_BASIC_Config extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlAttribute(name = "use_only_roles")
	protected Boolean use_Only_Roles;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the use_Only_Roles property, false when unset.
	 *
	 */
	public boolean isUse_Only_Roles() {
		// Null, meaning the attribute is absent, is treated as false.
		return this.use_Only_Roles == null ? false : this.use_Only_Roles.booleanValue();
	}

	/**
	 * Sets the value of the use_Only_Roles property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setUse_Only_Roles(Boolean value) {
		this.use_Only_Roles = value;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getRowID() {
		return this.rowID;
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
