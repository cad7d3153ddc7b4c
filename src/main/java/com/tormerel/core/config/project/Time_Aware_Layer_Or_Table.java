package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This abstract base holds the time settings shared by time-aware layers and tables, and it lists
 * its subclasses for JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_aware_layer_or_table")
@XmlSeeAlso({
    TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config.class,
    TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config.class,
    TIME_AWARE_LAYER_Config.class
})
public abstract class Time_Aware_Layer_Or_Table
extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    // The start and end field names are plain strings that stay null when absent, and the shown
    // code does not check them.
    @XmlAttribute(name = "start_time_field")
    protected String start_Time_Field;
    @XmlAttribute(name = "end_time_field")
    protected String end_Time_Field;
    // The three Boolean flags stay nullable so that an absent attribute is not written back, while
    // their getters report absent as false.
    @XmlAttribute(name = "hasLiveData")
    protected Boolean hasLiveData;
    @XmlAttribute(name = "create_profile")
    protected Boolean create_Profile;
    @XmlAttribute(name = "profile_as_default")
    protected Boolean profile_As_Default;
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the start_Time_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStart_Time_Field() {
        return start_Time_Field;
    }

    /**
     * Sets the value of the start_Time_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStart_Time_Field(String value) {
        this.start_Time_Field = value;
    }

    /**
     * Gets the value of the end_Time_Field property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnd_Time_Field() {
        return end_Time_Field;
    }

    /**
     * Sets the value of the end_Time_Field property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEnd_Time_Field(String value) {
        this.end_Time_Field = value;
    }

    /**
     * Gets the value of the hasLiveData property.
     * 
     */
    public boolean isHasLiveData() {
        if (hasLiveData == null) {
            return false;
        } else {
            return hasLiveData;
        }
    }

    /**
     * Sets the value of the hasLiveData property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasLiveData(Boolean value) {
        this.hasLiveData = value;
    }

    /**
     * Gets the value of the create_Profile property.
     * 
     */
    public boolean isCreate_Profile() {
        if (create_Profile == null) {
            return false;
        } else {
            return create_Profile;
        }
    }

    /**
     * Sets the value of the create_Profile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCreate_Profile(Boolean value) {
        this.create_Profile = value;
    }

    /**
     * Gets the value of the profile_As_Default property.
     * 
     */
    public boolean isProfile_As_Default() {
        if (profile_As_Default == null) {
            return false;
        } else {
            return profile_As_Default;
        }
    }

    /**
     * Sets the value of the profile_As_Default property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setProfile_As_Default(Boolean value) {
        this.profile_As_Default = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
