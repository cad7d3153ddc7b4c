package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder makes the child elements unordered, as in an xs:all group.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "INTERNAL")
public class INTERNAL_Config
    extends BundleConfigParameter
    implements Serializable
{

    private final static long serialVersion = 44442L;
    // Optional; the getter returns null when the element is absent.
    @XmlElement(name = "VALIDATION_INFOS")
    protected VALIDATION_INFOS_Config validation_INFOS;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the vALIDATION_INFOS property.
     * 
     * @return
     *     possible object is
     *     {@link VALIDATION_INFOS_Config }
     *     
     */
    public VALIDATION_INFOS_Config getVALIDATION_INFOS() {
        return validation_INFOS;
    }

    /**
     * Sets the value of the vALIDATION_INFOS property.
     * 
     * @param value
     *     allowed object is
     *     {@link VALIDATION_INFOS_Config }
     *     
     */
    public void setVALIDATION_INFOS(VALIDATION_INFOS_Config value) {
        this.validation_INFOS = value;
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
