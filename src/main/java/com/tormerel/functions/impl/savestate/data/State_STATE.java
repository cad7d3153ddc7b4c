/*
 * JAXB maps STATE elements onto these fields. The class has no root annotation, so it is read only
 * nested inside SAVESTATE_USER_MAPPING. All three values are attributes, hence the empty
 * propOrder.
 */
package com.tormerel.functions.impl.savestate.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * XML-bound assignment of a saved state to a user, with the alias the user sees.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {  })
public class State_STATE {

    // Stored as a String exactly as written in the XML. It is null when the savestate_id attribute
    // is missing, as are the other two fields when their attributes are missing.
    @XmlAttribute(name = "savestate_id")
    protected String savestateId;

    @XmlAttribute(name = "user_name")
    protected String userName;

    @XmlAttribute(name = "savestate_alias")
    protected String savestateAlias;

    public String getSavestateId() {
        return savestateId;
    }

    public void setSavestateId(String value) {
        this.savestateId = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getSavestateAlias() {
        return savestateAlias;
    }

    public void setSavestateAlias(String value) {
        this.savestateAlias = value;
    }
}
