/*
 * Base of the data source beans; it holds the source type, and Type_Data_Source_Raster and
 * Type_Data_Source_Table add a workspace id and a source name to it.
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
@XmlType(name = "Type_Data_Source", propOrder = {"type"})
public class Type_Data_Source extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // The type has a getter only, so its value comes from parsed input.
    @XmlElement(name = "type")
    protected Enum_Data_Source type;

    public Enum_Data_Source getType() {
        return type;
    }

}
