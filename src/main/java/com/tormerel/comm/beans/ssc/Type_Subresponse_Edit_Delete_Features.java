/*
 * Holds the delete results of a delete features subresponse as one Array_Of_Edit_Results read from
 * the deleteResults element; JAXB fills the field directly, and callers only read it.
 */
package com.tormerel.comm.beans.ssc;

import com.tormerel.comm.beans.feat.Array_Of_Edit_Results;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Edit_Delete_Features", propOrder = {"deleteResults"})
public class Type_Subresponse_Edit_Delete_Features extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "deleteResults")
    protected Array_Of_Edit_Results deleteResults;

    // Returns null when the response had no deleteResults element, so callers should check it
    // before use.
    public Array_Of_Edit_Results getDeleteResults() {
        return deleteResults;
    }

}
