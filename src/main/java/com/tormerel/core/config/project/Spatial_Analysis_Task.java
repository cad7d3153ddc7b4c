package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the annotated fields directly, so the getter defaults
 * below never reach the XML. An absent attribute stays null and is written back as absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spatial_analysis_task")
public class Spatial_Analysis_Task
        extends Tool_Base_Advanced
        implements Serializable {

    /**
     * Every config class in this package shares this serialVersionUID. Changing it in one class
     * breaks deserialization of stored instances of that class only.
     */
    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "um_acc_flag_id")
    protected String um_Acc_Flag_Id;
    @XmlAttribute(name = "extcallid")
    protected String extcallid;
    @XmlAttribute(name = "show_in_toolbar")
    protected Boolean show_In_Toolbar;
    @XmlAttribute(name = "always_show_gpmessages")
    protected Boolean always_Show_Gpmessages;

    /**
     * Gets the value of the um_Acc_Flag_Id property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     * 
     */
    public String getUm_Acc_Flag_Id() {
        return um_Acc_Flag_Id;
    }

    /**
     * Sets the value of the um_Acc_Flag_Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     * 
     */
    public void setUm_Acc_Flag_Id(String value) {
        // The cast is a no-op, because value is already a String.
        this.um_Acc_Flag_Id = value;
    }

    /**
     * Gets the value of the extcallid property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     * 
     */
    public String getExtcallid() {
        return extcallid;
    }

    /**
     * Sets the value of the extcallid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     * 
     */
    public void setExtcallid(String value) {
        this.extcallid = value;
    }

    /**
     * Gets the value of the show_In_Toolbar property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean}
     * 
     */
    public boolean isShow_In_Toolbar() {
        // A missing show_in_toolbar attribute counts as true, so the task appears in the toolbar
        // unless the configuration explicitly sets it to false.
        if (show_In_Toolbar == null) {
            return true;
        } else {
            return show_In_Toolbar;
        }
    }

    /**
     * Sets the value of the show_In_Toolbar property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean}
     * 
     */
    public void setShow_In_Toolbar(Boolean value) {
        this.show_In_Toolbar = value;
    }

    /**
     * Gets the value of the always_Show_Gpmessages property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean}
     * 
     */
    public boolean isAlways_Show_Gpmessages() {
        // A missing always_show_gpmessages attribute counts as false. Only an explicit true turns
        // the behaviour on.
        if (always_Show_Gpmessages == null) {
            return false;
        } else {
            return always_Show_Gpmessages;
        }
    }

    /**
     * Sets the value of the always_Show_Gpmessages property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean}
     * 
     */
    public void setAlways_Show_Gpmessages(Boolean value) {
        this.always_Show_Gpmessages = value;
    }

}
