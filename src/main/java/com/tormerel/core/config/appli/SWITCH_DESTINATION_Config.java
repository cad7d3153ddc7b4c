package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class configures a switch destination.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "switch_KEYMAPPING"
})
@XmlRootElement(name = "SWITCH_DESTINATION")
public class SWITCH_DESTINATION_Config
    extends BundleConfigParameter
    implements Serializable
{

    // Shared serialVersionUID; altering it invalidates previously serialized instances.
    private final static long serialVersionUID = 44442L;
    @XmlElement(name = "SWITCH_KEYMAPPING")
    protected SWITCH_KEYMAPPING_Config switch_KEYMAPPING;
    // Typed as Object because the adapter decides the Java form of the attribute; the schema type
    // stays anySimpleType so any text value is accepted in XML.
    @XmlAttribute(name = "ref_project_info")
    @XmlJavaTypeAdapter(RefProjectInfoAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Project_Info;
    // The only required attribute of a destination; the remaining attributes fall back to defaults
    // or null.
    @XmlAttribute(name = "baseurl", required = true)
    protected String baseurl;
    @XmlAttribute(name = "targetname")
    protected String targetname;
    // The pass and popup flags are Boolean so that absence can map to a per-flag default in the
    // is-getters.
    @XmlAttribute(name = "passextent")
    protected Boolean passextent;
    @XmlAttribute(name = "passcenterandscale")
    protected Boolean passcenterandscale;
    @XmlAttribute(name = "dopopup")
    protected Boolean dopopup;
    @XmlAttribute(name = "targetwindow_name")
    protected String targetwindow_Name;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the switch_KEYMAPPING property.
     *
     * @return
     *     possible object is
     *     {@link SWITCH_KEYMAPPING_Config }
     *
     */
    public SWITCH_KEYMAPPING_Config getSWITCH_KEYMAPPING() {
        return switch_KEYMAPPING;
    }

    /**
     * Sets the value of the switch_KEYMAPPING property.
     *
     * @param value
     *     allowed object is
     *     {@link SWITCH_KEYMAPPING_Config }
     *
     */
    public void setSWITCH_KEYMAPPING(SWITCH_KEYMAPPING_Config value) {
        this.switch_KEYMAPPING = value;
    }

    /**
     * Gets the value of the ref_Project_Info property.
     *
     * @return
     *     possible object is
     *     {@link Object }
     *
     */
    public Object getRef_Project_Info() {
        // The runtime type is whatever RefProjectInfoAdapter produces, so callers must check or
        // cast it.
        return ref_Project_Info;
    }

    /**
     * Sets the value of the ref_Project_Info property.
     *
     * @param value
     *     allowed object is
     *     {@link Object }
     *
     */
    public void setRef_Project_Info(Object value) {
        this.ref_Project_Info = value;
    }

    /**
     * Gets the value of the baseurl property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBaseurl() {
        return baseurl;
    }

    /**
     * Sets the value of the baseurl property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBaseurl(String value) {
        this.baseurl = value;
    }

    /**
     * Gets the value of the targetname property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTargetname() {
        return targetname;
    }

    /**
     * Sets the value of the targetname property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTargetname(String value) {
        this.targetname = value;
    }

    /**
     * Gets the value of the passextent property.
     * Return the passextent (true by default).
     *
     * @return
     *     boolean
     *
     */
    public boolean isPassextent() {
        // Defaults to true, unlike the other flags here; an absent attribute still passes the
        // extent.
        if (passextent == null) {
            return true;
        } else {
            return passextent;
        }
    }

    /**
     * Sets the value of the passextent property.
     * 
     * (nullable: true)
     * default value: true
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setPassextent(Boolean value) {
        this.passextent = value;
    }

    /**
     * Gets the value of the passcenterandscale property.
     * Return the passcenterandscale (false by default).
     *
     * @return
     *     boolean
     *
     */
    public boolean isPasscenterandscale() {
        // Defaults to false, so center and scale are passed only when explicitly enabled.
        if (passcenterandscale == null) {
            return false;
        } else {
            return passcenterandscale;
        }
    }

    /**
     * Sets the value of the passcenterandscale property.
     * 
     * (nullable: true)
     * default value: false
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setPasscenterandscale(Boolean value) {
        this.passcenterandscale = value;
    }

    /**
     * Gets the value of the dopopup property.
     * Return the dopopup (false by default).
     *
     * @return
     *     boolean
     *
     */
    public boolean isDopopup() {
        // An absent attribute means no popup.
        if (dopopup == null) {
            return false;
        } else {
            return dopopup;
        }
    }

    /**
     * Sets the value of the dopopup property.
     * This attribute configures the popup option on the webofficelink.
     * 
     * (nullable: true)
     * default value: false
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setDopopup(Boolean value) {
        this.dopopup = value;
    }

    /**
     * Gets the value of the targetwindow_Name property.
     * Return the targetwindow name.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTargetwindow_Name() {
        // May be null when the attribute is absent.
        return targetwindow_Name;
    }

    /**
     * Sets the value of the targetwindow_Name property.
     * This attribute configures the target window, that contain the webofficelink.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTargetwindow_Name(String value) {
        this.targetwindow_Name = value;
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
