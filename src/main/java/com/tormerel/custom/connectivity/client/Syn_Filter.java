package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract class to describe how a query filters the result set.
 * <P>
 * Attributes:
 * @param negate
 *          optional; if TRUE, the filtering conditions are negated;</LI>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_filter")
@XmlSeeAlso({
    // Includes the condition type, so nested conditions can also be unmarshalled through this base
    // type.
    Syn_Comparison.class,
    SYN_CONDITION_Client.class
})
public abstract class Syn_Filter
{

    // Kept as a Boolean so that an absent attribute is not written back out.
    @XmlAttribute(name = "negate")
    protected Boolean negate;

    /**
     * Gets the value of the negate property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNegate() {
        if (negate == null) {
            return false;
        } else {
            return negate;
        }
    }

    /**
     * Sets the value of the negate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNegate(Boolean value) {
        this.negate = value;
    }

}
