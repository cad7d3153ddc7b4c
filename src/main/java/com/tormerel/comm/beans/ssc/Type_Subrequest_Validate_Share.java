/*
 * Holds one share path for a subrequest and binds it to XML by field, so JAXB reads the field
 * itself rather than the setter when marshalling.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subrequest_Validate_Share", propOrder = {"sharePath"})
public class Type_Subrequest_Validate_Share extends Type_Subrequest_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Written as the sharePath element; a null value is left out of the XML rather than sent
    // empty.
    @XmlElement(name = "sharePath")
    protected String sharePath;

    public void setSharePath(String value) {
        this.sharePath = value;
    }

}
