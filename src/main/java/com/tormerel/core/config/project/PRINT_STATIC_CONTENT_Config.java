package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for PRINT_STATIC_CONTENT; the static_content child element is required by the
 * schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "static_Content"
})
@XmlRootElement(name = "PRINT_STATIC_CONTENT")
public class PRINT_STATIC_CONTENT_Config
    extends ProjectConfigParameter
    implements Serializable
{

	private static final long serialVersionUID = 44441L;

    @XmlElement(name = "static_content", required = true)
    protected Static_Content_Config static_Content;
    @XmlAttribute(name = "allow_modification")
    protected Boolean allow_Modification;
    @XmlAttribute(name = "default_state_when_modification_allowed")
    protected Boolean default_State_When_Modification_Allowed;
    /**
     * Includes all License Modules in which this Part is included
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    // Internal row identifier, set by the configuration control and not meant to be edited by
    // hand.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * static content must be defined
     * 
     * @see Static_Content_Config
     */
    public Static_Content_Config getStatic_Content() {
        // Can be null when the object is built in code and no static content has been set.
        return static_Content;
    }

    /**
     * Defines the legal property of {@link #static_Content}
     * 
     */
    public void setStatic_Content(Static_Content_Config value) {
        this.static_Content = value;
    }

    /**
     * <p>This Part is licensed and is part of the following modules: </p>WebOffice Basic  
     * When {@code true} Defines whether de/selection of Static Content which is printed on the print out is allowed or not
     * 
     */
    public boolean isAllow_Modification() {
        // Modification is off by default, so the default state below only matters once this is
        // true.
        if (allow_Modification == null) {
            return false;
        } else {
            return allow_Modification;
        }
    }

    /**
     * Defines the legal property of {@link #allow_Modification}
     * 
     * @see #isAllow_Modification()
     */
    public void setAllow_Modification(Boolean value) {
        this.allow_Modification = value;
    }

    /**
     * Defines whether the static content is marked by default or not
     * 
     */
    public boolean isDefault_State_When_Modification_Allowed() {
        // Defaults to true: when modification is allowed, the static content starts out selected.
        if (default_State_When_Modification_Allowed == null) {
            return true;
        } else {
            return default_State_When_Modification_Allowed;
        }
    }

    /**
     * Defines the legal property of {@link #default_State_When_Modification_Allowed}
     * @see #isDefault_State_When_Modification_Allowed()
     */
    public void setDefault_State_When_Modification_Allowed(Boolean value) {
        this.default_State_When_Modification_Allowed = value;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Internal control value, do not modify manually. Gets set by the configuration control.
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
