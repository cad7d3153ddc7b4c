/*
 * Holds the lengths returned by a lengths request as a list of Double, filled by JAXB through the
 * field.
 */
package com.tormerel.comm.beans.geom;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the geometry-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_Lengths", propOrder = {"lengths"})
public class Type_Response_Lengths extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "lengths")
    protected List<Double> lengths;

    // Never returns null: an absent element yields a new empty list, which is then kept in the
    // field for later calls.
    public List<Double> getLengths() {
        if (lengths == null) {
            lengths = new ArrayList<Double>();
        }
        return this.lengths;
    }

}
