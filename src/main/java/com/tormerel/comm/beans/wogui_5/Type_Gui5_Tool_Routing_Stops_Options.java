/*
 * Holds four optional stop-ordering switches for a routing profile, written in this order: find
 * best sequence, preserve first stop, preserve last stop and return to first stop. The XML element
 * names match the Java field names exactly. Each setter stores its Boolean as given.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Tool_Routing_Stops_Options", propOrder = {"findBestSequence", "preserveFirstStop", "preserveLastStop", "returnToFirstStop"})
public class Type_Gui5_Tool_Routing_Stops_Options extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // A null Boolean leaves the element out of the XML. No combination of the four switches is
    // checked against another here.
    @XmlElement(name = "findBestSequence")
    protected Boolean findBestSequence;

    @XmlElement(name = "preserveFirstStop")
    protected Boolean preserveFirstStop;

    @XmlElement(name = "preserveLastStop")
    protected Boolean preserveLastStop;

    @XmlElement(name = "returnToFirstStop")
    protected Boolean returnToFirstStop;

    public void setFindBestSequence(Boolean value) {
        this.findBestSequence = value;
    }

    public void setPreserveFirstStop(Boolean value) {
        this.preserveFirstStop = value;
    }

    public void setPreserveLastStop(Boolean value) {
        this.preserveLastStop = value;
    }

    // Stored independently of the other flags. Setting true here does not change preserveFirstStop
    // or preserveLastStop.
    public void setReturnToFirstStop(Boolean value) {
        this.returnToFirstStop = value;
    }

}
