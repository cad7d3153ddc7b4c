/*
 * A mixed value holding a list of Type_Gp_Value_Featurerecordset entries, so one value can carry
 * several record sets.
 */
package com.tormerel.comm.beans.esri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the map-server REST protocol (its JSON objects).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gp_Value_Featurerecordsets", propOrder = {"recordsets"})
public class Type_Gp_Value_Featurerecordsets extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "recordsets")
    protected List<Type_Gp_Value_Featurerecordset> recordsets;

    public List<Type_Gp_Value_Featurerecordset> getRecordsets() {
        // The list is created on first call and returned live. Adding to it is the only way to
        // fill it from Java, since no setter exists.
        if (recordsets == null) {
            recordsets = new ArrayList<Type_Gp_Value_Featurerecordset>();
        }
        return this.recordsets;
    }

}
