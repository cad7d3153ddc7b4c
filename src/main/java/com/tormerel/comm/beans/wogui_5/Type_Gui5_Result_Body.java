/*
 * Wraps the records of a result, writing one records element per list entry in list order.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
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
@XmlType(name = "Type_Gui5_Result_Body", propOrder = {"records"})
public class Type_Gui5_Result_Body extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "records")
    protected List<Type_Gui5_Result_Record> records;

    // Never returns null: an empty list is created on first call and kept, so later calls see the
    // same instance.
    public List<Type_Gui5_Result_Record> getRecords() {
        if (records == null) {
            records = new ArrayList<Type_Gui5_Result_Record>();
        }
        return this.records;
    }

    // Stores the caller's list by reference; a null here turns back into a new empty list on the
    // next getRecords call.
    public void setRecords(List<Type_Gui5_Result_Record> value) {
        this.records = value;
    }

}
