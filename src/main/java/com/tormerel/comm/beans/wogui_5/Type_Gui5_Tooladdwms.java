/*
 * Adds one optional Boolean switch for catalog-service search on top of what Type_Gui5_Qr carries.
 * It declares no propOrder, which is harmless with a single own field.
 */
package com.tormerel.comm.beans.wogui_5;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Tooladdwms")
public class Type_Gui5_Tooladdwms extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null omits the element from the XML; true or false writes it.
     */
    @XmlElement(name = "use_csw_search")
    protected Boolean use_Csw_Search;

    public void setUse_Csw_Search(Boolean value) {
        this.use_Csw_Search = value;
    }
}
