/*
 * Batches several edit requests under one REQ_EDIT_CREATE_MULTIPLE root, each marshalled as a
 * nested REQ_EDIT_CREATE element.
 */
package com.tormerel.custom.connectivity.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"req_EDIT_CREATES"})
@XmlRootElement(name = "REQ_EDIT_CREATE_MULTIPLE")
public class REQ_EDIT_CREATE_MULTIPLE_Client extends Req_Custom {

    @XmlElement(name = "REQ_EDIT_CREATE", required = true)
    protected List<REQ_EDIT_CREATE_Client> req_EDIT_CREATES;

    // Returns the live, lazily created list; entries are written in the order they were added, and
    // there is no setter.
    public List<REQ_EDIT_CREATE_Client> getREQ_EDIT_CREATES() {
        if (req_EDIT_CREATES == null) {
            req_EDIT_CREATES = new ArrayList<REQ_EDIT_CREATE_Client>();
        }
        return this.req_EDIT_CREATES;
    }
}
