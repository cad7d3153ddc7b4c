/*
 * Names one layer by layerid and its selected features by a single fidset string, written either
 * as the LAYER_SELECTION root or as one entry of SELECTION's list. Both values are set by callers
 * and written out, and the class has no getters.
 */
package com.tormerel.comm.beans.plot;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the print (plot) extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plot_LAYER_SELECTION", propOrder = {"layerid", "fidset"})
@XmlRootElement(name = "LAYER_SELECTION")
public class LAYER_SELECTION extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "layerid")
    protected String layerid;

    // The whole set is one string, so any list format inside it is decided by whoever writes and
    // reads it.
    @XmlElement(name = "fidset")
    protected String fidset;

    public void setLayerid(String value) {
        this.layerid = value;
    }

    public void setFidset(String value) {
        this.fidset = value;
    }

}
