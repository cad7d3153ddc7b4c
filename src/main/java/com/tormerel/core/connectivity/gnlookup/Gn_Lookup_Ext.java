package com.tormerel.core.connectivity.gnlookup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The gn_lookup node contains the gnlookup definition
 * <p>
 * version: a version identifier like 1.0 or 1.0.01
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gn_Datasources"
})
@XmlRootElement(name = "gn_lookup")
public class Gn_Lookup_Ext {

    // Each gn_datasource child becomes one entry, in document order.
    @XmlElement(name = "gn_datasource", required = true)
    protected List<Gn_Datasource> gn_Datasources;
    // Held as plain text; a value such as 1.0.01 is not parsed or compared.
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the gn_Datasources property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the gn_Datasources property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGn_Datasources().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Gn_Datasource }
     * 
     * 
     * @return
     *     The value of the gn_Datasources property.
     */
    public List<Gn_Datasource> getGn_Datasources() {
        // Created on first access; this getter never returns null.
        if (gn_Datasources == null) {
            gn_Datasources = new ArrayList<>();
        }
        return this.gn_Datasources;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
