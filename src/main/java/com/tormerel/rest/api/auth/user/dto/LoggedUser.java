/*
 * Serializable view of a logged-in user: the identifier plus a map of extended properties keyed by
 * IExtendedProperty. Gson writes the fields as "id" and "properties", while JAXB writes a "user"
 * root element with an "id" element and the properties built by LoggedUserPropertiesAdapter.
 */
package com.tormerel.rest.api.auth.user.dto;

import at.co.synergis.usermgmt.itf.IExtendedProperty;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(
    name = "user"
)
public class LoggedUser implements IDtoSerializableAsJson {

    @SerializedName("id")
    private String userId;

    /**
     * Starts as an empty map so that a user without properties serializes an empty collection;
     * setProperties can replace it with whatever map it is given, null included.
     */
    @SerializedName("properties")
    private Map<IExtendedProperty, String> properties = new HashMap<>();

    public LoggedUser() {
    }

    public LoggedUser(String userId) {
        this.userId = userId;
    }

    @XmlElement(
        name = "id"
    )
    public String getId() {
        return this.userId;
    }

    /**
     * Stores the given map itself, not a copy, so later changes the caller makes to that map show
     * up in this DTO.
     */
    public void setProperties(Map<IExtendedProperty, String> properties) {
        this.properties = properties;
    }

    /**
     * XmlAnyElement together with the adapter lets JAXB insert the DOM element the adapter builds,
     * with one child element per map key, instead of a generic map structure.
     */
    @XmlAnyElement
    @XmlJavaTypeAdapter(LoggedUserPropertiesAdapter.class)
    @ApiModelProperty(value = "A map of properties read from the LDAP directory (for example USER_PHONE, USER_FIRSTNAME, USER_FAX, USER_EMAIL, GROUP_DIVISION, ...)", dataType = "Map[String,String]", example = "{'USER_PHONE': '+43 1 00000 10',    'USER_FIRSTNAME': 'Max',    'USER_FAX': '+43 1 00000 20',    'USER_EMAIL': 'm.mustermann@company.example',    'GROUP_DIVISION': 'Solution Architect',    'GROUP_ADDRESS': 'Musterstraße 1 / Building A',    'USER_LASTNAME': 'Mustermann',    'GROUP_CITY': 'Wien',    'GROUP_COMPANY': 'Example GmbH',    'GROUP_POSTAL_CODE': '1010',    'GROUP_DEPARTMENT': 'GIS-Entwicklung'  }")
    public Map<IExtendedProperty, String> getProperties() {
        return this.properties;
    }
}
