/*
 * Wraps a user's LDAP search result together with the directory it came from and the user base DN
 * it was found under. It reads values from that result: the full DN, the display name, the
 * optional primary group id and a map of extended properties whose attribute names come from the
 * directory configuration. Attribute lookups return null when no attribute name is configured or
 * the entry lacks the attribute. The authenticated flag starts false and is set only by
 * markAuthenticated. setDirectory and setSearchResult must be called before the getters, and setDn
 * before getFullDn.
 */
package com.tormerel.functions.impl.ldap.model;

import at.co.synergis.usermgmt.itf.EGroupProperty;
import at.co.synergis.usermgmt.itf.EUserProperty;
import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.config.appli.LDAP_USER_PROPERTIES_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ldap.LdapDirectory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the information found in a user LDAP entry.
 * 
 */
public class User2 implements Principal2 {

    /**
     * Attribute holding the user's primary group id; UserSearch requests it in every user search.
     */
    private static final String PRIMARY_GROUP_ID = "primaryGroupId";

    private LdapDirectory directory;
    private DistinguishedName dn;
    private SearchResult searchResult;
    /**
     * Set only by markAuthenticated and never reset.
     */
    private boolean authenticated;

    public User2 setDirectory(LdapDirectory directory) {
        Validate.notNull(directory, "Directory argument must not be null!");
        this.directory = directory;
        return this;
    }

    public User2 setDn(DistinguishedName dn) {
        this.dn = dn;
        return this;
    }

    public User2 setSearchResult(SearchResult searchResult) {
        Validate.notNull(searchResult, "User argument must not be null!");
        this.searchResult = searchResult;
        return this;
    }

    public String getFullDn() throws InvalidNameException {
        Validate.notNull(searchResult, "User property must not be null!");
        // Joins the result's first relative name component with the base DN. For "cn=Jo" found
        // under "ou=Users,dc=ex" this gives "cn=Jo,ou=Users,dc=ex", the name UserSearch binds
        // with.
        StringBuilder builder = new StringBuilder(new CompositeName(searchResult.getName()).get(0));
        if (!this.dn.isEmpty()) {
            builder.append(",").append(this.dn.toString());
        }
        return builder.toString();
    }

    public String getDisplayName() throws NamingException {
        return getAttributeValue(getDirectoryConfig().getDisplay_Name_Field());
    }

    public Map<IExtendedProperty, String> getExtendedProperties() throws NamingException {
        LDAP_USER_PROPERTIES_Config usePe = getDirectoryConfig().getLDAP_USER_PROPERTIES();
        // With no properties section, or with it disabled, an empty mutable map is returned rather
        // than null.
        if (usePe == null || usePe.isDisabled()) {
            return new HashMap<>();
        }
        Map<IExtendedProperty, String> extendedPropertyMap = new HashMap<>();
        // All thirteen entries are present; a value is null when the configured attribute name is
        // blank or the entry lacks that attribute.
        extendedPropertyMap.put(EGroupProperty.GROUP_CITY, getAttributeValue(usePe.getCity()));
        extendedPropertyMap.put(EGroupProperty.GROUP_COMPANY, getAttributeValue(usePe.getCompany()));
        extendedPropertyMap.put(EGroupProperty.GROUP_DEPARTMENT, getAttributeValue(usePe.getDepartment()));
        extendedPropertyMap.put(EGroupProperty.GROUP_DIVISION, getAttributeValue(usePe.getDivision()));
        extendedPropertyMap.put(EUserProperty.USER_FAX, getAttributeValue(usePe.getFax()));
        extendedPropertyMap.put(EUserProperty.USER_FIRSTNAME, getAttributeValue(usePe.getFirstname()));
        extendedPropertyMap.put(EUserProperty.USER_EMAIL, getAttributeValue(usePe.getMail()));
        extendedPropertyMap.put(EUserProperty.USER_PHONE, getAttributeValue(usePe.getPhone()));
        extendedPropertyMap.put(EUserProperty.USER_MOBILEPHONE, getAttributeValue(usePe.getMobilephone()));
        extendedPropertyMap.put(EGroupProperty.GROUP_ADDRESS, getAttributeValue(usePe.getStreet()));
        extendedPropertyMap.put(EUserProperty.USER_LASTNAME, getAttributeValue(usePe.getSurname()));
        extendedPropertyMap.put(EGroupProperty.GROUP_POSTAL_CODE, getAttributeValue(usePe.getZip()));
        extendedPropertyMap.put(EGroupProperty.GROUP_COUNTRY, getAttributeValue(usePe.getCountry()));
        return extendedPropertyMap;
    }

    public Attributes getAttributes() {
        Validate.notNull(searchResult, "User property must not be null!");
        return searchResult.getAttributes();
    }

    private String getAttributeValue(String key) throws NamingException {
        // if field is blank it is not required
        if (StringUtils.isBlank(key)) {
            return null;
        }

        // Reads searchResult directly, so it must already be set; only the first value of a
        // multi-valued attribute is returned.
        Attribute value = searchResult.getAttributes().get(key);
        // a configured attribute that is missing gets logged at trace level
        if (value == null) {
            if (Logs.LDAP.isTraceEnabled()) {
                // All attribute ids are listed only at trace level, so the enumeration is not
                // walked otherwise.
                Logs.LDAP.trace("Did not find the property '" + key + "'. Existing properties are: "
                        + toList(searchResult.getAttributes().getAll()));
            }
            return null;
        }
        return (String) value.get(0);
    }

    public Optional<String> getPrimaryGroupId() throws NamingException {
        Optional<Attribute> attributeOpt = findPrimaryGroupAttribute();
        if (!attributeOpt.isPresent()) {
            return Optional.empty();
        }
        Attribute attribute = attributeOpt.get();
        // Takes the attribute's first value as a String; an absent attribute yields an empty
        // Optional rather than an exception.
        String primaryGroupId = (String) attribute.get();
        return Optional.of(primaryGroupId);
    }

    public void markAuthenticated() {
        this.authenticated = true;
    }

    public boolean isAuthenticated() {
        return this.authenticated;
    }

    private Optional<Attribute> findPrimaryGroupAttribute() {
        return Optional.ofNullable(this.getAttributes().get(PRIMARY_GROUP_ID));
    }

    private static <T> List<T> toList(NamingEnumeration<T> ne) {
        // A null enumeration yields an empty list; otherwise the elements are drained in
        // enumeration order.
        if (ne == null) {
            return new ArrayList<>();
        }
        List<T> list = new ArrayList<>();
        while (ne.hasMoreElements()) {
            list.add(ne.nextElement());
        }
        return list;
    }

    private JNDI_LDAP_Config getDirectoryConfig() {
        Validate.notNull(directory, "Directory property must not be null!");
        return directory.getConfig();
    }

    @Override
    public String toString() {
        // Includes every field by reflection, the directory and the search result as well.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
