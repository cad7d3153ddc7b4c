/*
 * Binds TOOL_MAGNIFY: an optional SCALEFACTORS child element and a size attribute whose getter
 * falls back to 50.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_magnify_", propOrder = {
        "scalefactors"
})
@XmlRootElement(name = "TOOL_MAGNIFY")
public class TOOL_MAGNIFY_Config extends Tool_Base_Standard implements Serializable {
    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "SCALEFACTORS")
    protected SCALEFACTORS_Config scalefactors;
    @XmlAttribute(name = "size")
    protected BigInteger size;

    // Returns null when no SCALEFACTORS element was read; there is no default object.
    public SCALEFACTORS_Config getSCALEFACTORS() {
        return scalefactors;
    }

    /**
     * Sets the value of the scalefactors property.
     *
     */
    public void setSCALEFACTORS(SCALEFACTORS_Config value) {
        this.scalefactors = value;
    }

    /**
     * Gets the value of the size property.
     *
     */
    public BigInteger getSize() {
        // When size is absent, this builds a new BigInteger of 50 on each call, so the result is
        // never null but is not cached. For example, size="120" returns 120.
        if (size == null) {
            return new BigInteger("50");
        } else {
            return size;
        }
    }

    /**
     * Sets the value of the size property.
     *
     */
    public void setSize(BigInteger value) {
        // Null restores the 50 default.
        this.size = value;
    }
}
