package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The only comparison subtype that adds an attribute, the search option.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_like")
public class Syn_Like
        extends Syn_Comparison
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    @XmlAttribute(name = "searchoption")
    protected Search_Option_List searchoption;

    /**
     * Gets the value of the searchoption property.
     * 
     * @return
     *     possible object is
     *     {@link Search_Option_List }
     *     
     */
    public Search_Option_List getSearchoption() {
        // With no searchoption given, STARTS___WITH is used. The field itself stays null, so
        // marshalling still leaves the attribute out.
        if (searchoption == null) {
            return Search_Option_List.STARTS___WITH;
        } else {
            return searchoption;
        }
    }

    /**
     * Sets the value of the searchoption property.
     * 
     * @param value
     *     allowed object is
     *     {@link Search_Option_List }
     *     
     */
    public void setSearchoption(Search_Option_List value) {
        this.searchoption = value;
    }

}
