/*
 * Carries the reply to an apply-edits request as a JAXB-bound bean, with one Array_Of_Edit_Results
 * each for adds, updates and deletes. JAXB fills the fields directly when unmarshalling and the
 * getters only read them, so any of the three is null when its element is absent.
 */
package com.tormerel.comm.beans.feat;

import com.tormerel.comm.beans.comm.Type_Response_Base;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the feature-service protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Response_ApplyEdits", propOrder = {"addResults", "updateResults", "deleteResults"})
public class Type_Response_ApplyEdits extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "addResults")
    protected Array_Of_Edit_Results addResults;

    @XmlElement(name = "updateResults")
    protected Array_Of_Edit_Results updateResults;

    @XmlElement(name = "deleteResults")
    protected Array_Of_Edit_Results deleteResults;

    public Array_Of_Edit_Results getAddResults() {
        return addResults;
    }

    public Array_Of_Edit_Results getUpdateResults() {
        return updateResults;
    }

    public Array_Of_Edit_Results getDeleteResults() {
        return deleteResults;
    }

}
