/*
 * Extends Type_Gui5_Qr with a single query identifier. It matches Type_Gui5_Get_Querybuilder in
 * shape but is bound under its own XML type name.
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
@XmlType(name = "Type_Gui5_Get_Storedquery", propOrder = {"id_Query"})
public class Type_Gui5_Get_Storedquery extends Type_Gui5_Qr implements Serializable {

    private static final long serialVersionUID = 1L;

    // Written as id_query after the inherited content. A null identifier produces no element.
    @XmlElement(name = "id_query")
    protected String id_Query;

    public String getId_Query() {
        return id_Query;
    }

    public void setId_Query(String value) {
        this.id_Query = value;
    }

}
