/*
 * Holds advanced settings for a stored query: a minimum start length, a timeout, an option string
 * and a tooltip, all set-only and written by JAXB in that order.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Storedquery_Lbadvanced_Props", propOrder = {"start_Minlength", "timeout", "option", "tooltip"})
public class Type_Gui5_Storedquery_Lbadvanced_Props extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // BigInteger fields map to unbounded xs:integer, so large values bind without overflow. No
    // range check is made, and zero or negative values pass through.
    @XmlElement(name = "start_minlength")
    protected BigInteger start_Minlength;

    // No unit is stated or applied here; the number is passed on exactly as it was set.
    @XmlElement(name = "timeout")
    protected BigInteger timeout;

    @XmlElement(name = "option")
    protected String option;

    @XmlElement(name = "tooltip")
    protected String tooltip;

    public void setStart_Minlength(BigInteger value) {
        this.start_Minlength = value;
    }

    public void setTimeout(BigInteger value) {
        this.timeout = value;
    }

    public void setOption(String value) {
        this.option = value;
    }

    public void setTooltip(String value) {
        this.tooltip = value;
    }

}
