/*
 * Builds a renderer-generation request from a unique-value classification definition and an
 * optional where clause, both set-only and written in that order.
 */
package com.tormerel.comm.beans.maps;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Classification_Unique;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Generate_Renderer", propOrder = {"classificationDef", "where"})
public class Type_Request_Generate_Renderer extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "classificationDef")
    protected Type_Classification_Unique classificationDef;

    @XmlElement(name = "where")
    protected String where;

    public void setClassificationDef(Type_Classification_Unique value) {
        // Holds the caller's object itself, so changes made to it before marshalling appear in the
        // request.
        this.classificationDef = value;
    }

    public void setWhere(String value) {
        // Null omits the where element; any text given is sent unchecked.
        this.where = value;
    }

}
