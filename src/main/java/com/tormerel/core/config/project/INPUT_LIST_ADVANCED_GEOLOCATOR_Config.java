package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Declares no constructor, so it relies on the implicit no-arg one that JAXB needs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "input_list_advanced_geolocator", propOrder = {
    "input_List_Advanced_Tooltip"
})
@XmlRootElement(name = "INPUT_LIST_ADVANCED_GEOLOCATOR")
public class INPUT_LIST_ADVANCED_GEOLOCATOR_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private static final long serialVersionUID = 44441L;
    
    @XmlElement(name = "input_list_advanced_tooltip")
    protected Input_List_Advanced_Tooltip_Config input_List_Advanced_Tooltip;
    // BigInteger fields are null when the attributes are absent; the getters supply the defaults.
    @XmlAttribute(name = "start_min_length")
    protected BigInteger start_Min_Length;
    @XmlAttribute(name = "start_search_timeout")
    protected BigInteger start_Search_Timeout;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the input_List_Advanced_Tooltip property.
     * 
     * @return
     *     possible object is
     *     {@link Input_List_Advanced_Tooltip_Config }
     *     
     */
    public Input_List_Advanced_Tooltip_Config getInput_List_Advanced_Tooltip() {
        return input_List_Advanced_Tooltip;
    }

    /**
     * Sets the value of the input_List_Advanced_Tooltip property.
     * 
     * @param value
     *     allowed object is
     *     {@link Input_List_Advanced_Tooltip_Config }
     *     
     */
    public void setInput_List_Advanced_Tooltip(Input_List_Advanced_Tooltip_Config value) {
        this.input_List_Advanced_Tooltip = value;
    }

    /**
     * Minimum length of a user entry to trigger search request
     * 
     * Gets the value of the start_min_length property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getStart_Min_Length() {
        // Unset reads as 1, so a single character starts a search. A new BigInteger is built on
        // every call.
        if (start_Min_Length == null) {
            return new java.math.BigInteger("1");
        } else {
            return start_Min_Length;
        }
    }

    /**
     * Sets the value of the start_min_length property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setStart_Min_Length(BigInteger value) {
        this.start_Min_Length = value;
    }

    /**
     * Gets the value of the start_search_timeout property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getStart_Search_Timeout() {
        // Unset reads as 500. Its unit is not stated here.
        if (start_Search_Timeout == null) {
            return new java.math.BigInteger("500");
        } else {
            return start_Search_Timeout;
        }
    }

    /**
     * Sets the value of the start_search_timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setStart_Search_Timeout(BigInteger value) {
        this.start_Search_Timeout = value;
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
