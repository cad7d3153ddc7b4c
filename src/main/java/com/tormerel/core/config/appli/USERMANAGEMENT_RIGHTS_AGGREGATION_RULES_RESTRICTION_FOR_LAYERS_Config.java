package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single rule attribute for layer restrictions plus RowID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS")
public class USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config
    extends BundleConfigParameter implements Serializable {

    private static final long serialVersionUID = 44442L;

    @XmlAttribute(name = "filter_attributive")
    protected Usermanagement_Rights_Aggregation_Rule_List filter_Attributive;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the filter_Attributive property.
     * 
     * @return
     *     possible object is
     *     {@link Usermanagement_Rights_Aggregation_Rule_List }
     *     
     */
    public Usermanagement_Rights_Aggregation_Rule_List getFilter_Attributive() {
        if (filter_Attributive == null) {
            return Usermanagement_Rights_Aggregation_Rule_List.R_____N_____N;
        } else {
            return filter_Attributive;
        }
    }

    /**
     * Sets the value of the filter_Attributive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Usermanagement_Rights_Aggregation_Rule_List }
     *     
     */
    public void setFilter_Attributive(Usermanagement_Rights_Aggregation_Rule_List value) {
        this.filter_Attributive = value;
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
