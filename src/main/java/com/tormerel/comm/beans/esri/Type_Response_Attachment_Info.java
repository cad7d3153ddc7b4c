/*
 * Extends Type_Response_Base with a list of attachment-info beans, bound by JAXB and read through
 * a lazily created list.
 */
package com.tormerel.comm.beans.esri;

import com.tormerel.comm.beans.comm.Type_Response_Base;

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
@XmlType(name = "Type_Response_Attachment_Info", propOrder = {"attachmentInfos"})
public class Type_Response_Attachment_Info extends Type_Response_Base implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "attachmentInfos")
    protected List<Type_Attachment_Info> attachmentInfos;

    // Never returns null, so a missing attachmentInfos element and an empty array both reach
    // callers as an empty list on first call.
    public List<Type_Attachment_Info> getAttachmentInfos() {
        if (attachmentInfos == null) {
            attachmentInfos = new ArrayList<Type_Attachment_Info>();
        }
        return this.attachmentInfos;
    }

}
