/*
 * Pairs a display alias with a BigInteger id as one XML element, alias first and id second. It
 * serves as the list entry type for the folder and product lists in the other beans. JAXB binds
 * the two fields directly.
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
@XmlType(name = "Type_Gui5_Tool_Key_Value", propOrder = {"alias", "id"})
public class Type_Gui5_Tool_Key_Value extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "alias")
    protected String alias;

    // BigInteger places no size limit on the id. A null id leaves the id element out of the XML.
    @XmlElement(name = "id")
    protected BigInteger id;

    public void setAlias(String value) {
        this.alias = value;
    }

    // Returns the id as it is stored, which is null if setId was never called.
    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger value) {
        this.id = value;
    }

}
