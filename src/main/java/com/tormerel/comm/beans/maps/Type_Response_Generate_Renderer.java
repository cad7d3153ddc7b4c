/*
 * Wraps a reply whose only element is a list of Type_Unique_Value_Info entries, which JAXB fills
 * through the field.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Generate_Renderer", propOrder = {"uniqueValueInfos"})
public class Type_Response_Generate_Renderer extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "uniqueValueInfos")
    protected List<Type_Unique_Value_Info> uniqueValueInfos;

    // Never returns null: when no list was read, the first call stores a new empty ArrayList. The
    // live list is returned, so adding to or removing from it changes this bean.
    public List<Type_Unique_Value_Info> getUniqueValueInfos() {
        if (uniqueValueInfos == null) {
            uniqueValueInfos = new ArrayList<Type_Unique_Value_Info>();
        }
        return this.uniqueValueInfos;
    }

}
