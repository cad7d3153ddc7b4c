package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This has the NTLM flags um_use_domain, use_only_roles and the fallback flag. Each reads as false
 * when absent.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AUTHENTICATION_NTLM")
public class AUTHENTICATION_NTLM_Config extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlAttribute(name = "um_use_domain")
	protected Boolean um_Use_Domain;
	@XmlAttribute(name = "use_only_roles")
	protected Boolean use_Only_Roles;
	@XmlAttribute(name = "use_as_fallback_authentication_um")
	protected Boolean use_As_Fallback_Authentication_Um;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the um_Use_Domain property, false when unset.
	 *
	 */
	public boolean isUm_Use_Domain() {
		// Null, meaning the attribute is absent, is treated as false.
		return this.um_Use_Domain == null ? false : this.um_Use_Domain.booleanValue();
	}

	/**
	 * Sets the value of the um_Use_Domain property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setUm_Use_Domain(Boolean value) {
		this.um_Use_Domain = value;
	}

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
	 * Gets the value of the use_As_Fallback_Authentication_Um property, false when unset.
	 *
	 */
	public boolean isUse_As_Fallback_Authentication_Um() {
		// Null, meaning the attribute is absent, is treated as false.
		return this.use_As_Fallback_Authentication_Um == null ? false
				: this.use_As_Fallback_Authentication_Um.booleanValue();
	}

	/**
	 * Sets the value of the use_As_Fallback_Authentication_Um property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setUse_As_Fallback_Authentication_Um(Boolean value) {
		this.use_As_Fallback_Authentication_Um = value;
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
