/*
 * Binds the TOOL_LOGOUT element's single optional logout_url attribute to a string field.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_logout_")
@XmlRootElement(name = "TOOL_LOGOUT")
public class TOOL_LOGOUT_Config extends Tool_Base_Standard implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "logout_url")
    protected String logout_Url;

    /**
     * Get the value of logout_Url
     */
    public String getLogout_Url() {
        // Unlike the defaulted getters in the other config classes here, this returns null when
        // logout_url is absent, so callers must handle null.
        return logout_Url;
    }

    /**
     * Set the value of logout_Url
     */
    public void setLogout_Url(String logout_Url) {
        this.logout_Url = logout_Url;
    }
}
