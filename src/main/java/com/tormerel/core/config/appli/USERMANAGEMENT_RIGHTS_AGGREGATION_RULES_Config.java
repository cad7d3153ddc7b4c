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
 * This wrapper only holds the per-layer restriction element plus RowID; the element is optional
 * and stays null when missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS"})
@XmlRootElement(name = "USERMANAGEMENT_RIGHTS_AGGREGATION_RULES")
public class USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config extends BundleConfigParameter
    implements Serializable {

    private static final long serialVersionUID = 44442L;

    @XmlElement(name = "USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS")
    protected USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS property.
     *
     * @return possible object is
     *     {@link USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config }
     *
     */
    public USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config getUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS() {
        return usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS;
    }

    /**
     * Sets the value of the usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS property.
     *
     * @param value
     *            allowed object is
     *            {@link USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config }
     *
     */
    public void setUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS(
        USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config value) {
        this.usermanagement_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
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
     *            allowed object is
     *            {@link Long }
     *
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
