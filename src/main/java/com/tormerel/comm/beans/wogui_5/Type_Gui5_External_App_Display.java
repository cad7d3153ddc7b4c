/*
 * Holds the display size and target for an external application and is the base of the iframe and
 * popup display beans. Width and height are the only properties here with getters.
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
@XmlType(name = "Type_Gui5_External_App_Display", propOrder = {"width", "height", "target"})
public class Type_Gui5_External_App_Display extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Kept as BigIntegers, so the sizes cannot overflow. A null width or height leaves its element
    // out.
    @XmlElement(name = "width")
    protected BigInteger width;

    @XmlElement(name = "height")
    protected BigInteger height;

    @XmlElement(name = "target")
    protected String target;

    // Returns the field as stored, which is null when unset.
    public BigInteger getWidth() {
        return width;
    }

    public void setWidth(BigInteger value) {
        this.width = value;
    }

    public BigInteger getHeight() {
        return height;
    }

    public void setHeight(BigInteger value) {
        this.height = value;
    }

    public void setTarget(String value) {
        this.target = value;
    }

}
