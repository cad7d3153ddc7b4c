package com.tormerel.core.connectivity.gnlookup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB fills them without calling the setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "lookups"
})
public class Data_Table {

    // Each repeated lookup element becomes one entry; the list stays null until read or
    // unmarshalled.
    @XmlElement(name = "lookup", required = true)
    protected List<Lookup> lookups;
    // Required only in the schema: a missing attribute on unmarshal leaves the field null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "wo_layermapping", required = true)
    protected String wo_Layermapping;

    /**
     * Gets the value of the lookups property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lookups property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLookups().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Lookup }
     * 
     * 
     * @return
     *     The value of the lookups property.
     */
    public List<Lookup> getLookups() {
        // The list is created lazily, so this getter never returns null, even for an object built
        // without XML.
        if (lookups == null) {
            lookups = new ArrayList<>();
        }
        return this.lookups;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the wo_Layermapping property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWo_Layermapping() {
        return wo_Layermapping;
    }

    /**
     * Sets the value of the wo_Layermapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWo_Layermapping(String value) {
        this.wo_Layermapping = value;
    }

}
