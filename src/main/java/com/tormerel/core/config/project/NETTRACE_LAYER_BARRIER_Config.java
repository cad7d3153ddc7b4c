/*
 * Maps a NETTRACE_LAYER_BARRIER element, which extends Nettrace_Layer_Type with one optional
 * nested NETTRACE_BARRIER_MARKER_SYMBOL child. The child's own getters supply defaults for its
 * type and color.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "nettrace_BARRIER_MARKER_SYMBOL"
})
@XmlRootElement(name = "NETTRACE_LAYER_BARRIER")
public class NETTRACE_LAYER_BARRIER_Config
extends Nettrace_Layer_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "NETTRACE_BARRIER_MARKER_SYMBOL")
    protected NETTRACE_BARRIER_MARKER_SYMBOL_Config nettrace_BARRIER_MARKER_SYMBOL;

    // Returns null when the XML has no NETTRACE_BARRIER_MARKER_SYMBOL child. Callers must check
    // for null before reading the symbol's defaults.
    public NETTRACE_BARRIER_MARKER_SYMBOL_Config getNETTRACE_BARRIER_MARKER_SYMBOL() {
        return this.nettrace_BARRIER_MARKER_SYMBOL;
    }

    public void setNETTRACE_BARRIER_MARKER_SYMBOL(NETTRACE_BARRIER_MARKER_SYMBOL_Config value) {
        this.nettrace_BARRIER_MARKER_SYMBOL = value;
    }

}
