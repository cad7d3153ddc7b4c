/*
 * Describes a network-analysis field as a field name plus a list of candidate field names, both
 * filled by JAXB through the fields. Its XML type name is netw_Field rather than the class name.
 */
package com.tormerel.comm.beans.netw;

import com.tormerel.comm.beans.AJaxbBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the network-analysis (routing) protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "netw_Field", propOrder = {"fieldName", "candidateFields"})
public class Field extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "fieldName")
    protected String fieldName;

    @XmlElement(name = "candidateFields")
    protected List<String> candidateFields;

    public String getFieldName() {
        return fieldName;
    }

    // Never null: an empty list is created and kept on the first call, and the returned list is
    // the field itself, so edits show in the bean.
    public List<String> getCandidateFields() {
        if (candidateFields == null) {
            candidateFields = new ArrayList<String>();
        }
        return this.candidateFields;
    }

}
