/*
 * Adds a marker size to the point-symbol settings for net-trace flag markers. The @XmlSeeAlso list
 * makes the three marker subclasses known to JAXB through this base type.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nettrace_flag_marker_symbol_type complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_flag_marker_symbol_type")
@XmlSeeAlso({
        NETTRACE_RESULT_MARKER_SYMBOL_Config.class,
        NETTRACE_BARRIER_MARKER_SYMBOL_Config.class,
        NETTRACE_START_MARKER_SYMBOL_Config.class
})
public class Nettrace_Flag_Marker_Symbol_Type
        extends Pointsymbol_Type implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "markersize")
    protected BigInteger markersize;

    /**
     * Gets the value of the markersize property.
     */
    public BigInteger getMarkersize() {
        // An unset markersize reads as 18, built afresh on each call, and the field stays null so
        // the attribute is left out on output.
        if (markersize == null) {
            return new BigInteger("18");
        } else {
            return markersize;
        }
    }

    /**
     * Sets the value of the markersize property.
     */
    public void setMarkersize(BigInteger value) {
        this.markersize = value;
    }
}
