/*
 * Subresponse to an unlink, returning the affected upload protocol entries after the inherited
 * error, identifier and time. It is structured exactly like the link and query subresponses.
 */
package com.tormerel.comm.beans.ssc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the server-extension protocol of a map service (subrequests and subresponses).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Subresponse_Upload_Protocol_Unlink", propOrder = {"PROTOCOL_ENTRIES"})
public class Type_Subresponse_Upload_Protocol_Unlink extends Type_Subresponse_Ssc implements Serializable {

    private static final long serialVersionUID = 1L;

    // Uppercase field name matching the PROTOCOL_ENTRIES element; propOrder refers to this same
    // name.
    @XmlElement(name = "PROTOCOL_ENTRIES")
    protected List<Type_Upload_Protocol_Entry> PROTOCOL_ENTRIES;

    // Returns the bean's own list, creating it on first call, so a reply with no entries reads as
    // an empty list, not null.
    public List<Type_Upload_Protocol_Entry> getPROTOCOL_ENTRIES() {
        if (PROTOCOL_ENTRIES == null) {
            PROTOCOL_ENTRIES = new ArrayList<Type_Upload_Protocol_Entry>();
        }
        return this.PROTOCOL_ENTRIES;
    }

}
