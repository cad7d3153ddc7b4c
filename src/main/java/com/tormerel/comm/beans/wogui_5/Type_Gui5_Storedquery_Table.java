/*
 * A stored-query container that adds one switch, is_use_joined_layer, written after the inherited
 * visualsearch element. It can only be set from Java and is marshalled from the field.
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
@XmlType(name = "Type_Gui5_Storedquery_Table", propOrder = {"is_Use_Joined_Layer"})
public class Type_Gui5_Storedquery_Table extends Type_Gui5_Storedquery_Container implements Serializable {

    private static final long serialVersionUID = 1L;

    // A boxed Boolean, so null drops the element instead of writing false.
    @XmlElement(name = "is_use_joined_layer")
    protected Boolean is_Use_Joined_Layer;

    public void setIs_Use_Joined_Layer(Boolean value) {
        this.is_Use_Joined_Layer = value;
    }

}
