package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class provides the keymapping for switch destination.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SWITCH_KEYMAPPING")
public class SWITCH_KEYMAPPING_Config
    extends BundleConfigParameter
    implements Serializable
{

    /**
     * Shared serialVersionUID; keep in step with the other config classes.
     */
    private final static long serialVersionUID = 44442L;
    /**
     * Boolean rather than boolean so a missing attribute can default to true in isPassid.
     */
    @XmlAttribute(name = "passid")
    protected Boolean passid;
    /**
     * The key layer and key field are required, while the destination layer and field are optional
     * and stay null when absent.
     */
    @XmlAttribute(name = "keylayer", required = true)
    protected String keylayer;
    @XmlAttribute(name = "keyfield", required = true)
    protected String keyfield;
    @XmlAttribute(name = "destinationlayer")
    protected String destinationlayer;
    @XmlAttribute(name = "destinationfield")
    protected String destinationfield;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the passid property (true by default).
     *
     * @return
     *     boolean
     *
     */
    public boolean isPassid() {
        // Defaults to true: the ID is passed unless the attribute is explicitly false.
        if (passid == null) {
            return true;
        } else {
            return passid;
        }
    }

    /**
     * Sets the value of the passid property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setPassid(Boolean value) {
        this.passid = value;
    }

    /**
     * Gets the value of the keylayer property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKeylayer() {
        return keylayer;
    }

    /**
     * Sets the value of the keylayer property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKeylayer(String value) {
        this.keylayer = value;
    }

    /**
     * Gets the value of the keyfield property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getKeyfield() {
        return keyfield;
    }

    /**
     * Sets the value of the keyfield property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setKeyfield(String value) {
        this.keyfield = value;
    }

    /**
     * Gets the value of the destinationlayer property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDestinationlayer() {
        // May return null because the attribute is optional.
        return destinationlayer;
    }

    /**
     * Sets the value of the destinationlayer property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDestinationlayer(String value) {
        this.destinationlayer = value;
    }

    /**
     * Gets the value of the destinationfield property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDestinationfield() {
        // May return null because the attribute is optional.
        return destinationfield;
    }

    /**
     * Sets the value of the destinationfield property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDestinationfield(String value) {
        this.destinationfield = value;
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
