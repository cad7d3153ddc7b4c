/*
 * Describes the header of a result: an integrator query string, a list of field descriptions, a
 * maptip flag and a record count. JAXB writes them in propOrder sequence.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Result_Header", propOrder = {"integrator_Query", "fields", "maptip_Show_Field_Names", "count"})
public class Type_Gui5_Result_Header extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "integrator_query")
    protected String integrator_Query;

    @XmlElement(name = "fields")
    protected List<Type_Gui5_Result_Header_Field> fields;

    @XmlElement(name = "maptip_show_field_names")
    protected Boolean maptip_Show_Field_Names;

    // BigInteger maps to an unbounded XML integer, so the count has no int or long limit; null
    // leaves the count element out.
    @XmlElement(name = "count")
    protected BigInteger count;

    public void setIntegrator_Query(String value) {
        this.integrator_Query = value;
    }

    // Returns the stored list and creates it when first needed; header fields are added through it
    // in the order they should be written.
    public List<Type_Gui5_Result_Header_Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<Type_Gui5_Result_Header_Field>();
        }
        return this.fields;
    }

    public void setMaptip_Show_Field_Names(Boolean value) {
        this.maptip_Show_Field_Names = value;
    }

    public void setCount(BigInteger value) {
        this.count = value;
    }

}
