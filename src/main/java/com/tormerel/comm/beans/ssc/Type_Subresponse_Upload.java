/*
 * Subresponse to an upload. It reports the checkSR flag, the resulting layer info, the dynamic
 * layers, the candidate fields, and guesses for the x and y fields. Nothing can be set from Java:
 * JAXB populates every field by field access, and the two list getters create their lists lazily.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.esri.Field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Upload", propOrder = {"checkSR", "layer_Info", "dynamic_Layers", "field_Candidates", "x_Field_Guess", "y_Field_Guess"})
public class Type_Subresponse_Upload extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Boxed Boolean, so isCheckSR returns null rather than false when the element is missing;
    // unboxing that result directly throws a NullPointerException.
    @XmlElement(name = "checkSR")
    protected Boolean checkSR;

    @XmlElement(name = "layer_info")
    protected Type_Layer_Info_Syn layer_Info;

    @XmlElement(name = "dynamic_layers")
    protected List<Type_Dynamic_Layer_Syn> dynamic_Layers;

    @XmlElement(name = "field_candidates")
    protected List<Field> field_Candidates;

    // Both field guesses are strings and stay null when the response omits them.
    @XmlElement(name = "x_field_guess")
    protected String x_Field_Guess;

    @XmlElement(name = "y_field_guess")
    protected String y_Field_Guess;

    public Boolean isCheckSR() {
        return checkSR;
    }

    public Type_Layer_Info_Syn getLayer_Info() {
        return layer_Info;
    }

    // Creates the list on first access and returns the live list, so an upload without
    // dynamic_layers elements gives an empty list.
    public List<Type_Dynamic_Layer_Syn> getDynamic_Layers() {
        if (dynamic_Layers == null) {
            dynamic_Layers = new ArrayList<Type_Dynamic_Layer_Syn>();
        }
        return this.dynamic_Layers;
    }

    // Like getDynamic_Layers, creates an empty list on first access, so missing candidate elements
    // never give null.
    public List<Field> getField_Candidates() {
        if (field_Candidates == null) {
            field_Candidates = new ArrayList<Field>();
        }
        return this.field_Candidates;
    }

    public String getX_Field_Guess() {
        return x_Field_Guess;
    }

    public String getY_Field_Guess() {
        return y_Field_Guess;
    }

}
