/*
 * Wraps a list of edit results. Having no root-element annotation, it is marshalled only as a
 * nested element of another bean.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Array_Of_Edit_Results", propOrder = {"edit_Results"})
public class Array_Of_Edit_Results extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Each result is written as a repeated edit_results element, with no wrapper around the group.
    @XmlElement(name = "edit_results")
    protected List<Type_Edit_Result> edit_Results;

    public List<Type_Edit_Result> getEdit_Results() {
        // Created lazily so that an absent list still reads as empty instead of null.
        if (edit_Results == null) {
            edit_Results = new ArrayList<Type_Edit_Result>();
        }
        return this.edit_Results;
    }

}
