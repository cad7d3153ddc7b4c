/*
 * Binds the SESSION_LOCKOUTS element through JAXB field access, gathering every TEMPORARY_LOCKOUT
 * child into one list and carrying an optional RowID.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "temporary_LOCKOUTS"
})
@XmlRootElement(name = "SESSION_LOCKOUTS")
public class SESSION_LOCKOUTS_Config
    extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;
    
    // There is no setter, so this list is filled in place, by JAXB and by callers adding to the
    // list the getter returns.
    @XmlElement(name = "TEMPORARY_LOCKOUT")
    protected List<TEMPORARY_LOCKOUT_Config> temporary_LOCKOUTS = new FixedList<TEMPORARY_LOCKOUT_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public List<TEMPORARY_LOCKOUT_Config> getTEMPORARY_LOCKOUTS() {
        // Re-creates the list when the field has been nulled, so callers never get null back, only
        // an empty list.
        if (temporary_LOCKOUTS == null) {
            temporary_LOCKOUTS = new FixedList<TEMPORARY_LOCKOUT_Config>();
        }
        return this.temporary_LOCKOUTS;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
