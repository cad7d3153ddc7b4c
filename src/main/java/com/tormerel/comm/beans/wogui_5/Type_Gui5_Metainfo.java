/*
 * Carries a single product_level string as a JAXB-bound bean.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Metainfo")
public class Type_Gui5_Metainfo extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No propOrder is declared. With a single element that has no effect, but a second field would
     * have no fixed position unless propOrder is added.
     */
    @XmlElement(name = "product_level")
    protected String product_Level;

    public void setProduct_Level(String value) {
        this.product_Level = value;
    }
}
