/*
 * Response root RES_STATUS that reports its outcome in a single status attribute and has no child
 * elements.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RES_STATUS")
public class RES_STATUS_Client extends Res_Custom {

    /**
     * Optional attribute, so if it is missing from the XML, getStatus returns null.
     */
    @XmlAttribute(name = "status")
    protected Status_Types status;

    public Status_Types getStatus() {
        return status;
    }

    public void setStatus(Status_Types value) {
        this.status = value;
    }
}
