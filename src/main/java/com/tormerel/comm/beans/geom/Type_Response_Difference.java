/*
 * Holds the result of a difference request as an Array_Of_Geometries wrapper rather than a plain
 * list, unmarshalled by JAXB into the field.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.beans.esri.Array_Of_Geometries;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Difference", propOrder = {"geometries"})
public class Type_Response_Difference extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "geometries")
    protected Array_Of_Geometries geometries;

    // Nothing is created lazily here, so a missing element comes back as null and callers must
    // check for it.
    public Array_Of_Geometries getGeometries() {
        return geometries;
    }

}
