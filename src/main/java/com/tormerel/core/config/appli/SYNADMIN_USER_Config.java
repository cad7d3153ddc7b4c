/*
 * Binds the SYNADMIN_USER element through JAXB field access, carrying an optional adminemail
 * attribute and an optional RowID, each read and written by a plain getter and setter.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class provides a user for synadmin.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SYNADMIN_USER")
public class SYNADMIN_USER_Config
    extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;
    
    /**
     * Stored as the raw attribute text; no format check on the address is made here, and an absent
     * attribute leaves null.
     */
    @XmlAttribute(name = "adminemail")
    protected String adminemail;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public String getAdminemail() {
        return adminemail;
    }

    public void setAdminemail(String value) {
        this.adminemail = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }
}
