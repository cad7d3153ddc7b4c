/*
 * Base of the layer source beans, holding only the type enum. Type_Layer_Source_Map extends it
 * with mapLayerId, and Type_Layer_Source_Data extends that with dataSource.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Layer_Source", propOrder = {"type"})
public class Type_Layer_Source extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "type")
    protected Enum_Layer_Source type;

    public Enum_Layer_Source getType() {
        return type;
    }

    // The type is stored as given; nothing checks that it agrees with the runtime subclass.
    public void setType(Enum_Layer_Source value) {
        this.type = value;
    }

}
