/*
 * JAXB fills these fields from the attributes of an ldap_user_properties element by field access.
 * With no root-element annotation, the class is bound only as a nested type. Each string getter
 * returns the configured LDAP attribute name, or a fixed default when the field is null, so those
 * getters never return null. Calling a setter with null restores the default, while any non-null
 * value is returned as is.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Which LDAP attribute holds which user property. Each attribute names the LDAP attribute; when
 * it is absent the usual attribute of an LDAP directory (Active Directory naming) is taken, e.g.
 * "givenName" for the first name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ldap_user_properties")
public class LDAP_USER_PROPERTIES_Config implements Serializable {

	/**
	 * Serialized-form version; changing it makes instances serialized under the current value fail
	 * to deserialize.
	 */
	private final static long serialVersionUID = 44442L;

	/**
	 * Kept as a boxed Boolean so that an absent attribute stays distinguishable from an explicit
	 * false.
	 */
	@XmlAttribute(name = "disabled")
	protected Boolean disabled;
	@XmlAttribute(name = "city")
	protected String city;
	@XmlAttribute(name = "company")
	protected String company;
	@XmlAttribute(name = "country")
	protected String country;
	@XmlAttribute(name = "department")
	protected String department;
	@XmlAttribute(name = "division")
	protected String division;
	@XmlAttribute(name = "fax")
	protected String fax;
	@XmlAttribute(name = "firstname")
	protected String firstname;
	@XmlAttribute(name = "mail")
	protected String mail;
	@XmlAttribute(name = "mobilephone")
	protected String mobilephone;
	@XmlAttribute(name = "phone")
	protected String phone;
	@XmlAttribute(name = "street")
	protected String street;
	@XmlAttribute(name = "surname")
	protected String surname;
	@XmlAttribute(name = "zip")
	protected String zip;

	/** True if the user properties are not read from the directory; absent means false. */
	public boolean isDisabled() {
		// Checking for null first avoids unboxing a null Boolean, which would throw
		// NullPointerException.
		return disabled != null && disabled;
	}

	public void setDisabled(Boolean value) {
		this.disabled = value;
	}

	public String getCity() {
		// Only null falls back to the default. An empty attribute value is returned as the empty
		// string, and setCity(null) followed by getCity() gives "l".
		return city == null ? "l" : city;
	}

	public void setCity(String value) {
		this.city = value;
	}

	public String getCompany() {
		// Here the default equals the property name, unlike city, country, mobilephone, surname or
		// zip.
		return company == null ? "company" : company;
	}

	public void setCompany(String value) {
		this.company = value;
	}

	public String getCountry() {
		// With no country attribute, the result is "co", not "country".
		return country == null ? "co" : country;
	}

	public void setCountry(String value) {
		this.country = value;
	}

	public String getDepartment() {
		return department == null ? "department" : department;
	}

	public void setDepartment(String value) {
		this.department = value;
	}

	public String getDivision() {
		return division == null ? "division" : division;
	}

	public void setDivision(String value) {
		this.division = value;
	}

	public String getFax() {
		// Fax is one of the defaults longer than the property name, e.g. a null fax yields
		// "facsimileTelephoneNumber".
		return fax == null ? "facsimileTelephoneNumber" : fax;
	}

	public void setFax(String value) {
		this.fax = value;
	}

	public String getFirstname() {
		return firstname == null ? "givenName" : firstname;
	}

	public void setFirstname(String value) {
		this.firstname = value;
	}

	public String getMail() {
		return mail == null ? "mail" : mail;
	}

	public void setMail(String value) {
		this.mail = value;
	}

	public String getMobilephone() {
		// The default name differs from the property: an unset mobilephone gives "mobile".
		return mobilephone == null ? "mobile" : mobilephone;
	}

	public void setMobilephone(String value) {
		this.mobilephone = value;
	}

	public String getPhone() {
		// An unset phone gives "telephoneNumber", which is distinct from the mobile default above.
		return phone == null ? "telephoneNumber" : phone;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	public String getStreet() {
		return street == null ? "streetAddress" : street;
	}

	public void setStreet(String value) {
		this.street = value;
	}

	public String getSurname() {
		// An unset surname gives "sn", so callers must not assume the default matches the property
		// name.
		return surname == null ? "sn" : surname;
	}

	public void setSurname(String value) {
		this.surname = value;
	}

	public String getZip() {
		// An unset zip gives "postalCode", following the same rule that only null triggers the
		// default.
		return zip == null ? "postalCode" : zip;
	}

	public void setZip(String value) {
		this.zip = value;
	}
}
