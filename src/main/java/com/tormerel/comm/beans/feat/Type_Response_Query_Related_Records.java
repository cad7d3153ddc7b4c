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
@XmlType(name = "Type_Response_Query_Related_Records", propOrder = {"exceededTransferLimit", "relatedRecordGroups"})
public class Type_Response_Query_Related_Records extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "exceededTransferLimit")
    protected Boolean exceededTransferLimit;

    @XmlElement(name = "relatedRecordGroups")
    protected Related_Record_Group relatedRecordGroups;

    public Boolean isExceededTransferLimit() {
        return exceededTransferLimit;
    }

    public Related_Record_Group getRelatedRecordGroups() {
        return relatedRecordGroups;
    }

}
