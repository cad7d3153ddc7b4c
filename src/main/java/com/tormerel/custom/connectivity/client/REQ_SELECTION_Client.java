/*
 * Request root REQ_SELECTION carrying a single SELECTION element whose declared type is the
 * abstract Selection_Abstract.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"selection"})
@XmlRootElement(name = "REQ_SELECTION")
public class REQ_SELECTION_Client extends Req_Custom {

    // The caller sets a concrete tabular or spatial subclass. JAXB writes xsi:type for it and
    // needs that marker on input to choose the class.
    @XmlElement(name = "SELECTION", required = true)
    protected Selection_Abstract selection;

    public Selection_Abstract getSELECTION() {
        return selection;
    }

    public void setSELECTION(Selection_Abstract value) {
        this.selection = value;
    }
}
