/*
 * Base bean for a stored query's container, holding only the visualsearch enum. The geolocator,
 * layer and table container beans extend it and add their own properties after this one.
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
@XmlType(name = "Type_Gui5_Storedquery_Container", propOrder = {"visualsearch"})
public class Type_Gui5_Storedquery_Container extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    // Inherited by every container subclass and written before the subclass's own elements,
    // because JAXB marshals superclass properties first.
    @XmlElement(name = "visualsearch")
    protected Enum_Gui5_Storedquery_Visualsearch visualsearch;

    public Enum_Gui5_Storedquery_Visualsearch getVisualsearch() {
        return visualsearch;
    }

    public void setVisualsearch(Enum_Gui5_Storedquery_Visualsearch value) {
        this.visualsearch = value;
    }

}
