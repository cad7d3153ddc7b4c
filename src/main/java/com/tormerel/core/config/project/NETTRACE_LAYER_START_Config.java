/*
 * Maps a NETTRACE_LAYER_START element, which extends Nettrace_Layer_Type with one optional nested
 * NETTRACE_START_MARKER_SYMBOL child. The child's getters supply the defaults for its type and
 * color.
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
    "nettrace_START_MARKER_SYMBOL"
})
@XmlRootElement(name = "NETTRACE_LAYER_START")
public class NETTRACE_LAYER_START_Config
extends Nettrace_Layer_Type
implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlElement(name = "NETTRACE_START_MARKER_SYMBOL")
    protected NETTRACE_START_MARKER_SYMBOL_Config nettrace_START_MARKER_SYMBOL;

    // Returns null if the child element was absent, so callers must handle a missing symbol
    // themselves.
    public NETTRACE_START_MARKER_SYMBOL_Config getNETTRACE_START_MARKER_SYMBOL() {
        return this.nettrace_START_MARKER_SYMBOL;
    }

    public void setNETTRACE_START_MARKER_SYMBOL(NETTRACE_START_MARKER_SYMBOL_Config value) {
        this.nettrace_START_MARKER_SYMBOL = value;
    }

}
