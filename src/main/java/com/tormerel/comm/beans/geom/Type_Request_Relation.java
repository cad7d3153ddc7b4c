/*
 * Carries a relation request between two geometry collections, with the relation named by an
 * Enum_Relation constant, a parameter string and a spatial reference. JAXB writes the fields in
 * the order geometries1, geometries2, relation, relationParam, sr, and every member is a setter,
 * so the object is only filled here.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Type_Operation_Geometries;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Request_Relation", propOrder = {"geometries1", "geometries2", "relation", "relationParam", "sr"})
public class Type_Request_Relation extends Type_Request_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries1")
    protected Type_Operation_Geometries geometries1;

    @XmlElement(name = "geometries2")
    protected Type_Operation_Geometries geometries2;

    // Marshalled as the chosen constant's XmlEnumValue text rather than its Java name, so only the
    // three relations declared in Enum_Relation can be expressed.
    @XmlElement(name = "relation")
    protected Enum_Relation relation;

    // Passed through as an unparsed string.
    @XmlElement(name = "relationParam")
    protected String relationParam;

    @XmlElement(name = "sr")
    protected Type_Spatial_Reference sr;

    public void setGeometries1(Type_Operation_Geometries value) {
        this.geometries1 = value;
    }

    public void setGeometries2(Type_Operation_Geometries value) {
        this.geometries2 = value;
    }

    public void setRelation(Enum_Relation value) {
        this.relation = value;
    }

    public void setRelationParam(String value) {
        this.relationParam = value;
    }

    public void setSr(Type_Spatial_Reference value) {
        this.sr = value;
    }

}
