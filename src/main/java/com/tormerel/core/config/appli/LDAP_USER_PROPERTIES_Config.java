package com.tormerel.core.config.appli;

public class LDAP_USER_PROPERTIES_Config {

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_CITY, getAttributeValue(usePe.getCity())); */

	public String getCity() {
		throw new UnsupportedOperationException("getCity");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_COMPANY, getAttributeValue(usePe.getCompany())); */

	public String getCompany() {
		throw new UnsupportedOperationException("getCompany");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_COUNTRY, getAttributeValue(usePe.getCountry())); */

	public String getCountry() {
		throw new UnsupportedOperationException("getCountry");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_DEPARTMENT, getAttributeValue(usePe.getDepartment())); */

	public String getDepartment() {
		throw new UnsupportedOperationException("getDepartment");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_DIVISION, getAttributeValue(usePe.getDivision())); */

	public String getDivision() {
		throw new UnsupportedOperationException("getDivision");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_FAX, getAttributeValue(usePe.getFax())); */

	public String getFax() {
		throw new UnsupportedOperationException("getFax");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_FIRSTNAME, getAttributeValue(usePe.getFirstname())); */

	public String getFirstname() {
		throw new UnsupportedOperationException("getFirstname");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_EMAIL, getAttributeValue(usePe.getMail())); */

	public String getMail() {
		throw new UnsupportedOperationException("getMail");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_MOBILEPHONE, getAttributeValue(usePe.getMobilephone())); */

	public String getMobilephone() {
		throw new UnsupportedOperationException("getMobilephone");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_PHONE, getAttributeValue(usePe.getPhone())); */

	public String getPhone() {
		throw new UnsupportedOperationException("getPhone");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_ADDRESS, getAttributeValue(usePe.getStreet())); */

	public String getStreet() {
		throw new UnsupportedOperationException("getStreet");
	}

	/* used: extendedPropertyMap.put(EUserProperty.USER_LASTNAME, getAttributeValue(usePe.getSurname())); */

	public String getSurname() {
		throw new UnsupportedOperationException("getSurname");
	}

	/* used: extendedPropertyMap.put(EGroupProperty.GROUP_POSTAL_CODE, getAttributeValue(usePe.getZip())); */

	public String getZip() {
		throw new UnsupportedOperationException("getZip");
	}

	/* used: if (usePe == null || usePe.isDisabled()) { */

	public boolean isDisabled() {
		throw new UnsupportedOperationException("isDisabled");
	}
}
// gen2
