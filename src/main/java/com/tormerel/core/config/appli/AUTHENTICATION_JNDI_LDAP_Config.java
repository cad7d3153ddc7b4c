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
import javax.xml.bind.annotation.XmlType;

/**
 * The JNDI_LDAP list is the only child element. All Boolean attributes read as false when absent.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jndi_LDAPS" })
@XmlRootElement(name = "AUTHENTICATION_JNDI_LDAP")
public class AUTHENTICATION_JNDI_LDAP_Config extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlElement(name = "JNDI_LDAP", required = true)
	protected List<JNDI_LDAP_Config> jndi_LDAPS = new FixedList<JNDI_LDAP_Config>();
	@XmlAttribute(name = "um_use_domain")
	protected Boolean um_Use_Domain;
	@XmlAttribute(name = "use_only_roles")
	protected Boolean use_Only_Roles;
	@XmlAttribute(name = "secure_url")
	protected String secure_Url;
	@XmlAttribute(name = "anonymous_login")
	protected String anonymous_Login;
	@XmlAttribute(name = "use_as_fallback_authentication_um")
	protected Boolean use_As_Fallback_Authentication_Um;
	@XmlAttribute(name = "use_umdb_groups_too")
	protected Boolean use_Umdb_Groups_Too;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the jndi_LDAPS property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make
	 * to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the jndi_LDAPS property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getJNDI_LDAPS().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link JNDI_LDAP_Config }
	 *
	 */
	public List<JNDI_LDAP_Config> getJNDI_LDAPS() {
		// Lazy creation makes sure the getter never returns null, so callers can add to the list
		// directly.
		if (this.jndi_LDAPS == null) {
			this.jndi_LDAPS = new FixedList<JNDI_LDAP_Config>();
		}
		return this.jndi_LDAPS;
	}

	/**
	 * Gets the value of the um_Use_Domain property, false when unset.
	 *
	 */
	public boolean isUm_Use_Domain() {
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
	 * Gets the value of the secure_Url property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSecure_Url() {
		return this.secure_Url;
	}

	/**
	 * Sets the value of the secure_Url property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setSecure_Url(String value) {
		this.secure_Url = value;
	}

	/**
	 * Gets the value of the anonymous_Login property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getAnonymous_Login() {
		return this.anonymous_Login;
	}

	/**
	 * Sets the value of the anonymous_Login property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setAnonymous_Login(String value) {
		this.anonymous_Login = value;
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
	 * Gets the value of the use_Umdb_Groups_Too property, false when unset.
	 *
	 */
	public boolean isUse_Umdb_Groups_Too() {
		// Null, meaning the attribute is absent, is treated as false.
		return this.use_Umdb_Groups_Too == null ? false : this.use_Umdb_Groups_Too.booleanValue();
	}

	/**
	 * Sets the value of the use_Umdb_Groups_Too property.
	 *
	 * @param value
	 *            allowed object is {@link Boolean }
	 *
	 */
	public void setUse_Umdb_Groups_Too(Boolean value) {
		this.use_Umdb_Groups_Too = value;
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
