/*
 * Holds the values of one result record as arbitrary XML. Through @XmlAnyElement, child elements
 * that match no mapped property are kept as DOM Element objects in the anies list and written back
 * as they are.
 */
package com.tormerel.comm.beans.wogui_5;

import com.tormerel.comm.gui5.AGui5Bean;
import org.w3c.dom.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bean of the GUI5 client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Type_Gui5_Result_Body_Field", propOrder = {"anies"})
public class Type_Gui5_Result_Body_Field extends AGui5Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAnyElement
    protected List<Element> anies;

    public List<Element> getAnies() {
        if (anies == null) {
            anies = new ArrayList<Element>();
        }
        return this.anies;
    }

    // Stores the given list by reference; null is allowed, and getAnies then starts a fresh empty
    // list.
    public void setAnies(List<Element> value) {
        this.anies = value;
    }

}
