package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder lists field names, not element names, and fixes the order of the child elements on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selection_tabular", propOrder = {
    "dbconnect",
    "subfields",
    "syn_CONDITION",
    "result_DESCRIPTION"
})
public class Selection_Tabular extends Selection_Abstract
{

    // All four child elements are marked required, but JAXB does not check this without a schema,
    // so any of these fields may be null after unmarshalling.
    @XmlElement(name = "DBCONNECT", required = true)
    protected Dbconnect dbconnect;
    @XmlElement(name = "SUBFIELDS", required = true)
    protected Subfields subfields;
    @XmlElement(name = "SYN_CONDITION", required = true)
    protected SYN_CONDITION_Client syn_CONDITION;
    @XmlElement(name = "RESULT_DESCRIPTION", required = true)
    protected ResultDescriptionType result_DESCRIPTION;
    // The field stays a Boolean so that an absent attribute is not written back out.
    @XmlAttribute(name = "should_return_distinct_values")
    protected Boolean should_Return_Distinct_Values;

    /**
     * Gets the value of the dbconnect property.
     * 
     * @return
     *     possible object is
     *     {@link Dbconnect }
     *     
     */
    public Dbconnect getDBCONNECT() {
        return dbconnect;
    }

    /**
     * Sets the value of the dbconnect property.
     * 
     * @param value
     *     allowed object is
     *     {@link Dbconnect }
     *     
     */
    public void setDBCONNECT(Dbconnect value) {
        this.dbconnect = value;
    }

    /**
     * Gets the value of the subfields property.
     * 
     * @return
     *     possible object is
     *     {@link Subfields }
     *     
     */
    public Subfields getSUBFIELDS() {
        return subfields;
    }

    /**
     * Sets the value of the subfields property.
     * 
     * @param value
     *     allowed object is
     *     {@link Subfields }
     *     
     */
    public void setSUBFIELDS(Subfields value) {
        this.subfields = value;
    }

    /**
     * Gets the value of the synCONDITION property.
     * 
     * @return
     *     possible object is
     *     {@link SYN_CONDITION_Client }
     *     
     */
    public SYN_CONDITION_Client getSYN_CONDITION() {
        return syn_CONDITION;
    }

    /**
     * Sets the value of the synCONDITION property.
     * 
     * @param value
     *     allowed object is
     *     {@link SYN_CONDITION_Client }
     *     
     */
    public void setSYN_CONDITION(SYN_CONDITION_Client value) {
        this.syn_CONDITION = value;
    }

    /**
     * Gets the value of the resultDESCRIPTION property.
     * 
     * @return
     *     possible object is
     *     {@link ResultDescriptionType }
     *     
     */
    public ResultDescriptionType getRESULT_DESCRIPTION() {
        return result_DESCRIPTION;
    }

    /**
     * Sets the value of the resultDESCRIPTION property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResultDescriptionType }
     *     
     */
    public void setRESULT_DESCRIPTION(ResultDescriptionType value) {
        this.result_DESCRIPTION = value;
    }

    /**
     * Gets the value of the shouldReturnDistinctValues property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShould_Return_Distinct_Values() {
        if (should_Return_Distinct_Values == null) {
            return false;
        } else {
            return should_Return_Distinct_Values;
        }
    }

    /**
     * Sets the value of the shouldReturnDistinctValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShould_Return_Distinct_Values(Boolean value) {
        this.should_Return_Distinct_Values = value;
    }

}
