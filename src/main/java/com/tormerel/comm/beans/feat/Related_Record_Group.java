/*
 * A tree node of related records: each group holds one set of records and may hold child groups of
 * the same type, to any depth the data has. It has no root-element annotation, so it appears only
 * nested inside other beans.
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
@XmlType(name = "Related_Record_Group", propOrder = {"relatedRecords", "relatedRecordGroups"})
public class Related_Record_Group extends AJaxbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "relatedRecords")
    protected Type_Related_Records relatedRecords;

    // A self-referencing list, which is what lets the groups nest.
    @XmlElement(name = "relatedRecordGroups")
    protected List<Related_Record_Group> relatedRecordGroups;

    // Null when the group has no relatedRecords element.
    public Type_Related_Records getRelatedRecords() {
        return relatedRecords;
    }

    // Created on first access, so walking the tree needs no null check at each level; a leaf
    // returns an empty list.
    public List<Related_Record_Group> getRelatedRecordGroups() {
        if (relatedRecordGroups == null) {
            relatedRecordGroups = new ArrayList<Related_Record_Group>();
        }
        return this.relatedRecordGroups;
    }

}
