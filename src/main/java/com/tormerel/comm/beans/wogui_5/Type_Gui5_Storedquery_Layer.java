/*
 * A stored-query container that adds a string id, written after the inherited visualsearch
 * element. Both values can be read and set.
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
@XmlType(name = "Type_Gui5_Storedquery_Layer", propOrder = {"id"})
public class Type_Gui5_Storedquery_Layer extends Type_Gui5_Storedquery_Container implements Serializable {

    private static final long serialVersionUID = 1L;

    // The id is a free string, and nothing here checks it against any existing layer.
    @XmlElement(name = "id")
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
