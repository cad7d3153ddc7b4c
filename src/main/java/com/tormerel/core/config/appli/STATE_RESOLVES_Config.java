/*
 * Binds the STATE_RESOLVES element through JAXB field access, collecting each STATE_RESOLVE child
 * into one list beside an optional RowID.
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

/**
 * This class is used by the state resolves.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "state_RESOLVES"
})
@XmlRootElement(name = "STATE_RESOLVES")
public class STATE_RESOLVES_Config
    extends BundleConfigParameter implements Serializable {

    private final static long serialVersionUID = 44442L;

    // Marked required for schema generation, yet the field starts as an empty list; with no
    // setter, entries are added to the list the getter returns.
    @XmlElement(name = "STATE_RESOLVE", required = true)
    protected List<STATE_RESOLVE_Config> state_RESOLVES = new FixedList<STATE_RESOLVE_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public List<STATE_RESOLVE_Config> getSTATE_RESOLVES() {
        // Restores an empty list if the field was set to null, so the getter never returns null.
        if (state_RESOLVES == null) {
            state_RESOLVES = new FixedList<STATE_RESOLVE_Config>();
        }
        return this.state_RESOLVES;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long value) {
        this.rowID = value;
    }

}
