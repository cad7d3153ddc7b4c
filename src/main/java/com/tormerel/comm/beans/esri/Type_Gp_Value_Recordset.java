/*
 * A mixed value holding a map image string, a field list and a feature array. All three are
 * read-only to callers outside the package and its subclasses, and JAXB fills them through the
 * fields.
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
@XmlType(name = "Type_Gp_Value_Recordset", propOrder = {"mapImage", "fields", "features"})
public class Type_Gp_Value_Recordset extends Type_Mixed_Value_Complex implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "mapImage")
    protected String mapImage;

    @XmlElement(name = "fields")
    protected List<Field> fields;

    @XmlElement(name = "features")
    protected Array_Of_Feature features;

    public String getMapImage() {
        return mapImage;
    }

    public List<Field> getFields() {
        // Creates an empty list when none was unmarshalled, so callers never see null here.
        // getFeatures and getMapImage, by contrast, return null when their element was absent.
        if (fields == null) {
            fields = new ArrayList<Field>();
        }
        return this.fields;
    }

    public Array_Of_Feature getFeatures() {
        return features;
    }

}
