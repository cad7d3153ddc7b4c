package com.tormerel.core.connectivity.gnlookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly; all five attributes are flat strings with no nested elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Lookup {

    /**
     * Every attribute is marked required in the schema, yet a missing one leaves its field null
     * after unmarshalling.
     */
    @XmlAttribute(name = "language_code", required = true)
    protected String language_Code;
    /**
     * Each lookup row is read as a group of five strings; nothing here checks that they agree with
     * one another.
     */
    @XmlAttribute(name = "data_ref", required = true)
    protected String data_Ref;
    @XmlAttribute(name = "lookup_table", required = true)
    protected String lookup_Table;
    @XmlAttribute(name = "lookup_ref", required = true)
    protected String lookup_Ref;
    @XmlAttribute(name = "lookup_description", required = true)
    protected String lookup_Description;

    /**
     * Gets the value of the language_Code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguage_Code() {
        return language_Code;
    }

    /**
     * Sets the value of the language_Code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguage_Code(String value) {
        this.language_Code = value;
    }

    /**
     * Gets the value of the data_Ref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getData_Ref() {
        return data_Ref;
    }

    /**
     * Sets the value of the data_Ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setData_Ref(String value) {
        this.data_Ref = value;
    }

    /**
     * Gets the value of the lookup_Table property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLookup_Table() {
        return lookup_Table;
    }

    /**
     * Sets the value of the lookup_Table property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLookup_Table(String value) {
        this.lookup_Table = value;
    }

    /**
     * Gets the value of the lookup_Ref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLookup_Ref() {
        return lookup_Ref;
    }

    /**
     * Sets the value of the lookup_Ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLookup_Ref(String value) {
        this.lookup_Ref = value;
    }

    /**
     * Gets the value of the lookup_Description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLookup_Description() {
        return lookup_Description;
    }

    /**
     * Sets the value of the lookup_Description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLookup_Description(String value) {
        this.lookup_Description = value;
    }

}
